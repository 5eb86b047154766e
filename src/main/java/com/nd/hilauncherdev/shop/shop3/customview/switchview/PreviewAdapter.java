/*
 * Gallery adapter that shows a list of image paths, one full-screen image view per item. getView
 * turns each path into a URL, tags the view with it and asks the image loader for the drawable. A
 * placeholder shows until the loader's callback finds the view by that tag in the gallery and sets
 * the image. clear drops the gallery reference, the stored paths and the loader's cache.
 */
package com.nd.hilauncherdev.shop.shop3.customview.switchview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.api.data.DataLoader;
import com.nd.hilauncherdev.shop.shop3.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class PreviewAdapter extends BaseAdapter {
	final ScrollPreviewImgActivity activity;
	
	private List<String> items = new ArrayList<String>();
	/** 图像加载类 */
	private ImageLoader imageLoader;
	Gallery gallery;
	
	public PreviewAdapter(ScrollPreviewImgActivity activity, Gallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
		imageLoader = new ImageLoader();
	}
	
	/** 清除缓存 */
	public void clear() {
		gallery = null;
		items.clear();
		imageLoader.clearCache();
	}
	
	/**
	 * A null list is ignored; items are appended, not replaced, so adding the same list twice
	 * doubles its entries.
	 */
	public void addItems(ArrayList<String> aitems) {
		if (aitems != null) {
			items.addAll(aitems);
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the path at that position.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Sizing to the screen happens only when a new view is inflated; recycled views keep those
		// params and get their holder back from the tag.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.prv_img_item, null);
			holder = new ViewHolder(activity, convertView);
			// 图片设置全屏宽高
			ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
			layoutParams.height = ScreenUtil.getScreenHeight(activity.context);
			layoutParams.width = ScreenUtil.getScreenWidth(activity.context);
			holder.image.setLayoutParams(layoutParams);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The tag is set before loading because the callback finds the view by this URL; on a
		// recycled view it replaces the old URL, so an older load no longer matches.
		String iconPath = DataLoader.toImageUrl(items.get(position));
		// 图标控件的铆钉
		holder.image.setTag(iconPath);
		
		// 加载图片，加载完成后回调
		Drawable drawable = imageLoader.loadDrawable(iconPath, new PreviewImageCallback(this));
		
		// 没有图片时显示默认图
		if (drawable == null) {
			holder.image.setImageResource(R.drawable.shop_third_default_images_placeholder);
		} else {
			holder.image.setImageDrawable(drawable);
		}
		return convertView;
	}
}
