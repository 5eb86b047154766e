/*
 * Opens the theme list filtered by the detail layout's author when the author is tapped, logging a
 * statistics event first.
 */
package com.nd.hilauncherdev.shop.widget;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;

final class ThemeAuthorClickListener implements View.OnClickListener {
    final ThemeDetailInfoLayout layout;

    ThemeAuthorClickListener(ThemeDetailInfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
		// A null or whitespace-only author makes the click a no-op, so no event is logged and no
		// screen opens.
		if (this.layout.themeAuthor == null
				|| "".equals(this.layout.themeAuthor.trim())) {
			return;
		}
		StatisticsUtil.submitEvent(this.layout.getContext(), 65001414, "1");
		ModuleCategoryInfo moduleCategoryInfo = new ModuleCategoryInfo();
		// The list title is the author name followed by the localized author-list suffix string.
		moduleCategoryInfo.title = this.layout.themeAuthor + this.layout.getContext().getResources().getString(R.string.theme_shop_author_listtitle);
		moduleCategoryInfo.listType = ListType.AUTHOR;
		moduleCategoryInfo.params.put("author", this.layout.themeAuthor);
		Intent intent = new Intent(this.layout.getContext(),
				ThemeShopV6ThemeListActivity.class);
		// The list activity receives its whole configuration, list type AUTHOR plus the author
		// parameter, through this one extra.
		intent.putExtra("activity_para_obj", moduleCategoryInfo);
		this.layout.getContext().startActivity(intent);
    }
}
