/*
 * Click listener that calls finish() on the SettingSearchActivity it holds, closing the search
 * screen.
 */
package com.nd.hilauncherdev.settings.search;

import android.view.View;

/**
 * 注册返回按钮监听器, 执行finish()操作
 */
final class BackClickListener implements View.OnClickListener {
    final SettingSearchActivity activity;

    BackClickListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
