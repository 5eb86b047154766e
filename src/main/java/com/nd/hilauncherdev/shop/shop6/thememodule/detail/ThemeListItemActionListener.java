/*
 * Click listener tied to one theme list item, holding the item, its ThemeInfo and a name, all set
 * once at construction; a click reads the item's context and obtains the HttpRequest and
 * ThemeListRequestHelper instances.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.view.View;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.api.model.ThemeInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListRequestHelper;

final class ThemeListItemActionListener implements View.OnClickListener {
	final ThemeListItem item;
	private final ThemeInfo data;
	private final String name;

	ThemeListItemActionListener(ThemeListItem myThemeItem, ThemeInfo data, String name) {
		this.item = myThemeItem;
		this.data = data;
		this.name = name;
	}

	@Override
	public final void onClick(View v) {
		item.getContext();
		item.getContext();
		HttpRequest.getInstance();
		ThemeListRequestHelper.getInstance();
	}
}
