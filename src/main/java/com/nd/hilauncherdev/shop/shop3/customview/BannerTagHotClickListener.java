/*
 * Handles clicks in the hot-tag banner. A tag image passes its TagItem to the owner's doAction and
 * logs a position statistic, and the 'more' layout opens the tag list. Every click also records
 * the banner-tag event.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.shop.model.TagItem;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6TagListActivity;
import com.nd.hilauncherdev.shop.util.ShopStatistics;
import com.nd.hilauncherdev.stats.StatsHelper;

final class BannerTagHotClickListener implements
		android.view.View.OnClickListener {

	final BannerTagHotView owner;

	BannerTagHotClickListener(BannerTagHotView view) {
		owner = view;
	}

	@Override
	public final void onClick(View v) {
		Log.e("BannerTagHotView", "BannerTagHotView000.................");
		if (v.getId() == R.id.tag_img_1 || v.getId() == R.id.tag_img_2
				|| v.getId() == R.id.tag_img_3 || v.getId() == R.id.tag_img_4) {
			TagItem themeTagItem = (TagItem) v.getTag();
			if (themeTagItem != null) {
				Log.e("BannerTagHotView", "BannerTagHotView.........doAction(themeTagItem).111.......");
				owner.doAction(themeTagItem);
			}
			// The statistic is logged even when the image has no tag; the first image logs ban2
			// and the others ban3.
			if (v.getId() == R.id.tag_img_1) {
				ShopStatistics.logEvent(owner.context, "ban2");
			} else {
				ShopStatistics.logEvent(owner.context, "ban3");
			}

		} else if (v.getId() == R.id.custom_network_indicator_layout) {
			Intent intent = new Intent(owner.context,
					ThemeShopV6TagListActivity.class);
			owner.context.startActivity(intent);
		}
		
		// Outside both branches, so it fires for a click on any view using this listener.
		StatsHelper.onEvent(StatsHelper.EVENT_BANNER_TAG);
	}

}
