/*
 * Runs a click listener on a background thread, then dismisses the owning LoadingDialog, so the
 * dialog stays up until the listener returns or throws.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.view.View;

/**
 * 对话框隐藏线程.
 */
final class DismissingClickThread extends Thread {

    /** 显示框. */
    final LoadingDialog dialog;

    /** 显示框隐藏前执行的监听器. */
    private View.OnClickListener listener = null;

    /**
     * 构造函数.
     * @param dialog 显示框
     * @param listener 显示框隐藏前执行的监听器
     */
    public DismissingClickThread(LoadingDialog dialog, View.OnClickListener listener) {
        super();
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // The listener receives a null View, so it must not touch its argument. Any Throwable
            // it throws is printed, and the dismiss in finally still runs.
            this.listener.onClick(null);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
