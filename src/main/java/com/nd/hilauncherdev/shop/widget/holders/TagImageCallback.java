/*
 * Puts an asynchronously loaded drawable into the ImageView whose tag equals the loader's tag
 * string, then fades it in. Matching by tag rather than by a stored view reference means a result
 * whose tag no view carries any more is dropped.
 */
package com.nd.hilauncherdev.shop.widget.holders;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DrawableLoadedCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.FadeInAnimation;

/**
 * 按标签查找图片控件并设置加载完成的图片
 *
 */
final class TagImageCallback implements DrawableLoadedCallback {
	
	final ItemAdapter owner;

	TagImageCallback(final ItemAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String tag) {
		// The adapter's container may not be set yet, so a null container ends the call without
		// effect.
		if (this.owner.container != null) {
			ImageView imageView = (ImageView)this.owner.container.findViewWithTag(tag);
			// A null view means no visible view carries this tag now, so the drawable is not used.
			if ((imageView != null) && (drawable != null)) {
				imageView.setImageDrawable(drawable);
				imageView.startAnimation(FadeInAnimation.create());
			}
		}
	}
}
