/*
 * Ends the current drag once the folder-open animation has finished, run later on the main
 * thread's message queue.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 开文件夹动画结束后结束拖动
 */
final class FolderAnimationEndTask implements Runnable {

    final FolderAnimationListener listener;

    FolderAnimationEndTask(FolderAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.handler.dragController.finishDragging();
    }
}
