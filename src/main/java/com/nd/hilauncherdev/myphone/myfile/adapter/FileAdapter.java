/*
 * Binds FileInfo items to photo grid cells and reuses each cell's FileViewHolder stored in its
 * tag. Icons come from each item's soft reference; if the reference has been cleared, a
 * placeholder is shown and a FileIconLoader runs on the cached executor with the item and holder.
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
import com.nd.hilauncherdev.myphone.myfile.FileInfo;

import java.util.List;

public final class FileAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the adapter has to be
	 * built on a thread that has one.
	 */
	Handler handler;

	private LayoutInflater inflater;
	private List items;

	public FileAdapter(Context context) {
		this.handler = new Handler();
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		FileViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new FileViewHolder(this);
			convertView = inflater.inflate(R.layout.myfile_photo_item, null);
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.myfile_photo_image);
			viewHolder.check = (ImageView)convertView.findViewById(R.id.myfile_check_icon);
			viewHolder.label = (TextView)convertView.findViewById(R.id.myfile_photo_text);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (FileViewHolder)convertView.getTag();
		}
		FileInfo fileInfo = (FileInfo)items.get(position);
		// Set on every bind, because a recycled cell still points at the item it showed before.
		viewHolder.fileInfo = fileInfo;
		viewHolder.label.setText(fileInfo.getTitle());
		// Detaches the old drawable from this view before it is replaced.
		Drawable drawable = viewHolder.icon.getDrawable();
		if(drawable != null)
			drawable.setCallback(null);
		// With no reference only the placeholder is shown; with a cleared one a background load
		// also starts; with a live one the bitmap is shown at once.
		if(fileInfo.getIcon() != null)
			if(fileInfo.getIcon().get() != null){
				viewHolder.icon.setImageBitmap((Bitmap)fileInfo.getIcon().get());
			} else{
				viewHolder.icon.setImageResource(R.drawable.wallpaper_loading);
				ExecutorPools.executeCached(new FileIconLoader(this,fileInfo, viewHolder));
			}
		else
			viewHolder.icon.setImageResource(R.drawable.wallpaper_loading);
		// The check mark is hidden on every bind, including reused cells.
		viewHolder.check.setVisibility(View.INVISIBLE);
		return convertView;
	}
	
	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
	}
}
