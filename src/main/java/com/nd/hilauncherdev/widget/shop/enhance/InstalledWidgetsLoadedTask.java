package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

/**
 * 刷新列表
 */
final class InstalledWidgetsLoadedTask implements Runnable{
    final InstallWidgetContainerView container;

    InstalledWidgetsLoadedTask(InstallWidgetContainerView iwcv){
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
        container.contentLayout.setVisibility(View.VISIBLE);
        container.adapter.setItems(container.widgets);
        container.adapter.notifyDataSetChanged();
    }


}
