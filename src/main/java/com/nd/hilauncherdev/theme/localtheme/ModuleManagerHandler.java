/*
 * On message 1, attaches the manager view's adapter to its grid and scrolls to currentPosition. It
 * then shows the empty view with a not-found message when the modules list is empty, or hides it
 * otherwise. Other messages are ignored.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 模块管理中的Handler
 */
final class ModuleManagerHandler extends Handler {
    final LocalModuleManagerView managerView;
    ModuleManagerHandler(LocalModuleManagerView curManagerView) {
        managerView = curManagerView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            managerView.gridView.setAdapter(managerView.adapter);
            // The selection must follow setAdapter, because the grid has no items to select before
            // an adapter is attached.
            managerView.gridView.setSelection(managerView.currentPosition);

            if (managerView.modules.size() == 0) {
                managerView.emptyView.setMessage(managerView.getResources()
                        .getString(R.string.hi_shop_items_not_found));
                managerView.emptyView.setVisibility(View.VISIBLE);
            } else {
                managerView.emptyView.setVisibility(View.GONE);
            }

            break;
        default:
            break;
        }
    }
}
