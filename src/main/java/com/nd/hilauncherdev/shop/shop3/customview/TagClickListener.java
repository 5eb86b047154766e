/*
 * Handles clicks on the hot-tag banner. Each of the four tag images acts on the ThemeTag in its
 * tag according to the tag's type, then reports an analytics event. The banner layout opens the
 * tag list page. Every click, whatever the view, ends by setting the network config mode to
 * TYPE_3.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.data.load.DataLoader;
import com.nd.hilauncherdev.shop.data.model.ThemeTag;
import com.nd.hilauncherdev.shop.helper.ShopAnalytics;
import com.nd.hilauncherdev.shop.helper.ShopLauncher;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6TagListActivity;
import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.uri.UriParser;

final class TagClickListener implements View.OnClickListener {

	final BannerTagHotView tagHotView;

	TagClickListener(BannerTagHotView view) {
		this.tagHotView = view;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.tag_img_1 || v.getId() == R.id.tag_img_2
				|| v.getId() == R.id.tag_img_3
				|| v.getId() == R.id.tag_img_4) {
			ThemeTag tag = (ThemeTag) v.getTag();
			if (tag != null) {
				// Type 0 opens by name and id and records the id as the subtype. Type 1 hands the
				// url and name to the package-and-class launcher. Type 888 opens the url and
				// records a click. Other types do nothing.
				switch (tag.type) {
				case 0:
					ShopLauncher.startByNameAndId(tagHotView.context,
							tag.name, tag.id);
					ThemeNetConfig.setSourceType(ThemeNetConfig.LEVEL_1);
					ThemeNetConfig.setSubType(tag.id);
					break;
				case 1:
					ShopLauncher.startByPkgAndClass(tagHotView.context,
							tag.url, tag.name);
					break;
				case 888:// url
					UriParser.openUriDefault(tag.url);
					DataLoader.recordClick(tagHotView.context, tag.id, 2, 1);
					break;
				default:
					break;
				}
			}
			// The event is reported even when the tag is null; only the first image reports ban2.
			if(v.getId() == R.id.tag_img_1){
				ShopAnalytics.reportEvent(tagHotView.context, "ban2");
			}else {
				ShopAnalytics.reportEvent(tagHotView.context, "ban3");
			}
		} else if (v.getId() == R.id.new_theme_layout) {
			Intent intent = new Intent(tagHotView.context,
					ThemeShopV6TagListActivity.class);
			tagHotView.context.startActivity(intent);
		}
		ThemeNetConfig.setMode(ThemeNetConfig.TYPE_3);
	}
}
