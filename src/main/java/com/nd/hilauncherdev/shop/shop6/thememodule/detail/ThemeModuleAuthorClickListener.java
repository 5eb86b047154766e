/*
 * Opens a theme list filtered by author when the author label is tapped. The click builds
 * ModuleParams with the AUTHOR page type, the author name under the "author" extra and a title
 * made of the author name plus a string-resource suffix, then starts ThemeShopV6ThemeListActivity
 * with those params.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.shop.api.model.ShopPageType;
import com.nd.hilauncherdev.shop.shop6.ModuleParams;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;

final class ThemeModuleAuthorClickListener implements
		View.OnClickListener {
	final ThemeShopV6ModuleDetailView view;
	private final String author;
	private final String authorLabel;

	ThemeModuleAuthorClickListener(ThemeShopV6ModuleDetailView view, String authorName,
			String string) {
		this.view = view;
		this.author = authorName;
		this.authorLabel = string;
	}

	@Override
	public final void onClick(View v) {
		// A null author makes the tap do nothing, while a null label still passes this test.
		if(author != null && !"".equals(authorLabel)){
			ModuleParams params = new ModuleParams();
    		params.title = author + view.context.getResources().getString(R.string.theme_count_suffix);
    		params.pageType = ShopPageType.AUTHOR;
    		params.extras.put("author", author);
    		Intent intent = new Intent(view.context, ThemeShopV6ThemeListActivity.class);
    		intent.putExtra("activity_para_obj", params);
    		view.context.startActivity(intent);
		}
	}
}
