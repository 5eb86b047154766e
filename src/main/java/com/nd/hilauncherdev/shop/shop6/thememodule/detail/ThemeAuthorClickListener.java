/*
 * Click handler for the author row of a theme module detail: when an author is set, it opens the
 * theme list activity filtered to that author's themes. It hands over a ModuleCategoryInfo built
 * with the detail view's context.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;

/**
 * 作者点击事件
 *
 */
final class ThemeAuthorClickListener implements View.OnClickListener {
  
  final ThemeShopV6ModuleDetailView detailView;

  private final String author;

  private final String authorText;

  ThemeAuthorClickListener(ThemeShopV6ModuleDetailView detailView, String author, String authorText) {
    this.detailView = detailView;
    this.author = author;
    this.authorText = authorText;
  }

  @Override
  public final void onClick(View v) {
    // The check tests the formatted author text, not the bare name, so an empty formatted string
    // blocks the click even when the author is non-null.
    if (author != null && !"".equals(authorText)) {
      ModuleCategoryInfo listInfo = new ModuleCategoryInfo();
      // The list title is the author name followed by the localized author-themes suffix.
      listInfo.title = author + detailView.context.getResources().getString(R.string.shop6_author_theme);
      listInfo.listType = ListType.AUTHOR;
      listInfo.params.put("author", author);
      Intent intent = new Intent(detailView.context, ThemeShopV6ThemeListActivity.class);
      // Sent under "activity_para_obj", the same key ThemeShopV6OrderListActivity reads its
      // ModuleCategoryInfo from.
      intent.putExtra("activity_para_obj", listInfo);
      detailView.context.startActivity(intent);
    }
  }
  
}
