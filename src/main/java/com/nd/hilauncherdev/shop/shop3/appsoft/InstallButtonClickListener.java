/*
 * Handles a click on one row's install or download button. It binds the download service, clears
 * the expanded flag, hands the button and its app to the view, and then reports an event.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.apps.AppInfo;

/**
 * Button点击事件监听
 *
 */
final class InstallButtonClickListener implements View.OnClickListener {

    final ThemeAppSoftsView view;

    /** 按钮对应的APP项目 */
    private AppInfo appInfo;

    public InstallButtonClickListener(ThemeAppSoftsView view, AppInfo appInfo) {
        this.view = view;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        if (appInfo != null) {
           view.bindDownloadService();
           // expanded is cleared first because setButtonText writes the download label for state 6
           // and unknown states only while expanded is false.
           view.expanded = false;
           // The cast holds because loadItemData attaches this listener to the row's action
           // Button.
           Button button = (Button) v;
           view.handleAppButtonClick(button, appInfo);
           
           // 事件统计
           EventStat.reportEvent(view.context, "1102");
        }
    }
}
