/*
 * Adapter that feeds preview image URLs to the detail screen's Gallery. Each cell is inflated
 * once, its image sized to the portrait screen width and height, and its holder stored in the view
 * tag for reuse. getView tags the image with its URL and asks a PreviewImageLoader for the
 * drawable, passing a GalleryImageLoadCallback. When no drawable comes back, the placeholder
 * background is shown.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.shop3.PreviewImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情展示Gallery
 */
final class ThemePreviewGalleryAdapter extends BaseAdapter {

	final LocalThemeDetailActivity detailActivity;
	
	/**
	 * Replaced by the constructor's list, whose entries getView reads as String URLs.
	 */
	private List items= new ArrayList();
	
	Gallery gallery;

	private LayoutInflater inflater;

	private PreviewImageLoader imageLoader;
	
	public ThemePreviewGalleryAdapter(LocalThemeDetailActivity detailActivity, Context c, Gallery gallery, List items) {
		this.detailActivity = detailActivity;
		this.inflater = LayoutInflater.from(c);
		this.imageLoader = new PreviewImageLoader();
		this.gallery = gallery;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Positions at or past the end give null.
		if (position < this.items.size()) {
			return this.items.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.local_theme_skin_gallery_item, null);
			viewHolder = new GalleryViewHolder(detailActivity, convertView);
			
			// Sizing happens only when a cell is created, so recycled cells keep the portrait
			// screen size.
			ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
			params.width = ScreenUtil.getPortraitWidth(detailActivity.context);
			params.height = ScreenUtil.getPortraitHeight(detailActivity.context);
			viewHolder.image.setLayoutParams(params);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GalleryViewHolder) convertView.getTag();
		}
		String url = (String) this.items.get(position);
		// The URL tag records which image this cell now expects, since a recycled cell moves to a
		// new URL.
		viewHolder.image.setTag(url);
		Drawable imageDrawable = this.imageLoader.loadDrawable(url, new GalleryImageLoadCallback(this));
		if (imageDrawable == null) {
			viewHolder.image.setImageResource(R.drawable.detail_local_theme_reflect_backgroud);
		} else {
			viewHolder.image.setImageDrawable(imageDrawable);
		}
		return convertView;
	}
}
