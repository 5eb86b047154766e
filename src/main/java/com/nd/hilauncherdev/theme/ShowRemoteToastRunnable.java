/*
 * Runnable that shows a short toast saying a higher API level is needed; it is posted to a handler
 * so the toast appears on that handler's thread.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.widget.Toast;

final class ShowRemoteToastRunnable implements Runnable {
    private final Context context;

    ShowRemoteToastRunnable(Context context) {
        this.context = context;
    }
    
    @Override
    public final void run() {
        Toast.makeText(context, R.string.need_higher_api_level, Toast.LENGTH_SHORT).show();
    }
}
