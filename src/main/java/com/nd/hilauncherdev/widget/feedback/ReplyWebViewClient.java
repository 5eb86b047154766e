/*
 * Shows a loading dialog while the reply page loads in FeedbackReplyActivity's WebView. On a load
 * error it fills the activity's errorText.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ReplyWebViewClient extends WebViewClient {
    final FeedbackReplyActivity activity;

    ReplyWebViewClient(FeedbackReplyActivity activity) {
        this.activity = activity;
    }

    private ProgressDialog loadingDialog;

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each page start, such as a redirect, first dismisses the previous dialog so that dialogs
        // do not pile up.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(activity.getString(R.string.widget_feedbackreply_loading));
        loadingDialog.show();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        loadingDialog.dismiss();
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
    	// Errors show the same message the activity uses when the URL cannot be built.
    	loadingDialog.dismiss();
    	activity.errorText.setText(activity.getString(R.string.widget_feedbackreply_err_load));
    }
}
