/*
 * Start and stop callbacks for containers the drag controller can scroll.
 */
package com.nd.hilauncherdev.launcher.drag;

/**
 * 处理桌面滚屏的接口
 *
 */
public abstract interface Scrollable
{
    void onScrollStart();
    void onScrollStop();
}
