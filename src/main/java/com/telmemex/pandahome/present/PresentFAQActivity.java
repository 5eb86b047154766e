/*
 * FAQ screen: a header container wrapping a WebView that loads one fixed page. Back navigation
 * first walks the WebView history, for both the header click (FaqBackListener) and the hardware
 * Back key, and leaves the screen only when no history remains.
 */
package com.telmemex.pandahome.present;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.net.HttpRequest;

public class PresentFAQActivity extends Activity {

    public static final String TAG = PresentFAQActivity.class.getSimpleName();

    private MyphoneContainer container;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new MyphoneContainer(this);
        setContentView(container);

        // Inflated with no parent and handed to the container, which shows it under a header
        // titled with present_faq_view_name.
        View mContentView = LayoutInflater.from(this).inflate(R.layout.present_faq, null);
        container.setContentView(getString(R.string.present_faq_view_name), mContentView);
        container.setHeaderClickListener(new FaqBackListener(this));

        webView = (WebView)findViewById(R.id.webview_faq);
        webView.setWebViewClient(new WebViewClient());
        // The FAQ is a fixed remote page, on the server that the launcher's server setting names
        // (none set: nothing is loaded). The plain WebViewClient keeps link clicks inside this
        // WebView rather than opening a browser.
        String faqUrl = HttpRequest.buildUrl("http://faq.launcher.example/appfaqs/launcher/201412092258349.shtml?1422596608");
        if (faqUrl != null) {
            webView.loadUrl(faqUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed here and returns true while the WebView has history. Every other key,
        // including Back on the first page, goes to the default handling, where Back finishes the
        // activity.
        if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){
            webView.goBack();
            flag = true;
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
