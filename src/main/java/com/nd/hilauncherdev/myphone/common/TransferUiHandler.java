package com.nd.hilauncherdev.myphone.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/**
 * Messages of the transfer screen: 0 refreshes the download's progress each second while it
 * runs, 1 tells that the network is missing, 2 shows that the launcher must be upgraded first.
 */
final class TransferUiHandler extends Handler {
    final BaseTransferActivity activity;

    TransferUiHandler(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.viewState == 0 && !activity.completed) {
                    activity.stateHandler.updateProgress(activity.appContext, activity.progress);
                    sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case 1:
                Toast.makeText(activity, R.string.myphone_network_unavailable, Toast.LENGTH_LONG).show();
                activity.updateViewState(1);
                break;
            case 2:
                activity.contentView.setVisibility(View.GONE);
                activity.stateView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
