/*
 * Main-thread handler for the module store's load results. Message 1 hides the content, loading
 * and error containers. It then passes the list and PageInfo packed in msg.obj to showModules.
 * Every other message code is ignored.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.api.PageInfo;

import java.util.List;

final class ModuleStoreHandler extends Handler {
    final ThemeShopV6ModuleStore owner;

    ModuleStoreHandler(ThemeShopV6ModuleStore themeShopV6ModuleStore) {
        this.owner = themeShopV6ModuleStore;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // All three containers are hidden even when msg.obj is null; in that case nothing
                // is shown afterwards.
                this.owner.contentContainer.setVisibility(View.GONE);
                this.owner.loadingContainer.setVisibility(View.GONE);
                this.owner.errorContainer.setVisibility(View.GONE);
                // The sender must pack the item list at index 0 and the PageInfo at index 1.
                Object[] temp = (Object[]) msg.obj;
                if (temp != null) {
                    List listItems = (List) temp[0];
                    PageInfo pageInfo = (PageInfo) temp[1];
                    this.owner.showModules(listItems, pageInfo);
                    return;
                }
                return;
            default:
        }
    }
}
