/*
 * Screen shown when validation fails. It sets up a header whose left action uses
 * FinishClickListener and a retry button wired to RetryClickListener, then broadcasts an internal
 * close-readme action. The listener chain reads the context, handler and progressDialog fields
 * directly. onDestroy dismisses a dialog that is still showing so it does not outlive the
 * activity.
 */
package com.nd.hilauncherdev.validate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

public class ValidateFailActivity extends Activity {

    Context context;

    private Button retryButton;

    ConfirmDialog progressDialog;
    /**
     * Built when the activity is constructed, so it is bound to that thread's looper, and the
     * toast runnables run there.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0x7f0301c0);
        context = this;
        HeaderView headerView = (HeaderView) findViewById(0x7f07002a);
        headerView.setTitle(null);
        headerView.setLeftClickListener(new FinishClickListener(this));

        retryButton = (Button) findViewById(0x7f070704);
        retryButton.setOnClickListener(new RetryClickListener(this));
        //关闭readme
        Intent intent = new Intent("com.nd.pandahome.internal.close.readme");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
