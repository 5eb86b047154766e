/*
 * Backs the preview Gallery with a list of image URL strings and loads each one through a
 * ThumbnailLoader. getView tags each full-screen ImageView with its URL. A thumbnail that arrives
 * later is placed by AdapterThumbnailListener, which finds the view by that tag. reset() detaches
 * the gallery, clears the items and clears the loader.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.mytheme.thumbnail.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览图素Adapter类
 */
final class FilterGalleryAdapter extends BaseAdapter {

	Gallery gallery;
	private ThumbnailLoader thumbnailLoader;

	public FilterGalleryAdapter(OnlineFilterPreviewActivity activity, Gallery gallery) {
		super();
		items = new ArrayList();
		this.activity = activity;
		this.gallery = gallery;
		thumbnailLoader = new ThumbnailLoader();
	}

	public void reset() {
		gallery = null;
		items.clear();
		thumbnailLoader.clear();
	}

	public void addItems(ArrayList items) {
		this.items.addAll(items);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position, not the URL string stored there.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		GalleryItemHolder holder;
		if (convertView == null) {
			// A new row is inflated once and sized to the full screen width and height. Recycled
			// rows reuse the holder stored in their tag.
			convertView = this.activity.layoutInflater.inflate(R.layout.online_themeface_preview_gallery_item, null);
			holder = new GalleryItemHolder(this, convertView);
			ViewGroup.LayoutParams p = holder.thumbnail.getLayoutParams();
			p.width = ScreenUtil.getScreenWidth(this.activity.context);
			p.height = ScreenUtil.getScreenHeight(this.activity.context);
			holder.thumbnail.setLayoutParams(p);
			convertView.setTag(holder);
		} else {
			holder = (GalleryItemHolder) convertView.getTag();
		}

		String item = (String) items.get(index);
		holder.thumbnail.setTag(item);
		// A null result means the thumbnail is not loaded yet, so a default icon shows until the
		// listener swaps in the image.
		Drawable thumb = thumbnailLoader.loadThumbnail(item, new AdapterThumbnailListener(this));
		if (thumb == null) {
			holder.thumbnail.setImageResource(R.drawable.gallery_default_icon);
		} else {
			holder.thumbnail.setImageDrawable(thumb);
		}
		return convertView;
	}

	private List items;
	final OnlineFilterPreviewActivity activity;
}
