package com.nd.hilauncherdev.shop.shop6.themelist;

import android.graphics.drawable.Drawable;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

/**
 * Puts a loaded picture on the grid's image view tagged with its address, if a row still shows it.
 */
public final class GridImageCallback implements ImageLoadCallback {
	private final AbsListView grid;

	public GridImageCallback(AbsListView grid) {
		this.grid = grid;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView view = (ImageView) grid.findViewWithTag(url);
		if (view != null && drawable != null) {
			view.setImageDrawable(drawable);
			view.startAnimation(FadeInAnimation.create());
		}
	}
}
