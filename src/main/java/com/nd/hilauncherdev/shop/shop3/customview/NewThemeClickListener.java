/*
 * Routes clicks on the new-theme banner. One of the three thumbnails opens the detail page of the
 * ThemeItem in its tag, and the banner layout opens the new-theme list page. Both launches use the
 * owning BannerNewThemeView's context and carry the same placeId extra.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.data.model.ShopPageType;
import com.nd.hilauncherdev.shop.data.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop6.ModuleParams;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;

final class NewThemeClickListener implements View.OnClickListener {

	final BannerNewThemeView themeView;

	NewThemeClickListener(BannerNewThemeView view) {
		this.themeView = view;
	}

	@Override
	public final void onClick(View v) {
		if(v.getId() == R.id.tag_img_1 || v.getId() == R.id.tag_img_2 || v.getId() == R.id.tag_img_3){
			ThemeItem item = (ThemeItem) v.getTag();
			// A thumbnail without a tag is ignored, so nothing starts; clicks on any other view id
			// also do nothing.
			if (item != null) {
				Intent intent = new Intent().setClass(themeView.context,
						ThemeShopV6DetailActivity.class);
				intent.putExtra("placeId", 50000130);
				intent.putExtra("themeid", item.getThemeId());
				themeView.context.startActivity(intent);
			}
		}else if(v.getId() == R.id.new_theme_layout) {
			// The list page's title and page type travel in this ModuleParams, passed as the
			// activity_para_obj extra.
			ModuleParams params = new ModuleParams();
			params.title = themeView.context.getString(R.string.shop_main_new_themes);
			params.pageType = ShopPageType.NEW_THEME;
			Intent intent = new Intent(themeView.context,
					ThemeShopV6ThemeListActivity.class);
			intent.putExtra("activity_para_obj", params);
			intent.putExtra("placeId", 50000130);
			themeView.context.startActivity(intent);
		}
	}
}
