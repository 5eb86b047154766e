/*
 * Reacts to page changes in the functional theme tab view. Pages 1 and 5 set a specific
 * ThemeRequest request type and log an event, and pages 2 to 4 only log an event, leaving the
 * request type as it was. Any other index, 0 included, restores the default request type without
 * logging.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.content.Context;

import com.nd.hilauncherdev.framework.view.OnPageSelectedListener;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.util.ShopStatistics;

/**
 * 功能页顶部主题tab切换点击监听器
 */
final class FuncTabClickListener implements OnPageSelectedListener {

    /**
     * Context used only for statistics logging.
     */
    private final Context context;

    final ThemeShopV6FuncThemeTabView tabView;

    FuncTabClickListener(ThemeShopV6FuncThemeTabView view, Context ctx) {
        tabView = view;
        context = ctx;
    }

    @Override
    public final void onPageSelected(int index) {
        switch (index) {
            case 1:
                ThemeRequest.setRequestType(ThemeRequest.requestTypeFive);
                ShopStatistics.logEvent(context, "ZX");
                break;
            case 2:
                ShopStatistics.logEvent(context, "PH");
                break;
            case 3:
                ShopStatistics.logEvent(context, "FL");
                break;
            case 4:
                ShopStatistics.logEvent(context, "BD");
                break;
            case 5:
                ThemeRequest.setRequestType(ThemeRequest.requestTypeSeventeen);
                ShopStatistics.logEvent(context, "SC");
                break;
            default:
                //恢复默认
                ThemeRequest.setRequestType(ThemeRequest.requestTypeDefault);
                break;
        }

    }
}
