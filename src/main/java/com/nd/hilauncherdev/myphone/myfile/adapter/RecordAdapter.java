/*
 * Binds album entries to category cells in the same way FileAdapter binds files: each cell keeps a
 * RecordViewHolder in its tag, the label shows the bucket name and count, and thumbnails come from
 * a soft reference. When that reference has been cleared, a placeholder is shown and a
 * RecordIconLoader runs on the cached executor.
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

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

import java.util.List;

/**
 * Binds AlbumItem rows labelled as name(count); a null list shows as empty, but getItem then
 * throws.
 */
public final class RecordAdapter extends BaseAdapter {

	/**
	 * Created by the constructor on its thread, so construction needs a thread with a Looper.
	 */
	public Handler handler;

	Context context;

	Bitmap placeholder;

	private LayoutInflater inflater;
	private List records;

	public RecordAdapter(Context context) {
		this.handler = new Handler();
		this.placeholder = null;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public final Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RecordViewHolder(this);
			convertView = inflater.inflate(R.layout.myfile_photo_catgory_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.myfile_photo_category_image);
			viewHolder.label = (TextView) convertView.findViewById(R.id.myfile_photo_category_text);
			viewHolder.check = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecordViewHolder) convertView.getTag();
		}
		AlbumItem recordInfo = (AlbumItem) records.get(position);
		viewHolder.item = recordInfo;
		// An album named Photos holding 12 items is labelled Photos(12).
		viewHolder.label.setText(new StringBuilder(String.valueOf(recordInfo.bucketName)).append("(")
				.append(recordInfo.count).append(")").toString());
		// Detaches the previous drawable from this view before a new image is set.
		Drawable drawable = viewHolder.icon.getDrawable();
		if (drawable != null) {
			drawable.setCallback(null);
		}

		// No reference gives just the placeholder; a cleared reference gives the placeholder plus
		// a background load; a live one shows the thumbnail at once.
		if (recordInfo.thumbnail != null) {
			if (recordInfo.thumbnail.get() != null) {
				viewHolder.icon.setImageBitmap(recordInfo.thumbnail.get());
			} else{
				viewHolder.icon.setImageResource(R.drawable.wallpaper_loading);
				ExecutorPools.executeCached(new RecordIconLoader(this,recordInfo, viewHolder));
			}
		} else {
			viewHolder.icon.setImageResource(R.drawable.wallpaper_loading);
		}
		
		// The check mark is hidden on every bind, so a reused cell never keeps one.
		viewHolder.check.setVisibility(View.INVISIBLE);
		return convertView;
	}
	
	public final List getItems() {
		return records;
	}

	/**
	 * This only swaps the reference, so the list redraws only after notifyDataSetChanged is
	 * called.
	 */
	public final void setRecords(List records) {
		this.records = records;
	}
}
