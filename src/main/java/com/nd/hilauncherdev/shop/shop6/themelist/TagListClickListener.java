/*
 * Click handler that asks the owning tag screen to reload by calling its refresh method; it keeps
 * no state beyond that screen.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

import java.util.HashMap;

final class TagListClickListener implements View.OnClickListener {
    final ThemeShopV6TagList tagList;

    TagListClickListener(ThemeShopV6TagList themeShopV6TagList) {
        this.tagList = themeShopV6TagList;
    }

    public final void onClick(View v) {
		ThemeShopV6TagList list = this.tagList;
		HashMap map = this.tagList.cache;
		list.refresh();
    }
}
