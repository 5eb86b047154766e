/*
 * Shows the recharge record page in a WebView. onCreate assembles a query string from fixed
 * request values, the device IMEI and manufacturer, the app version name, the current session id
 * and the HTTP protocol version, loads that URL, then sets the header title and back listener.
 */
package com.nd.hilauncherdev.menu.personal;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.core.session.SessionManager;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.net.HttpRequest;

public class PersonalRechargeRecordActivity extends HiActivity {

    TextView statusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_recharge_record_view);

        statusTextView = (TextView) findViewById(R.id.personal_recharge_record_state_bar);

        // Fixed values sent with every request; SupFun and DivideVersion further down both carry
        // the app version name.
        String SupPhone = "android";
        int mt = 4;
        String ProtocolVersion = HttpRequest.protocolVersion;
        int version = 1;
        int themeType = 40000;
        // Device and session values are read once, when the screen is created.
        String imei = DeviceUtils.getImei(this);
        String sessionid = SessionManager.getSessionId();
        String SupFirm = DeviceUtils.getManufacturer();
        String SupFun = DeviceUtils.getVersionName(this);
        String SupHD = "1";
        String DivideVersion = DeviceUtils.getVersionName(this);
        // Each parameter is appended as name=value, joined by '&', in this fixed order.
        String url = "https://coin-service.example/coin/RechargeOrder.aspx?" +
                "mt=" + mt +
                "&version=" + version +
                "&themeType=" + themeType +
                "&SupPhone=" + SupPhone +
                "&SupFirm=" + SupFirm +
                "&SupFun=" + SupFun +
                "&SupHD=" + SupHD +
                "&DivideVersion=" + DivideVersion +
                "&imei=" + imei +
                "&sessionid=" + sessionid +
                "&ProtocolVersion=" + ProtocolVersion;

        WebView rechargeWebView = (WebView) findViewById(R.id.personal_recharge_record_view_content);
        // Focus goes to the WebView so it receives key input.
        rechargeWebView.requestFocus();
        rechargeWebView.loadUrl(url);
        // JavaScript is turned off and RechargeWebViewClient is attached after loadUrl has been
        // called.
        rechargeWebView.getSettings().setJavaScriptEnabled(false);
        rechargeWebView.setWebViewClient(new RechargeWebViewClient(this));

        HeaderView headerView = (HeaderView) findViewById(R.id.titleBar);
        headerView.setTitle(getResources().getString(
                R.string.common_personal_recharge_record));
        headerView.setLeftClickListener(new RechargeRecordFinishListener(this));
    }
}
