/*
 * Applies a loaded page of themes to the store; only message what 1 is handled, and its obj is an
 * Object array holding the theme list and a PageInfo. The handler hides the loading, network and
 * progress panels. It then shows the no-data view with a failure message and settings button when
 * the first page comes back empty and nothing is listed yet. Finally it records the total count
 * and appends the page through the adapter, which drops ids already seen.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.api.PageInfo;

import java.util.ArrayList;
import java.util.List;

final class StoreMessageHandler extends Handler {
    final ThemeShopV6ThemeStore store;

    StoreMessageHandler(ThemeShopV6ThemeStore shopV6ThemeStore) {
        store = shopV6ThemeStore;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                store.loadingLayout.setVisibility(View.GONE);
                store.networkLayout.setVisibility(View.GONE);
                store.progressLayout.setVisibility(View.GONE);
                Object[] obj = (Object[]) msg.obj;
                if (obj != null) {
                    List themes = (List) obj[0];
                    PageInfo pageInfo = (PageInfo) obj[1];
                    // A missing PageInfo becomes a default one and a null list an empty one, so
                    // the checks below never dereference null.
                    if (pageInfo == null) {
                        pageInfo = new PageInfo();
                    }
                    List emptyThemes = themes;
                    if (themes == null) {
                        emptyThemes = new ArrayList();
                    }
                    // Example: an empty page 1 with no themes already listed shows the failure
                    // message; an empty page 3 just hides the no-data view.
                    if (emptyThemes.size() == 0 && pageInfo.pageIndex == 1) {
                        if (store.themeAdapter.getThemes().size() <= 0) {
                            store.noDataView.setMessage(store.context.getString(R.string.shop4_common_failure_try_again));
                            store.noDataView.showSettingsButton();
                            store.noDataView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        store.noDataView.setVisibility(View.GONE);
                    }
                    store.totalCount = pageInfo.totalCount;
                    store.themeAdapter.addThemes(emptyThemes);
                    store.themeAdapter.notifyDataSetChanged();
                    if (store.callback != null) {
                        ThemeStoreListener listCallback = store.callback;
                    }
                }
                return;
            default:
                return;
        }
    }
}
