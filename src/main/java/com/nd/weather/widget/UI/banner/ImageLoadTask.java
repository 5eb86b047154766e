/*
 * Loads one banner image off the UI path. When a drawable results, it posts an ImageSetTask
 * through the sliding view's handler, so the ImageView is updated on that handler's thread.
 */
package com.nd.weather.widget.UI.banner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageLoadTask implements Runnable {
	private final com.nd.hilauncherdev.shop.data.bean.BannerItem item;
	private final ImageView imageView;
	final CompaignSlidingView slidingView;

	ImageLoadTask(CompaignSlidingView slidingView,
			com.nd.hilauncherdev.shop.data.bean.BannerItem item,
			ImageView imageView) {
		this.slidingView = slidingView;
		this.item = item;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		try {
			if (this.item.imageUrl != null
					&& !this.item.imageUrl.trim().equals("")) {
				Drawable drawable = BannerImageLoader
						.loadDrawable(this.item.imageUrl);
				// A null drawable leaves the placeholder in place; any exception is only printed.
				if (drawable != null)
					this.slidingView.handler.post(new ImageSetTask(this,
							this.imageView, drawable));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
