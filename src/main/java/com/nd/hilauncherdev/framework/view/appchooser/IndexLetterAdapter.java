/*
 * Backs a list of 27 fixed rows, "#" then A to Z, each drawn as a centred TextView holding its
 * letter; a row's position serves both as its item id and as its index into LETTERS.
 */
package com.nd.hilauncherdev.framework.view.appchooser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The letter index beside an app list: "#" then A to Z, one row each.
 */
public final class IndexLetterAdapter extends BaseAdapter {

	/**
	 * The order fixes each row: position 0 is "#", 1 is "A", 26 is "Z".
	 */
	public static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Context context;

	public IndexLetterAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return LETTERS.length;
	}

	@Override
	public Object getItem(int position) {
		return LETTERS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; anything else is replaced by a new
		// one.
		TextView letter = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		letter.setGravity(Gravity.CENTER);
		letter.setText(LETTERS[position]);
		return letter;
	}
}
