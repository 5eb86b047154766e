/*
 * Dialog-style activity that collects what is needed to join one Wi-Fi network. The SSID and
 * capabilities come from the launching intent, and the security type is derived from the
 * capabilities. The user can switch between dynamic and static IP; static mode reveals fields for
 * IP, gateway, prefix length and two DNS servers. Connect validates the static fields in order and
 * stops at the first bad one with a toast. Otherwise it fills a WifiBean, hands it to
 * WifiConnector and closes.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

public class WifiInfoDialogActivity extends HiActivity implements View.OnClickListener {

    EditText passwordEdit;
    private String ssid;
    private PskType security;
    private String capabilities;
    private EditText ipEdit;
    private View staticIpLayout;
    private EditText gatewayEdit;
    private EditText prefixEdit;
    private EditText dns1Edit;
    private EditText dns2Edit;
    private boolean staticIpEnabled = false;
    private TextView ipAssignmentText;
    private ImageView ipAssignmentIcon;
    private CheckBox showPasswordBox;
    /**
     * Selects between the _zh and _en variants of the IP-assignment drawables.
     */
    private boolean chineseLocale = true;
    private TextView cancelButton;
    private TextView connectButton;
    private View ipAssignmentLine;
    private WifiManager wifiManager;
    /**
     * True on API levels above 10, where the IP-assignment row is shown.
     */
    private boolean sdkAboveTen = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_info_input);

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        chineseLocale = DeviceUtils.isChineseLocale(this);

        if (Build.VERSION.SDK_INT > 10)
            sdkAboveTen = true;
        else
            sdkAboveTen = false;

        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        setTitle(ssid);
        capabilities = intent.getStringExtra("capabilities");
        // The PSK type is derived once here and copied into the bean on connect.
        security = WifiUtil.getPskType(capabilities);

        ipEdit = (EditText) findViewById(R.id.wifi_ip);
        passwordEdit = (EditText) findViewById(R.id.wifi_passwd);
        showPasswordBox = (CheckBox) findViewById(R.id.wifi_showpasswd_checkbox);
        ipAssignmentLine = findViewById(R.id.wifi_ip_assignment_line);
        // On API 10 and below the row is hidden, but the icon keeps its click listener below.
        ipAssignmentLine.setVisibility(sdkAboveTen ? View.VISIBLE : View.GONE);
        gatewayEdit = (EditText) findViewById(R.id.wifi_gateway);
        prefixEdit = (EditText) findViewById(R.id.wifi_prefix);
        dns1Edit = (EditText) findViewById(R.id.wifi_dns1);
        dns2Edit = (EditText) findViewById(R.id.wifi_dns2);
        cancelButton = (TextView) findViewById(R.id.wifi_button_cancle);
        cancelButton.setOnClickListener(this);
        connectButton = (TextView) findViewById(R.id.wifi_button_connect);
        connectButton.setOnClickListener(this);
        ipAssignmentText = (TextView) findViewById(R.id.wifi_ip_assignment_txt);
        ipAssignmentIcon = (ImageView) findViewById(R.id.wifi_ip_assignment);
        ipAssignmentIcon
                .setImageResource(chineseLocale ? R.drawable.wifi_dynamic_zh
                        : R.drawable.wifi_dynamic_en);
        staticIpLayout = findViewById(R.id.wifi_ip_static_layout);
        // The icon and the row both toggle static mode through the same branch in onClick.
        ipAssignmentIcon.setOnClickListener(this);
        ipAssignmentLine.setOnClickListener(this);

        // 设置图片密码显示
        showPasswordBox.setOnCheckedChangeListener(new ShowPasswordListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wifi_ip_assignment
                || id == R.id.wifi_ip_assignment_line) {
            // isShown also needs every ancestor visible, so the toggle follows what is actually on
            // screen rather than only this view's own flag.
            if (!staticIpLayout.isShown()) {
                staticIpLayout.setVisibility(View.VISIBLE);
                staticIpEnabled = true;
                ipAssignmentIcon
                        .setImageResource(chineseLocale ? R.drawable.wifi_static_zh
                                : R.drawable.wifi_static_en);
            } else {
                staticIpLayout.setVisibility(View.GONE);
                staticIpEnabled = false;
                ipAssignmentIcon
                        .setImageResource(chineseLocale ? R.drawable.wifi_dynamic_zh
                                : R.drawable.wifi_dynamic_en);
            }

            // The label is set after either branch, from the flag just updated.
            ipAssignmentText.setText(staticIpEnabled ? R.string.wifi_static
                    : R.string.wifi_dynamics);

        } else if (id == R.id.wifi_button_cancle) {
            finish();
        } else if (id == R.id.wifi_button_connect) {
            WifiConnector connector = new WifiConnector(wifiManager);
            WifiBean bean = new WifiBean();
            bean.setSsid(ssid);
            bean.setCapabilities(capabilities);
            bean.setPasswd(passwordEdit.getText().toString());
            bean.setPskType(security);
            bean.setStatic(staticIpEnabled);

            // Checks run in the order IP, gateway, prefix, DNS1, DNS2. The first failure shows a
            // toast and the method returns without connecting or closing, so the user can correct
            // the field.
            if (staticIpEnabled) {
                boolean saveOk = false;
                String ipAddress = ipEdit.getText().toString();
                if (!WifiUtil.isValidIp(ipAddress)) {
                    MessageHelper.showShortToast(this, String.format(
                            getString(R.string.wifi_ip_faild),
                            getString(R.string.wifi_ip_address)));
                } else if (!WifiUtil.isValidIp(gatewayEdit.getText().toString())) {
                    MessageHelper.showShortToast(this, String.format(
                            getString(R.string.wifi_ip_faild),
                            getString(R.string.wifi_gateway_address)));
                } else {
                    // Empty or non-numeric text becomes 24 and passes; "33" or "-1" parse and fail
                    // the 0..32 range check.
                    int netmask = parsePrefixLength(prefixEdit.getText()
                            .toString());
                    if (netmask < 0 || netmask > 32) {
                        MessageHelper
                                .showShortToast(
                                        this,
                                        String.format(
                                                getString(R.string.wifi_ip_faild),
                                                getString(R.string.wifi_prefix_length)));
                    } else if (!WifiUtil.isValidIp(dns1Edit
                            .getText().toString())) {
                        MessageHelper.showShortToast(this, String.format(
                                getString(R.string.wifi_ip_faild),
                                getString(R.string.wifi_dns1_address)));
                    } else {
                        String dns2 = dns2Edit
                                .getText().toString();
                        // An empty second DNS is accepted; only non-empty text must be a valid IP.
                        if (!"".equals(dns2) && !WifiUtil.isValidIp(dns2)) {
                            MessageHelper
                                    .showShortToast(
                                            this,
                                            String.format(
                                                    getString(R.string.wifi_ip_faild),
                                                    getString(R.string.wifi_dns2_address)));
                        } else {
                            saveOk = true;
                        }
                    }
                }
                if (!saveOk) {
                    return;
                }
                // Values are read from the fields again after validation, and the prefix is parsed
                // a second time, so the bean gets the same fallback of 24.
                bean.setIp(ipEdit.getText().toString());
                bean.setGateway(gatewayEdit
                        .getText().toString());
                bean.setRank(parsePrefixLength(prefixEdit
                        .getText().toString()));
                bean.setDns1(dns1Edit
                        .getText().toString());
                bean.setDns2(dns2Edit
                        .getText().toString());
            }
            // In dynamic mode this is reached with no field checks; the activity closes right
            // after handing off the bean.
            connector.connect(bean);
            finish();
        }
    }

    /**
     * Negative or oversized numbers are returned as parsed; the range check happens at the caller.
     */
    private static int parsePrefixLength(String prefixLength) {
        // Empty or invalid input falls back to 24.
        if (prefixLength == null || "".equals(prefixLength)) {
            return 24;
        }
        try {
            // Integer.valueOf throws on text with spaces or signs it cannot parse, for example "
            // 24", so such input also becomes 24.
            return Integer.valueOf(prefixLength);
        } catch (Exception e) {
            return 24;
        }
    }
}
