/*
 * Hides the soft keyboard when the user starts dragging the result list while the activity's
 * keyboardVisible flag is true.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener {
    final SettingSearchActivity activity;

    SearchScrollListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        if (activity.keyboardVisible && state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state, so the keyboardVisible check is what
            // stops this call from showing a hidden keyboard.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
