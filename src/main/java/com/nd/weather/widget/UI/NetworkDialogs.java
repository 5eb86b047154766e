/*
 * Shows a dialog saying no network is available and asking whether to open network settings. Yes
 * goes to NetworkSettingsClickListener, and no just cancels.
 */
package com.nd.weather.widget.UI;

import com.nd.weather.widget.R;

import android.content.Context;


/**
 * 检测网络的对话框
 * 
 *
 */
public final class NetworkDialogs {
    /**
     * 弹出对话框，提示用户没有可用网络，并询问是否进行网络设置。
     * 
     * @param context
     *            应用的执行上下文
     */
    public static void showNoNetworkDialog(Context context) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle("没有可用的网络");
        builder.setMessage("是否对网络进行设置？");
        builder.setPositiveButton(R.string.yes, new NetworkSettingsClickListener(context));
        builder.setNegativeButton(R.string.no, new CancelClickListener());
        // create builds a new dialog on each call, so every invocation shows a fresh one.
        builder.create().show();

    }
}
