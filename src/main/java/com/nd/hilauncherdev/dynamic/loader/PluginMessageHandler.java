package com.nd.hilauncherdev.dynamic.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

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
                Toast.makeText(this.context, 2131427582, 0).show();
                return;
            case 2:
                if ((Boolean) msg.obj) {
                    Toast.makeText(this.context, 2131427583, 1).show();
                }
                sendEmptyMessageDelayed(4, 2000);
                return;
            case 3:
                Toast.makeText(this.context, 2131427584, 1).show();
                return;
            case 4:
                Process.killProcess(Process.myPid());
                return;
            default:
                return;
        }
    }
}
