package com.nd.hilauncherdev.menu.systemhardware;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

/**
 * Main screen of the check menu: it sets the header and its back action, and wires three buttons
 * to opening the device info view, the crash log list and clearing the theme cache.
 */
public class PandaHomeCheckMainActivity extends Activity {
    /**
     * Created while the activity is built on the main thread, so it posts to the main looper.
     */
    Handler handler = new Handler();
    /**
     * Set by ClearThemeCacheListener on each click, replacing any earlier dialog.
     */
    ProgressDialog progressDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system_hardware_info_main_activity);
        HeaderView hv = (HeaderView) findViewById(R.id.theme_head_view);
        hv.setTitle(getResources().getString(R.string.personal_menu_system_pandahome_check_description));
        hv.setLeftClickListener(new CheckMainBackListener(this));
        findViewById(R.id.btn_hardware_test).setOnClickListener(new OpenHardwareTestListener(this));
        findViewById(R.id.btn_launcher_crash).setOnClickListener(new CrashLogButtonListener(this));
        findViewById(R.id.btn_clear_theme_cache).setOnClickListener(new ClearThemeCacheListener(this));
    }
}
