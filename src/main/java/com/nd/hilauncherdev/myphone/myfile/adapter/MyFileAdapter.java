/*
 * List adapter for MyFileItem rows that labels each row with the item's size text and shows its
 * icon. Views are recycled through a MyFileViewHolder kept in the view tag. A cleared icon
 * reference shows the default image and queues ThumbnailLoadRunnable, which loads by item name off
 * the UI thread and posts ThumbnailApplyRunnable to this handler; that sets the bitmap only if the
 * holder still shows the item.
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
import com.nd.hilauncherdev.myphone.myfile.MyFileItem;

import java.util.List;

public final class MyFileAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Bound to the constructing thread's looper, where thumbnails are applied.
	 */
	Handler handler = new Handler();

	public MyFileAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MyFileViewHolder holder;
		if (convertView == null) {
			holder = new MyFileViewHolder(this);
			convertView = inflater.inflate(2130903231, null);
			holder.icon = (ImageView) convertView.findViewById(2131166104);
			holder.checkView = (ImageView) convertView.findViewById(2131166097);
			holder.nameView = (TextView) convertView.findViewById(2131166105);
			convertView.setTag(holder);
		} else {
			holder = (MyFileViewHolder) convertView.getTag();
		}

		MyFileItem item = (MyFileItem) items.get(position);
		// The apply step compares against this to skip rows recycled for another item.
		holder.item = item;
		// The row label is the size text, not the name.
		holder.nameView.setText(item.getSizeText());
		Drawable drawable = holder.icon.getDrawable();
		if (drawable != null) {
			drawable.setCallback(null);
		}

		if (item.getIcon() != null) {
			if (item.getIcon().get() != null) {
				holder.icon.setImageBitmap((Bitmap) item.getIcon().get());
			} else {
				holder.icon.setImageResource(2130839146);
				BackgroundExecutors.runCached(new ThumbnailLoadRunnable(this, item, holder));
			}
		} else {
			// With no reference at all, only the default image shows and nothing is loaded.
			holder.icon.setImageResource(2130839146);
		}

		holder.checkView.setVisibility(View.INVISIBLE);
		return convertView;
	}

}
