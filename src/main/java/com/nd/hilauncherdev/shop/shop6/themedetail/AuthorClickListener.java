/*
 * Opens the theme list screen for one author's works when the author label is clicked.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;

/**
 * 作者点击事件.
 */
final class AuthorClickListener implements View.OnClickListener {
    private final String authorName;
    /**
     * The Detail view.
     */
    final ThemeShopV6DetailView detailView;

    AuthorClickListener(ThemeShopV6DetailView detailView, String authorName) {
        this.detailView = detailView;
        this.authorName = authorName;
    }

    @Override
    public final void onClick(View v) {
        // The title is the author name followed by a localized suffix, so an author "Ann" gives
        // "Ann" plus that text; listType AUTHOR and the "author" param carry the filter to the
        // list screen.
        ModuleCategoryInfo moduleInfo = new ModuleCategoryInfo();
        moduleInfo.title = authorName + detailView.context.getResources().getString(R.string.theme_detail_author_productlist);
        moduleInfo.listType = ListType.AUTHOR;
        moduleInfo.params.put("author", authorName);
        // The ModuleCategoryInfo travels as the "activity_para_obj" extra, so it must stay a type
        // that Intent.putExtra accepts.
        Intent intent = new Intent(detailView.context,
                ThemeShopV6ThemeListActivity.class);
        intent.putExtra("activity_para_obj", moduleInfo);
        detailView.context.startActivity(intent);
    }
}
