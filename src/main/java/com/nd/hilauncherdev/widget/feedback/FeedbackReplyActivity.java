/*
 * Shows the server's list of feedback replies in a WebView with JavaScript off, loading it once in
 * onCreate. The query asks for Chinese or English according to AppContextHolder.isZh(), then gets
 * the device parameters added by FeedbackUtil.buildUrl. Page progress and load errors are handled
 * by ReplyWebViewClient.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.url.UrlConfig;
import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * Reply Activity
 * 
 */
public class FeedbackReplyActivity extends Activity implements View.OnClickListener{
	private WebView webView;
	private TextView backButton;
	TextView errorText;
	private FeedbackUtil feedbackUtil;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.widget_feedback_reply);

		feedbackUtil = new FeedbackUtil(this);
		backButton = (TextView) findViewById(R.id.feedback_reply_back_button);
		webView = (WebView) findViewById(R.id.feedback_reply_webview);
		errorText = (TextView) findViewById(R.id.feedback_reply_error_text);

		ReplyWebViewClient replyWebViewClient = new ReplyWebViewClient(this);

		webView.getSettings().setJavaScriptEnabled(false);
		webView.setWebViewClient(replyWebViewClient);
        
		backButton.setOnClickListener(this);
        
        // Without a network only a toast appears; no request is made and the WebView stays empty.
        if(!FeedbackUtil.isNetworkAvailable(this)) {
        	Toast.makeText(this, getString(R.string.widget_feedback_disable_net), Toast.LENGTH_SHORT).show();
        } else {
			String url;
			// The base already holds "?lan=...", so buildUrl joins its own parameters with "&".
			if(AppContextHolder.isZh()) {
				url = UrlConfig.feedbackListUrl + "?lan=zh";
			}else{
				url = UrlConfig.feedbackListUrl + "?lan=en";
			}
		    // Null contact and content make buildUrl leave out those two parameters.
		    // The list comes from the server that stands for the feedback server; with none set
		    // nothing is loaded.
		    String target = HttpRequest.buildUrl(feedbackUtil.buildUrl(null, null, url));
		    // On a null result the error text stands in for the page.
		    if (target != null) {
		        webView.loadUrl(target);
		    } else {
		        errorText.setText(getString(R.string.widget_feedbackreply_err_load));
		    }
        }

	}

	/**
	 * The back button only finishes this activity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feedback_reply_back_button:
				this.finish();
				break;
		}
	}
}
