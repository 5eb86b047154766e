/*
 * Click handler that opens the classify search screen for a fixed keyword. It builds a
 * ModuleCategoryInfo with the search list type, the given keyword and an empty "search_key"
 * parameter. That object goes into the intent with a fixed placeId extra.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.search.ThemeShopV6ClassifySearchActivity;

final class ModuleSearchClickListener implements View.OnClickListener {
    private final String keyword;
    final ThemeShopV6ModuleListActivity owner;

    ModuleSearchClickListener(ThemeShopV6ModuleListActivity themeShopV6ModuleListActivity, String keyword) {
        this.owner = themeShopV6ModuleListActivity;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.owner, ThemeShopV6ClassifySearchActivity.class);
        ModuleCategoryInfo classifyInfo = new ModuleCategoryInfo();
        // The title is a fixed literal, not taken from a resource.
        classifyInfo.title = "搜索";
        classifyInfo.listType = ListType.SEARCH;
        classifyInfo.keyword = this.keyword;
        // The key is put with an empty value; the keyword travels in its own field.
        classifyInfo.params.put("search_key", "");
        i.putExtra("placeId", 50000150);
        i.putExtra("activity_para_obj", classifyInfo);
        this.owner.startActivity(i);
    }
}
