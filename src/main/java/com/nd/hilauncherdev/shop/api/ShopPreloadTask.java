package com.nd.hilauncherdev.shop.api;

import android.content.Context;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.AdItem;

import java.io.File;

/**
 * Fetches the pictures of a shop position's ads into the ad cache ahead of showing them
 * (ShopApi.preloadAds): the ad adId first, then others of the position, size pictures at most.
 */
final class ShopPreloadTask implements Runnable {

	private final Context context;
	private final int adId;
	private final int position;
	private final int size;

	ShopPreloadTask(Context context, int adId, int position, int size) {
		this.context = context;
		this.adId = adId;
		this.position = position;
		this.size = size;
	}

	@Override
	public void run() {
		ShopState state = ShopApi.getThemesByTagBanner(context, String.valueOf(position));
		int loaded = 0;
		for (int pass = 0; pass < 2; pass++) {
			for (Object o : state.items) {
				AdItem ad = (AdItem) o;
				if (loaded >= size || (pass == 0) != (ad.adId == adId) || ad.imgUrl == null)
					continue;
				String path = ShopUtils.buildImagePath(ad.imgUrl, ShopUtils.AD_DIR);
				if (new File(path).exists() || ShopUtils.download(ad.imgUrl, path))
					loaded++;
			}
		}
	}
}
