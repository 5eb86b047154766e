package com.nd.hilauncherdev.drawer.apphide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The security questions a spinner of the security question screen offers; the questions taken
 * by the other spinners are left out of the list.
 */
final class MiBaoSpinnerAdapter extends BaseAdapter {
	private List items;
	private final LayoutInflater inflater;

	MiBaoSpinnerAdapter(List items, LayoutInflater inflater) {
		this.items = items;
		this.inflater = inflater;
	}

	final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
		view.setText(String.valueOf(items.get(position)));
		return view;
	}
}
