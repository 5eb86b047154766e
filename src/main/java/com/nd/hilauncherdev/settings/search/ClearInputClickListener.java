/*
 * Click listener that clears the activity's searchInput field by setting its text to an empty
 * string.
 */
package com.nd.hilauncherdev.settings.search;

import android.view.View;

/**
 * 注册清空输入框的事件监听器
 */
final class ClearInputClickListener implements View.OnClickListener {
    final SettingSearchActivity activity;

    ClearInputClickListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.searchInput.setText("");
    }
}
