/*
 * Click handler that starts downloading one theme: each click creates a new DownloadRequestHandler
 * and passes it the bound ThemeDetail with the list item's context.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class ThemeDownloadClickListener implements View.OnClickListener {
  
  /**
   * Used here only for its context when a download starts.
   */
  final ThemeListItem listItem;
  
  private final ThemeDetail theme;
  
  ThemeDownloadClickListener(ThemeListItem listItem, ThemeDetail theme) {
    this.listItem = listItem;
    this.theme = theme;
  }

  @Override
  public final void onClick(View v) {
    DownloadRequestHandler downloadRequestHandler = new DownloadRequestHandler();
    downloadRequestHandler.startDownload(listItem.getContext(), theme);
  }
  
}
