/*
 * Asks the user how to turn hidden-app password mode back on: keep the previous password, set a
 * new one, or cancel. Keeping it switches password mode on and returns RESULT_OK with
 * use_last_pwd. Resetting opens AppHideEncriptSettingActivity, passes on the entry extras and
 * closes this screen. onCreate tries to hide the navigation bar before the content is inflated.
 */
package com.nd.hilauncherdev.drawer.apphide;

import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.lang.reflect.Method;

/**
 * 安全模式口令方式选择
 */
public class AppHideEncriptTypeChooseActivity extends HiActivity implements View.OnClickListener {
    /**
     * Result extra keys; the matching one is set to true on each outcome.
     */
    public static String useLastPwdExtra = "use_last_pwd";
    public static String setNewPwdExtra = "set_new_pwd";
    private boolean fromLauncher;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result from a child is reported as set_new_pwd. Otherwise the background that the
        // reset button hid is shown again.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra(setNewPwdExtra, true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            View bgView = findViewById(R.id.choose_layout_bg);
            if (bgView != null) {
                bgView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_use_last_pwd) {
            // Reuses whatever password is already stored; nothing is checked here.
            DrawerPrefs.enablePasswordMode();
            Intent intent = new Intent();
            intent.putExtra(useLastPwdExtra, true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.button_reset_pwd) {
            View bgView = findViewById(R.id.choose_layout_bg);
            if (bgView != null) {
                bgView.setVisibility(View.INVISIBLE);
            }
            Intent i = new Intent(this, AppHideEncriptSettingActivity.class);
            i.putExtra("fromLauncher",fromLauncher);
            // Passes FROM_APPHIDE_SETTING on so the settings screen picks its layout and cancel
            // behaviour from it.
            i.putExtra("FROM_APPHIDE_SETTING", getIntent().getBooleanExtra("FROM_APPHIDE_SETTING", false));
            ActivityLauncher.startActivity(AppHideEncriptTypeChooseActivity.this, i);
            finish();
        } else if (view.getId() == R.id.use_last_pwd) {
            // 取消按钮
            setResult(RESULT_CANCELED);
            // Closes after setting RESULT_CANCELED, which leaves password mode unchanged.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called through reflection on SDK 14 and above; any failure is printed and ignored, and
        // the screen still opens.
        if (DeviceUtils.getSdkVersion() >= 14) {
            try {
                View mainView = getWindow().getDecorView();
                Method m = mainView.getClass().getMethod("setSystemUiVisibility", int.class);
                m.invoke(mainView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_apphide_encript_choose);
        findViewById(R.id.button_use_last_pwd).setOnClickListener(this);
        findViewById(R.id.button_reset_pwd).setOnClickListener(this);
        findViewById(R.id.use_last_pwd).setOnClickListener(this);

        Intent intent = this.getIntent();
        // True when the extra is absent; it is forwarded to the settings screen.
        fromLauncher = intent.getBooleanExtra("fromLauncher",true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLauncher.onResume(this, true);
    }

}
