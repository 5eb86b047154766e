/*
 * Turns a paid order into a downloadable item and starts its download. PayDialogClickListener
 * submits it to a background executor. It branches on resourceType and loads or builds the item's
 * data on that thread. It then posts the download step to the handler, so ThemeDownloadTask,
 * ThemeItemDownloadTask or FontDownloadTask runs on the handler's thread.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.shop.api.loader.DataLoader;
import com.nd.hilauncherdev.shop.api.model.PayOrderInfo;
import com.nd.hilauncherdev.shop.api.model.SearchCommonInfo;
import com.nd.hilauncherdev.shop.api.model.ThemeInfo;

final class PayItemDownloadTask implements Runnable {
    final PayDialogClickListener outer;
    private final PayOrderInfo orderItem;
    private final Context context;
    private final Handler handler;

    PayItemDownloadTask(PayDialogClickListener outer, PayOrderInfo orderItem, Context context, Handler handler) {
        this.outer = outer;
        this.orderItem = orderItem;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null order does nothing. Because resourceType holds a single value, at most one of the
        // three branches below runs.
        if (orderItem != null) {
            if (orderItem.resourceType == 2) { // 主题
                ThemeInfo theme = (ThemeInfo) DataLoader.loadThemeDetail(context, orderItem.resourceId + "").data;
                // If the theme detail can't be loaded, stop without posting anything.
                if (theme == null)
                    return;
                // Without a handler the detail is still loaded, but no download starts.
                if (handler != null) {
                    handler.post(new ThemeDownloadTask(this, context, theme));
                }
            }
            if (orderItem.resourceType == 50) {
                SearchCommonInfo searchCommonInfo = (SearchCommonInfo) DataLoader.loadEffectDetail(context, 0, orderItem.resourceId).data;
                if (searchCommonInfo == null)
                    return;

                // Fill moduleKey from moduleType only when the loaded detail lacks one. For
                // example, 80004 gives "weather", and any unlisted type gets the default, so the
                // key is no longer null afterwards.
                if (searchCommonInfo.moduleKey == null) {
                    switch (searchCommonInfo.moduleType) {
                        case 80002:
                            searchCommonInfo.moduleKey = "icons";
                            break;
                        case 80010:
                            searchCommonInfo.moduleKey = "widget@sms";
                            break;
                        case 80004:
                            searchCommonInfo.moduleKey = "weather";
                            break;
                        case 80001:
                            searchCommonInfo.moduleKey = "widget@lockscreen";
                            break;
                        case 80011:
                            searchCommonInfo.moduleKey = "widget@baidu_input";
                            break;
                        default:
                            searchCommonInfo.moduleKey = "";
                            break;
                    }
                }

                if (handler != null) {
                    handler.post(new ThemeItemDownloadTask(this, context, searchCommonInfo));
                }
            }
            if (orderItem.resourceType == 24) { // 字体
                // Fonts need no detail lookup: a ThemeInfo is built from the order's id, price and
                // name, with id and price turned into strings.
                ThemeInfo theme = new ThemeInfo();
                theme.setId(orderItem.resourceId + "");
                theme.setPrice(orderItem.price + "");
                theme.setName(orderItem.name);
                theme.setDownloadUrl("fontUrl");
                theme.setResType("font");

                if (handler != null) {
                    handler.post(new FontDownloadTask(this, context, theme));
                }
            }
        }
    }
}
