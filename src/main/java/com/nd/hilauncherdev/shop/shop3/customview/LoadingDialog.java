/*
 * Shows a progress dialog as soon as it is constructed. It then starts a DismissingClickThread
 * that runs the given listener off the UI thread and dismisses the dialog afterwards.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * 统一loading时的对话框.
 */
public final class LoadingDialog extends ProgressDialog {

    /** 执行任务并在完成后隐藏显示框的线程. */
    private DismissingClickThread thread = null;

    /** 在后台线程中执行的监听器. */
    private View.OnClickListener listener;

    /**
     * 
     * @param context 上下文
     * @param msg 提示信息
     * @param listener 在后台执行的监听器，执行完后隐藏显示框
     */
    private LoadingDialog(Context context, String msg, View.OnClickListener listener, char c) {
        super(context);
        setCancelable(false);

        // The listener must be stored before showAndRun(), which hands it to the thread.
        this.listener = listener;
        setMessage(msg);
        showAndRun();
    }
    
    private LoadingDialog(Context context, String msg, View.OnClickListener listener, short s) {
        super(context);
        setCancelable(true);

        this.listener = listener;
        setMessage(msg);
        showAndRun();
    }

    /**
     * The three-argument form routes to the char constructor and gives a non-cancelable dialog.
     * The form with an unused byte routes to the short constructor and gives a cancelable one; the
     * dummy parameters only pick the overload.
     */
    public LoadingDialog(Context context, String msg, View.OnClickListener listener) {
        this(context, msg, listener, (char) 0);
    }
    
    public LoadingDialog(Context context, String msg, View.OnClickListener listener, byte b) {
        this(context, msg, listener, (short) 0);
    }

    private void showAndRun() {
        show();

        thread = new DismissingClickThread(this, listener);
        thread.start();
    }
}
