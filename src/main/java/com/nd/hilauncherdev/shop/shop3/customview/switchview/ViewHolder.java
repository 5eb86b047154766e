/*
 * Holds the image view found in an inflated preview item, so recycled views skip the lookup.
 */
package com.nd.hilauncherdev.shop.shop3.customview.switchview;

import android.view.View;
import android.widget.ImageView;

final class ViewHolder {
	
	final ScrollPreviewImgActivity activity;
	
	/** 图片控件 */
	public ImageView image;
	
	public ViewHolder(ScrollPreviewImgActivity activity, View v) {
		this.activity = activity;
		image = (ImageView) v.findViewById(R.id.img);
	}
}
