/*
 * Reports a failed pay-list load. On the first page it marks the list active and swaps the loading
 * view for the no-data view. On later pages it hides emptyLayout. In both cases it shows a
 * service-unavailable toast.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.helper.ToastHelper;

final class ShowLoadErrorTask implements Runnable {
    final ThemeShopV6OrderPayList payList;

    ShowLoadErrorTask(ThemeShopV6OrderPayList payList) {
        this.payList = payList;
    }

    @Override
    public void run() {
        if (payList.isFirstPage) {
            ThemeShopV6OrderPayList.markActive(payList);

            payList.loadingLayout.setVisibility(View.GONE);
            payList.noDataLayout.setVisibility(View.VISIBLE);

        } else {
            payList.emptyLayout.setVisibility(View.GONE);
        }

        ToastHelper.show(payList.context, R.string.error_service_not_available);
    }
}
