/*
 * Tracks install and download progress for the module shown in LocalModuleDetailActivity. Each
 * broadcast is reduced to an id and a state code. The two install response actions take the id
 * from themeid and force the code; any other action takes it from identification, with the code
 * read from the state extra. Only broadcasts whose id equals the activity's moduleId have any
 * effect: codes 3, 7, 1 and 2 refresh the screen, and code 0 shows the progress percentage.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

final class ModuleInstallStateReceiver extends BroadcastReceiver {
    final LocalModuleDetailActivity activity;

    ModuleInstallStateReceiver(LocalModuleDetailActivity imported) {
        activity = imported;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            String fontThemeId = null;
            // Defaults to 6 when no state extra is present. Because 6 matches neither branch
            // below, such a broadcast changes nothing.
            int state = intent.getIntExtra("state", 6);
            if ("com.baidu.android.launcher.response.theme.apt.install.fail".equals(intent
                    .getAction())) {
                state = 7;
                fontThemeId = intent.getStringExtra("themeid");
                ShopNetworkUtil.showToast(activity.context, R.string.hi_sdk_theme_no_module_indetail_layer);
            } else if ("com.baidu.android.launcher.response.theme.apt.install".equals(intent.getAction())) {
                fontThemeId = intent.getStringExtra("themeid");
                state = 3;
            } else {
                fontThemeId = intent.getStringExtra("identification");
                // On this path a state of 3 is treated as 0, so it shows progress instead of
                // refreshing.
                if (state == 3)
                    state = 0;
            }
            if (!TextUtils.isEmpty(fontThemeId)
                    && fontThemeId.equals(activity.moduleId)) {
                if (state == 3
                        || state == 7
                        || state == 1
                        || state == 2) {
                    activity.refreshState();
                } else if (state == 0) {
                    // 显示界面
                    activity.loadingView.setVisibility(View.GONE);
                    activity.contentView.setVisibility(View.VISIBLE);
                    // For example, progress 45 sets the text to "45%" and the bar to 45, while a
                    // missing extra shows "0%".
                    int progress = intent.getIntExtra("progress", 0);
                    activity.statusText.setText(new StringBuilder().append(progress).append("%").toString());
                    activity.percentBar.setPercent(progress);
                }
            }
        }
    }
}
