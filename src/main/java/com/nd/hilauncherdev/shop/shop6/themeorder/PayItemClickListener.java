/*
 * Click handler for one pay-list row. It opens the retry dialog from
 * ThemeShopV6OrderPayList.createRetryDialog, using the owning list's context and handler and this
 * row's record.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeRecord;

final class PayItemClickListener implements View.OnClickListener {
    final PayListAdapter adapter;
    private final ThemeRecord item;

    PayItemClickListener(PayListAdapter adapter, ThemeRecord item) {
        super();

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // All three branches make the same call, so the record's type does not change what a click
        // does.
        switch (item.resType) {
            default:
                ThemeShopV6OrderPayList.createRetryDialog(adapter.payList.context, adapter.payList.handler, item).show();
                break;
            case 50:
                ThemeShopV6OrderPayList.createRetryDialog(adapter.payList.context, adapter.payList.handler, item).show();
                break;
            case 2:
                ThemeShopV6OrderPayList.createRetryDialog(adapter.payList.context, adapter.payList.handler, item).show();
                break;
        }
    }
}
