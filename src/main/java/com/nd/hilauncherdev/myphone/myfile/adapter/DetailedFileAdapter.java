/*
 * List adapter for FileEntry rows that shows each name with its count and a thumbnail. Rows are
 * recycled through a DetailedViewHolder kept in the view tag. Thumbnails are cached in the entry's
 * soft reference; when none is held, DetailedLoadRunnable loads one by path on a background
 * executor and posts DetailedApplyRunnable to this handler, which sets it only if the holder still
 * shows that entry.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

import java.util.List;

public final class DetailedFileAdapter extends BaseAdapter {
	Context context;
	Bitmap defaultBitmap = null;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Handler() binds to the looper of the constructing thread, so thumbnails are applied there;
	 * construct the adapter on the UI thread.
	 */
	public Handler handler = new Handler();

	public DetailedFileAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final List getItems() {
		return this.items;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// No list set yet counts as empty.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DetailedViewHolder holder;
		if (convertView == null) {
			holder = new DetailedViewHolder(this);
			convertView = this.inflater.inflate(2130903229, null);
			holder.icon = (ImageView) convertView.findViewById(2131166096);
			holder.nameView = (TextView) convertView.findViewById(2131166098);
			holder.checkView = (ImageView) convertView.findViewById(2131166097);
			convertView.setTag(holder);
		} else {
			holder = (DetailedViewHolder) convertView.getTag();
		}

		FileEntry entry = (FileEntry) this.items.get(position);
		// Recorded so a late thumbnail load can tell that the holder now shows another entry.
		holder.item = entry;
		holder.nameView
				.setText(new StringBuilder(String.valueOf(entry.name)).append("(").append(entry.count).append(")").toString());
		Drawable drawable = holder.icon.getDrawable();
		if (drawable != null) {
			// Unhooks the previous drawable so it no longer invalidates this recycled view.
			drawable.setCallback(null);
		}

		if (entry.thumbnail != null) {
			// A cleared thumbnail shows the default icon and queues a reload; a null reference
			// also queues a load.
			if (entry.thumbnail.get() != null) {
				holder.icon.setImageBitmap((Bitmap) entry.thumbnail.get());
			} else {
				holder.icon.setImageResource(2130839146);
				BackgroundExecutors.runCached(new DetailedLoadRunnable(this, entry, holder));
			}
		} else {
			holder.icon.setImageResource(2130839146);
			BackgroundExecutors.runCached(new DetailedLoadRunnable(this, entry, holder));
		}

		holder.checkView.setVisibility(View.INVISIBLE);
		return convertView;
	}

}
