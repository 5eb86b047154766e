/*
 * Holds the related-app list of an InappLinearLayout and builds its rows in code: a 40dp icon, a
 * name that takes the spare width, and a progress label. Progress comes from the layout's
 * progressMap, keyed by package name, so whoever updates that map calls notifyDataSetChanged, as
 * HandlerMessageCallback does, to redraw; setItems swaps the whole list.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.AppDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The related apps of an in-app result, one 60dp row each: icon, name, and the download progress
 * while one runs. A tap opens an installed app, else offers its download.
 */
final class SearchResultAdapter extends BaseAdapter implements View.OnClickListener {
	final InappLinearLayout layout;
	private List items = new ArrayList();
	private final ImageLoaderHelper imageLoader = new ImageLoaderHelper();

	private SearchResultAdapter(InappLinearLayout layout) {
		this.layout = layout;
	}

	SearchResultAdapter(InappLinearLayout layout, byte unused) {
		this(layout);
	}

	/**
	 * The caller's list is kept, not copied, so its later changes show after the next
	 * notifyDataSetChanged.
	 */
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
		// Rows are built only when no view is recycled; the child order icon, name, progress is
		// what getChildAt(0..2) below relies on.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(layout.context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setMinimumHeight(ScreenUtil.dipToPx(layout.context, 60));
			int icon = ScreenUtil.dipToPx(layout.context, 40);
			row.addView(new ImageView(layout.context), new LinearLayout.LayoutParams(icon, icon));
			row.addView(new TextView(layout.context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			row.addView(new TextView(layout.context));
			row.setOnClickListener(this);
		}
		RelatedItem item = (RelatedItem) items.get(position);
		row.setTag(item);
		// The helper tags the icon view with this address, so an icon still loading for the row's
		// previous item is not put into it.
		imageLoader.load(layout.context, (ImageView) row.getChildAt(0), item.iconUrl);
		((TextView) row.getChildAt(1)).setText(item.name);
		// The label shows e.g. "42%" only while a progress is stored and the package is not
		// installed; once installed it is blank even if the map still holds a value.
		Integer progress = (Integer) layout.progressMap.get(item.packageName);
		((TextView) row.getChildAt(2)).setText(progress == null
				|| PackageUtil.isPackageInstalled(layout.context, item.packageName) ? "" : progress + "%");
		return row;
	}

	@Override
	public void onClick(View v) {
		RelatedItem item = (RelatedItem) v.getTag();
		AppDownloader.launchOrPrompt(layout.context, item, "", item.name);
	}
}
