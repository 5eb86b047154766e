/*
 * Shows the short cc_use_success toast; WidgetClickListener posts it through its Handler after a
 * widget is applied.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final WidgetClickListener owner;
    private final Context context;

    ToastRunnable(WidgetClickListener widgetclicklistener, Context context1) {
        owner = widgetclicklistener;
        context = context1;
    }

    @Override
    public final void run() {
        Toast.makeText(context, R.string.cc_use_success, Toast.LENGTH_SHORT).show();
    }
}
