/*
 * Short-lived activity that checks whether this app is the default home launcher. If it is not, or
 * no default resolves, it shows a dialog offering to set it, and every button as well as dismissal
 * finishes the activity. If it already is the default, or if anything throws, it finishes at once.
 */
package com.nd.hilauncherdev.safecenter;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;

public class SafeCenterTempActivity extends Activity {

    public static boolean handled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            DefaultLauncherResolver dlr = new DefaultLauncherResolver(
                    SafeCenterTempActivity.this);
            ResolveInfo ri = dlr.getDefaultLauncher();

            boolean ret = false;
            // 当前不是默认桌面时提示设置
            if (ri == null || !getPackageName().equalsIgnoreCase(ri.activityInfo.packageName)) {
                String title = getString(R.string.settings_set_default_launcher_dialog_title);

                CustomDialog dialog = ViewFactory.createDialogWithButtons(this, title, getString(R.string.settings_set_default_launcher_dialog_content),
                        getString(R.string.settings_set_default_launcher_dialog_right_btn), getString(R.string.settings_cancel),
                        new SettingsDialogClickListener(this, this), new DismissFinishClickListener(this));
                // Dismissal also finishes the activity, so it ends even on a back press without
                // either button.
                dialog.setOnDismissListener(new FinishOnDismissListener(this));
                dialog.show();
                ret = true;
            }
            if (!ret) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
