/*
 * Records a statistics event, then either opens the already installed Anyshare package's activity
 * and closes, or shows a guide title and hint and starts transferring the Anyshare plugin jar.
 */
package com.nd.quick.activity;

import android.content.ComponentName;
import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

/**
 * 类名： AnyshareGuideActivity.java <br>
 * 功能: 说明:已安装Anyshare时直接打开，否则引导下载Anyshare插件
 */
public class AnyshareGuideActivity extends BaseTransferActivity {
    @Override
    public final void initViews() {
        // Sent before the install check, so both paths are counted.
        StatisticsUtil.submitEvent(this, 61101109, "2");
        if (PackageUtils.isPackageInstalled(this, "com.nd.android.anyshare")) {
            Intent intent = new Intent();
            // The target activity lives in the other package, under the same class name as this
            // one.
            intent.setComponent(new ComponentName("com.nd.android.anyshare", "com.nd.quick.activity.AnyshareGuideActivity"));
            intent.setAction(Intent.ACTION_VIEW);
            ActivityLauncher.startActivitySafely(this, intent);
            // Closing here and returning skips the guide setup below.
            finish();
            return;
        }
        setTitle(R.string.anyshare_guide_title);
        setHintResId(R.string.readme_static_scene_title);
        // Runs only when the package is missing.
        startTransfer("com.nd.android.anyshare", "com.nd.android.anyshare.jar");
    }
}
