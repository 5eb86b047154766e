/*
 * Callback that KeyboardListenRelativeLayout calls with the -1, -3 or -2 state codes.
 */
package com.nd.hilauncherdev.settings.search;

/**
 * 键盘状态事件监听器
 */
public interface OnKeyboardStateListener {
    void onKeyboardStateChanged(final int pState);
}
