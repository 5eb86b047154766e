/*
 * Image-load callback that puts a loaded drawable into one image view and fades it in from 70% to
 * full opacity over one second.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.TagImageCallback;

final class FadeImageHolder implements TagImageCallback {
	final BannerTagHotView banner;
	private final ImageView imageView;
	
	FadeImageHolder(BannerTagHotView banner,
			ImageView imageView ) {
		this.banner = banner;
		this.imageView = imageView;
	}
	
	/**
	 * 图片加载回调
	 */
	@Override
	public void onImageLoaded(Drawable imageDrawable,String imageUrl) {
		// When either the view or the drawable is null, nothing happens and the current image
		// stays.
		if (imageView != null && imageDrawable != null) {
			imageView.setImageDrawable(imageDrawable);
			//设置透明效果
			AlphaAnimation in = new AlphaAnimation(0.7f, 1.0f);
			in.setDuration(1000);
			imageView.startAnimation(in);
		}
	}

}
