package com.nd.hilauncherdev.menu.personal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the status text (visibility 8, GONE) once the recharge page has finished loading.
 */
final class RechargeWebViewClient extends WebViewClient
{

    RechargeWebViewClient(PersonalRechargeRecordActivity activity)
    {
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url)
    {
        activity.statusTextView.setVisibility(8);
    }

    final PersonalRechargeRecordActivity activity;
}
