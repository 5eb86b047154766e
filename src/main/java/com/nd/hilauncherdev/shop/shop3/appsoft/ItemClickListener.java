/*
 * On a click on a row's icon, asks the owning adapter's view to show the details of the app bound
 * when the listener was made. The clicked view itself is not used.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;

import com.nd.hilauncherdev.apps.AppInfo;

/**
 * 软件列表项点击事件
 *
 */
final class ItemClickListener implements View.OnClickListener {

    final AppSoftAdapter adapter;

    /** 点击项的数据 */
    private final AppInfo item;

    /**
     * @param adapter the owning adapter
     * @param info
     */
    ItemClickListener(AppSoftAdapter adapter, AppInfo info) {
        this.adapter = adapter;
        item = info;
    }

    @Override
    public final void onClick(View view) {
        adapter.view.showAppDetail(item);
    }
}
