/*
 * Runnable that shows a short toast with the install-success string in the given context.
 * WidgetLaunchClickListener posts it through its Handler, so the toast appears on that handler's
 * thread.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    final WidgetLaunchClickListener outer;
    private final Context context;

    ShowToastRunnable(final WidgetLaunchClickListener root,
                               final Context context) {
        this.outer = root;
        this.context = context;
    }
    @Override
    public final void run() {
        Toast.makeText(context, R.string.laucher_install_success, Toast.LENGTH_SHORT)
                .show();
    }
}
