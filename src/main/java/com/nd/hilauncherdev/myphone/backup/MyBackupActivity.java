/*
 * Entry screen for local backup and restore, which starts the assist plugin jar through the
 * transfer base class.
 */
package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

/**
 * 本地备份还原首屏
 */
public class MyBackupActivity extends BaseTransferActivity {
    @Override
    public final void initViews() {
        String targetActivity = getIntent().getStringExtra(
                "target_activity");
        // When the intent asks for ReDirectActivity, the plugin main class name is put on the same
        // intent before startTransfer runs, so the order matters. Title and pkgName are written
        // back with their own current values.
        if (!StringUtils.isEmpty((CharSequence) targetActivity)) {
            if (targetActivity.equals("ReDirectActivity")) {
                getIntent().putExtra("pluginLoaderActivity.MainClassName",
                        "com.nd.hilauncherdev.myphone.backup.ReDirectActivity");
                getIntent().putExtra("title", getIntent().getStringExtra("title"));
                getIntent().putExtra("pkgName", getIntent().getStringExtra("pkgName"));
            }
        }

        startTransfer("com.vellano.launcher.assist", "com.vellano.launcher.assist.jar");
    }

}
