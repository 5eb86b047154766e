/*
 * Shows a web page in a titled container, with no-network, loading and error views layered over a
 * WebView. onCreate reads the URL and title from intent extras and builds the layout. It then
 * either shows the no-network view, or configures the WebView and loads the URL through
 * LuckyWebViewClient, which switches the views as the page loads. The back key steps back through
 * the page history before leaving.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.StateViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.WebViewUtils;

public class LuckyWebActivity extends HiActivity {

	private Context context;
	private RelativeLayout contentLayout;
	private MyphoneContainer container;
	WebView webView;
	private View noNetworkView;
	View loadingView;
	View errorView;
	private String url;
	private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Absent values become empty strings, so the code below never sees a null URL or title.
        this.url = getIntent().getExtras().getString("web_url");
        if (this.url == null) {
            this.url = "";
        }
        this.title = getIntent().getExtras().getString("title_str");
        if (this.title == null) {
            this.title = "";
        }
        this.container = new MyphoneContainer(this.context);
        this.contentLayout = new RelativeLayout(this.context);
        this.container.setContentView(this.title, this.contentLayout);
        this.webView = new WebView(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.contentLayout.addView(this.webView, params);
        this.noNetworkView = StateViewFactory.createErrorView(this.context, this.contentLayout, 4);
        this.noNetworkView.setVisibility(View.GONE);
        // The loading view is left visible from the start; LuckyWebViewClient hides it when the
        // page finishes or fails.
        this.loadingView = StateViewFactory.createErrorView(this.context, this.contentLayout, 1);
        this.errorView = StateViewFactory.createErrorView(this.context, this.contentLayout, 0);
        this.errorView.setVisibility(View.GONE);
        // HeaderBackListener receives taps on the container header.
        this.container.setHeaderClickListener(new HeaderBackListener(this));
        setContentView(this.container);
        if (!DeviceUtils.isNetworkAvailable(this.context)) {
            this.noNetworkView.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.GONE);
        }else{
            WebViewUtils.removeSearchBoxBridge(this.webView);

            WebSettings settings = this.webView.getSettings();
            // JavaScript stays off for every page loaded here.
            settings.setJavaScriptEnabled(false);
            this.webView.getSettings().setLightTouchEnabled(true);
            this.webView.setWebViewClient(new LuckyWebViewClient(this));

            // URLs that fail isSafeUrl are never loaded, so the error view is shown instead.
            if (WebViewUtils.isSafeUrl(this.url)) {
                this.webView.loadUrl(this.url);
            } else {
                this.errorView.setVisibility(View.VISIBLE);
                this.webView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
            }
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first walks the WebView's history; the activity gets the key only when there is no
		// earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
