/*
 * Shows a titled web page inside the theme shop. onCreate reads the URL and title from the
 * launching intent, wires the header's back click, a progress chrome client and
 * NetPlanWebViewClient, then loads the page only if WebViewUtils.isSafeUrl accepts the URL. The
 * back key steps back through the web view's history before it leaves the activity.
 */
package com.nd.hilauncherdev.shop.shop6.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.WebViewUtils;

/**
 * 类描述：主题网页详情
 */
public class ThemeShopV6NetPlanWebActivity extends Activity {
    private String postUrl = "";// 网页URL地址
    private String postTitle = "";// 网页标题
    public WebView webView;
    View loadingView;
    ProgressBar progressBar;
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.apptheme_netplan_web_layout);

        Intent intent = getIntent();
        // A missing extra becomes an empty string, so postUrl and postTitle are never null after
        // this point.
        postUrl = intent.getStringExtra("postUrl") == null ? "" : intent
                .getStringExtra("postUrl");
        postTitle = intent.getStringExtra("postTitle") == null ? ""
                : intent.getStringExtra("postTitle");

        loadingView = findViewById(R.id.apptheme_netplan_loading_view);
        progressBar = (ProgressBar) findViewById(R.id.apptheme_netplan_loadingview_progressbar);

        webView = (WebView) findViewById(R.id.apptheme_netplan_webview);
        headerView = (HeaderView) findViewById(R.id.header_view);
        headerView.setTitle(postTitle);
        headerView.setLeftClickListener(new BackClickListener(this));
        WebViewUtils.removeSearchBoxBridge(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLightTouchEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginsEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // Links clicked inside the page go to NetPlanWebViewClient, which hands them to UriParser
        // instead of loading them here.
        webView.setWebViewClient(new NetPlanWebViewClient(this));
        webView.setVisibility(View.VISIBLE);

        // With an empty or rejected URL, no page is loaded at all.
        if (WebViewUtils.isSafeUrl(postUrl)) {
            StringBuffer arg0 = new StringBuffer(postUrl);
            webView.loadUrl(arg0.toString());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while the page has history, so only the first page passes it on
        // to the default Activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
