/*
 * Sets up the local app manager entry screen. It sets the title and splash hint, asks the transfer
 * base class to start the named plugin jar with three package names, and then submits a statistics
 * event.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

/**
 * 本地应用首屏
 */
public class AppManagerMainActivity extends BaseTransferActivity {
    @Override
    public final void initViews() {
        this.setTitle(R.string.appmanager_title);
        this.setHintResId(R.string.appmanager_splash_text);
        startTransferWithFiles("com.baidu.launcher.plugin", "com.baidu.launcher.plugin.jar", new String[]{
                "com.nd.hilauncherdev.myphone.appmanager", "com.nd.hilauncherdev.fileplus", "com.vellano.launcher.manager"
        });

        StatisticsUtil.submitEvent(this, 61101109, "10");
    }

}
