/*
 * Touch listener for the toggles layout that never consumes an event. Returning false lets each
 * touch go on to the view's own handling, such as its click listener.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.MotionEvent;
import android.view.View;

/**
 * 开关触摸监听器
 */
final class TogglesTouchListener implements View.OnTouchListener {
    // 关联的切换开关布局
    final TogglesLayout layout;

    /**
     * 构造函数
     *
     * @param layout 关联的切换开关布局
     */
    TogglesTouchListener(TogglesLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent evt) {
        return false;
    }
}
