/*
 * Runnable posted after a theme delete that removes the entry at index from the data source and
 * relays out the sliding view, reached through owner.owner.editView.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

final class RemoveThemeTask implements Runnable {

    final ThemeDeleteClickListener owner;
    private final SlidingDataSource bean;
    private final int index;

    RemoveThemeTask(ThemeDeleteClickListener owner, SlidingDataSource bean, int index) {
        this.owner = owner;
        this.bean = bean;
        this.index = index;
    }

    public void run() {
        this.bean.getItems().remove(this.index);
        owner.owner.editView.slidingView.relayout();
    }

}
