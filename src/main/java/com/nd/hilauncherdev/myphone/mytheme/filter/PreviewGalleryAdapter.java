/*
 * Gallery adapter that shows one preview image per URL string. URLs collected through addItems are
 * bound into recycled item views, and each image view is sized to the portrait screen width and
 * height. Images come from an asynchronous loader, with a loading placeholder shown while no
 * drawable is available. clear drops the gallery reference, the URLs and the loader cache.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果预览Gallery适配器.
 */
final class PreviewGalleryAdapter extends BaseAdapter {
	/**
	 * 图片数据.
	 */
	private List items;

	Gallery gallery;
	
	private AsyncImageLoader imageLoader;
	
	final OnlineFilterPreviewActivity activity;
	
	public PreviewGalleryAdapter(OnlineFilterPreviewActivity activity, Gallery gallery) {
		this.activity = activity;
		items = new ArrayList();
		this.gallery = gallery;
		imageLoader = new AsyncImageLoader();
	}
	
	/**
	 * Appends to the existing list rather than replacing it, and ignores a null list. Each element
	 * must be a String URL, since getView casts items to String.
	 */
	public final void addItems(ArrayList items) {
		if (items != null) {
			this.items.addAll(items);
		}
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return position;
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemHolder itemHolder = null;
		
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.plug_mytheme_filter_preview_item, null);
			itemHolder = new GalleryItemHolder(this, convertView);
			ViewGroup.LayoutParams layoutParams = itemHolder.thumbnail.getLayoutParams();
			// The size is set only when a view is first inflated; recycled views keep the layout
			// params from their holder.
			layoutParams.width = ScreenUtil.getPortraitWidth(activity.appContext);
			layoutParams.height = ScreenUtil.getPortraitHeight(activity.appContext);
    		itemHolder.thumbnail.setLayoutParams(layoutParams);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (GalleryItemHolder) convertView.getTag();
		}
		
		String itemUrl = (String) items.get(position);
		// The URL goes on the image view's tag. A recycled view is retagged here, so the tag names
		// the image this view is currently bound to.
		itemHolder.thumbnail.setTag(itemUrl);
		Drawable bitmap = imageLoader.loadDrawable(itemUrl, new ThumbnailCallback(this));
        if (bitmap == null) {
        	itemHolder.thumbnail.setImageResource(R.drawable.myphone_mytheme_filter_default_loading);
        } else {
        	itemHolder.thumbnail.setImageDrawable(bitmap);
        }

		return convertView;
	}
	
	/**
	 * 释放资源.
	 */
	public final void clear() {
		gallery = null;
		items.clear();
		imageLoader.clearCache();
	}
}
