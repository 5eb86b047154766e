/*
 * Hosts the Wi-Fi network list screen inside a MyphoneContainer with a title header. It turns
 * Wi-Fi on when resuming. While in the foreground it runs a timer task every 6 s, and while
 * started it listens for connectivity, Wi-Fi state and scan-result broadcasts through helper
 * receivers. On API 10 and below it also shows a static-IP row whose toggle reflects the system
 * "wifi_use_static_ip" setting. Its set button has its own listener.
 */
package com.nd.hilauncherdev.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;

import java.util.List;
import java.util.Timer;

public class WifiSetMainActivity extends HiActivity {
    Context context;
    /**
     * WIFI wifiManager
     */
    private WifiManager wifiManager;
    /**
     * WIFI status manager
     */
    WifiStatusManager wifiHelper;
    /**
     * WIFI listView
     */
    ListView wifiListView;
    /**
     * WIFI Item List
     */
    List wifiItems;

    /**
     * The inverse of WifiInfoDialogActivity's API check: true on API 10 and below, where the
     * static-IP controls are shown.
     */
    private boolean legacyApi = false;
    private View staticSetLayout;
    boolean useStaticIp = false;
    private View staticButton;
    private TextView staticButtonText;
    private View setButton;
    private Timer refreshTimer;
    WifiListAdapter listAdapter;

    /**
     * Built during construction, so it binds to the thread that creates the activity.
     */
    Handler handler = new WifiListHandler(this);

    private MyphoneContainer container;
    private BroadcastReceiver connectivityReceiver = new WifiStateReceiver(
            this);

    private BroadcastReceiver scanResultsReceiver = new ScanResultsReceiver(
            this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 符合设计图的标题栏布局
        container = new MyphoneContainer(this);
        setContentView(container);// View添加到container中
        container.setContentView(getString(R.string.wifi_set),
                LayoutInflater.from(this).inflate(R.layout.wifi_list_main,
                        null));
        container.setHeaderClickListener(new WifiHeaderClickListener(
                this));
        setContentView(container);//添加到Activity中

        context = this;
        if (Build.VERSION.SDK_INT > 10) {
            legacyApi = false;
        } else {
            legacyApi = true;
        }
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // 取得view
        wifiListView = (ListView) findViewById(R.id.wifi_list);
        wifiHelper = WifiStatusManager.getInstance(context);
        staticSetLayout = findViewById(R.id.wifi_static_set_layout);
        // On newer API levels the whole static-set layout stays hidden and the button fields below
        // stay null.
        staticSetLayout.setVisibility(legacyApi ? View.VISIBLE : View.GONE);
        if (legacyApi) {
            // The flag is read once at creation; updateStaticIpText then draws the matching label
            // and icon.
            useStaticIp = readStaticIpSetting();
            staticButton = findViewById(R.id.wifi_staic_btn);
            staticButtonText = (TextView) findViewById(R.id.wifi_staic_btn_text);
            setButton = findViewById(R.id.wifi_set_btn);
            updateStaticIpText();
            staticButton
                    .setOnClickListener(new StaticIpToggleListener(this));
            setButton.setOnClickListener(new StaticIpSetListener(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both receivers are registered here and unregistered in onStop. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two methods must
        // stay paired.
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(connectivityReceiver, intent);
        registerReceiver(scanResultsReceiver, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(scanResultsReceiver);
    }

    /**
     * Uses staticButtonText, which is assigned only on the legacy path, so call it only when
     * legacyApi is true.
     */
    final void updateStaticIpText() {
        if (!useStaticIp) {
            staticButtonText.setText(R.string.wifi_dyn_ip_text);
            staticButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wifi_dymn_icon, 0);
        } else {
            staticButtonText.setText(R.string.wifi_static_ip_text);
            staticButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.wifi_static_icon, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK shows the success toast; every other result is
        // ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(context,
                        context.getString(R.string.wifi_info_edit_suc),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A value of 1 means static IP; any other value, or a missing setting
     * (SettingNotFoundException), yields false.
     */
    final boolean readStaticIpSetting() {
        try {
            return Settings.System.getInt(getContentResolver(),
                    "wifi_use_static_ip") == 1 ? true : false;
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wi-Fi is switched on at every resume when it is off, so the list has something to scan.
        if (!wifiManager.isWifiEnabled()) {
            wifiHelper.enableWifi();
        }
        // A cancelled Timer cannot be rescheduled, so each resume creates a new one. The first run
        // is 5 s later, then every 6 s.
        refreshTimer = new Timer();
        refreshTimer.schedule(new WifiRefreshTask(this), 5000, 6000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause stops the refresh timer while the screen is not in the foreground.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

}
