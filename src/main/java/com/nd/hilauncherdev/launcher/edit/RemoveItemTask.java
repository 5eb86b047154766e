/*
 * Removes the entry at index from the data source's items, then relays out the edit view's sliding
 * view, which it reaches through parentTask's owner.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

final class RemoveItemTask implements Runnable {

    final UninstallConfirmClickListener parentTask;
    private final SlidingDataSource bean;
    private final int index;

    RemoveItemTask(UninstallConfirmClickListener parentTask, SlidingDataSource bean, int index) {
        this.parentTask = parentTask;
        this.bean = bean;
        this.index = index;
    }

    public void run() {
        // The removal shifts later entries down by one, so any other saved index for this bean
        // becomes stale.
        this.bean.getItems().remove(this.index);
        parentTask.owner.editView.slidingView.relayout();
    }

}
