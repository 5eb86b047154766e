/*
 * Background thread that runs a click listener with a null view, then dismisses the given dialog
 * whatever the outcome.
 */
package com.nd.hilauncherdev.framework.view;

import android.app.ProgressDialog;
import android.view.View;

final class DismissingClickThread extends Thread {
    final ProgressDialog dialog;
    
    private View.OnClickListener listener = null;

    public DismissingClickThread(final ProgressDialog dialog, final View.OnClickListener listener) {
        super();
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // Any Throwable is only printed, including the NullPointerException a null listener
            // would cause, so the finally block still dismisses the dialog.
            listener.onClick(null);
        } catch (final Throwable e) {
                e.printStackTrace();
        }finally {
            try {
                dialog.dismiss();
            } catch (Exception e2) {
            	e2.printStackTrace();
            }
        }
    }

}
