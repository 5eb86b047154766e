/*
 * Background thread that fetches related themes by keyword, or today's daily list when the keyword
 * is empty. It stores the full result on the view and posts at most the first six items to the
 * view's handler as code 3. A null result posts nothing.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RelatedLoadThread extends Thread {

    final ThemeShopV6DetailRelatedView view;
    private final String keyword;

    RelatedLoadThread(ThemeShopV6DetailRelatedView view, String keyword) {
        this.view = view;
        this.keyword = keyword;
    }

    @Override
    public final synchronized void run() {
        ShopState result;
        // without a keyword, fall back to the daily list
        if (StringUtils.isEmpty(keyword)) {
            result = ShopApi.getDailyThemes(view.context, DateUtil.getToday());
        } else {
            result = ShopApi.getThemeRecommend(view.context, keyword + "");
        }

        if (result != null) {
            // The old list is cleared in place before it is replaced, so anything still holding it
            // sees it empty.
            if (view.items != null && view.items.size() > 0) {
                view.items.clear();
            }
            view.items = result.items;
            List temp = new ArrayList();
            int count = 0;
            for (Iterator iterator = view.items.iterator(); iterator.hasNext(); ) {
                temp.add((ThemeBase) iterator.next());
                count++;
                // Stops after the sixth item; a result of 4 items posts all 4.
                if (count == 6) {
                    break;
                }
            }
            view.handler.obtainMessage(3, temp).sendToTarget();
        }
    }

}
