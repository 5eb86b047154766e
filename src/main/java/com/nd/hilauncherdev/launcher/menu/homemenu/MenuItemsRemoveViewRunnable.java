/*
 * Deferred task that passes one stored view, together with its layout, to
 * MenuItemsLayout.access$800. Wrapping the call this way lets it be posted to a message queue and
 * run later.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

/**
 * 将指定视图交给菜单选项布局处理的任务
 */
final class MenuItemsRemoveViewRunnable implements Runnable {
    // 目标视图
    private final View view;
    // 关联的MenuItemsLayout
    final MenuItemsLayout layout;

    /**
     * 构造函数
     *
     * @param layout 关联的MenuItemsLayout
     * @param view   目标视图
     */
    MenuItemsRemoveViewRunnable(MenuItemsLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void run() {
        MenuItemsLayout.access$800(layout, view);
    }

}
