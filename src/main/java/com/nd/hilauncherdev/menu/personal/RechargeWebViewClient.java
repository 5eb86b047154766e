package com.nd.hilauncherdev.menu.personal;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the status text once the recharge page has finished loading.
 */
final class RechargeWebViewClient extends WebViewClient
{

    RechargeWebViewClient(PersonalRechargeRecordActivity activity)
    {
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url)
    {
        activity.statusTextView.setVisibility(View.GONE);
    }

    final PersonalRechargeRecordActivity activity;
}
