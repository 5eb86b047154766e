package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.launcher.Workspace;

/**
 * 将文本交给Workspace处理的任务
 */
final class WorkspaceTextRunnable implements Runnable {
    // 关联的MenuItemsLayout
    final MenuItemsLayout layout;
    // 工作区域
    private final Workspace workspace;
    // 文本
    private final String text;

    /**
     * 构造函数
     *
     * @param layout    关联的MenuItemsLayout
     * @param workspace 工作区域
     * @param text      文本
     */
    WorkspaceTextRunnable(MenuItemsLayout layout, Workspace workspace, String text) {
        this.layout = layout;
        this.workspace = workspace;
        this.text = text;
    }

    @Override
    public final void run() {
        // Only workspace and text are used here; the layout reference is not read.
        workspace.applyText(text);
    }
}
