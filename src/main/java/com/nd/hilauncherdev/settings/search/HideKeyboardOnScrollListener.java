/*
 * Scroll listener that hides the soft keyboard when the user starts a touch scroll, but only while
 * the activity's keyboardVisible flag, kept by KeyboardStateListener, is true.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 注册滚动监听器,滚动时隐藏键盘
 */
final class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {
    final SettingSearchActivity activity;

    HideKeyboardOnScrollListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public final void onScroll(
            AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView pView, int pScrollState) {
        if (activity.keyboardVisible) {
            if (pScrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                InputMethodManager keyboardManager = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so the keyboardVisible check above is
                // what keeps this from opening it instead.
                keyboardManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
