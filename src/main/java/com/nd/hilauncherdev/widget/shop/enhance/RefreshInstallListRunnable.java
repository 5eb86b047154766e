package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

/**
 * 刷新列表
 */
final class RefreshInstallListRunnable implements Runnable{
    final InstallWidgetContainerView container;

    RefreshInstallListRunnable(InstallWidgetContainerView iwcv){
        super();
        this.container = iwcv;
    }

    /**
     * Runs on the UI thread: hides the spinner, shows the list and hands the adapter the
     * container's current widget list.
     */
    @Override
    public final void run() {
        container.loadingView.setVisibility(View.GONE);
        container.contentView.setVisibility(View.VISIBLE);
        container.adapter.setItems(container.widgetList);
        container.adapter.notifyDataSetChanged();
    }


}
