/*
 * Handles plugin status messages on the given looper: codes 1 and 3 show a toast, code 2 may show
 * a toast and then schedules code 4, and code 4 kills the current process.
 */
package com.nd.hilauncherdev.dynamic.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;
import com.baidu.android.launcher.R;

public final class PluginMessageHandler extends Handler {
    private Context context;

    public PluginMessageHandler(Context ctx, Looper looper) {
        super(looper);
        this.context = ctx;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(this.context, R.string.plugin_not_installed, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // For code 2, msg.obj must be a Boolean; a null value would fail on unboxing.
                if ((Boolean) msg.obj) {
                    Toast.makeText(this.context, R.string.plugin_updated_restart, Toast.LENGTH_LONG).show();
                }
                // Runs whether or not the toast was shown, leaving 2000 ms before code 4 ends this
                // process.
                sendEmptyMessageDelayed(4, 2000);
                return;
            case 3:
                Toast.makeText(this.context, R.string.plugin_install_failed, Toast.LENGTH_LONG).show();
                return;
            case 4:
                Process.killProcess(Process.myPid());
                return;
            default:
                return;
        }
    }
}
