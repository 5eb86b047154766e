/*
 * Handles a tap on a hot word produced by HotwordDataProvider. It logs statistics events and the
 * current network kind, then stops if there is no network. Otherwise it dispatches on the item's
 * tag. Tag "5" opens an app detail view built from the item's fields, and tag "7" launches a
 * component named by the subtitle. Tag "6" opens the subtitle URL in the launcher's browser
 * activity, and any other tag opens that browser to search the item text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordSelectListener;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.nd.hilauncherdev.widget.baidu.SearchUtil;

/**
 * 热词条目点击事件
 */
final class HotwordResultListener implements HotWordSelectListener {
    final SearchWebTab tab;

    HotwordResultListener(SearchWebTab tab) {
        this.tab = tab;
    }

    public final void onWordSelected(SearchItem item) {
        // A null item is ignored, and nothing is logged.
        if(item != null) {
            StatisticsUtil.logEventWithLabel(this.tab.context, 63101802, "1");
            StatisticsUtil.logEventWithLabel(this.tab.getContext(), 63101803, "2");
            // With no network the tap only records "no" and returns, so nothing is opened.
            if(!SearchSuggestions.checkNetwork(this.tab.context)) {
                StatisticsUtil.logEventWithLabel(this.tab.context, 14060804, "no");
            } else {
                // Wi-Fi is checked first, so a device with both Wi-Fi and mobile data logs "wf".
                // If neither reports on, no network label is logged, but the tap still goes on to
                // open the item.
                if(SystemToggler.isWifiOn(this.tab.context)) {
                    StatisticsUtil.logEventWithLabel(this.tab.context, 14060804, "wf");
                } else if(SystemToggler.isMobileDataEnabled(this.tab.context)) {
                    StatisticsUtil.logEventWithLabel(this.tab.context, 14060804, "3g");
                }

                if("5" == item.tag) {
                    // Reads back the fields HotwordDataProvider set for type "2": action holds the
                    // download URL, subtitle the detail link and label the identifier.
                    AppInfo appInfo = new AppInfo();
                    appInfo.setDownloadUrl(item.action);
                    appInfo.setDetailUrl(item.subtitle);
                    appInfo.setIdentifier(item.label);
                    this.tab.showAppDetail(appInfo);
                } else if("7" == item.tag) {
                    SearchUtil.launchComponent(this.tab.getContext(), item.subtitle);
                } else {
                    LauncherSettings.getInstance();
                    LauncherSettings.getWidgetSearchEngine();
                    Intent intent = new Intent();
                    intent.setClass(this.tab.context, PandahomeBrowserActivity.class);
                    // NEW_TASK lets startActivity work even when the tab's context is not an
                    // Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only tag "6" items carry a URL to open. Every other tag reaching this branch
                    // searches the item's text instead.
                    if("6" == item.tag) {
                        intent.putExtra("open_url", item.subtitle);
                    } else {
                        intent.putExtra("open_search_word", item.text);
                    }

                    this.tab.context.startActivity(intent);
                }

            }
        }
    }
}
