/*
 * Turns status codes posted to a given Looper into feedback: 1 shows the updated-restart toast, 3
 * the load-failed toast, 2 maybe the install-failed toast and then queues 4 after 2000 ms, and 4
 * kills the current process.
 */
package com.nd.hilauncherdev.dynamic.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;
import com.baidu.android.launcher.R;

public final class PluginStatusHandler extends Handler {
	private Context context;

	public PluginStatusHandler(Context context, Looper looper) {
		super(looper);
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(this.context, R.string.plugin_updated_restart, Toast.LENGTH_SHORT).show();
			break;

		case 2:
			// msg.obj must be a Boolean; a null or other object throws before the delayed kill is
			// queued.
			boolean toastContent = ((Boolean) msg.obj).booleanValue();
			if (toastContent)
				Toast.makeText(this.context, R.string.plugin_install_failed, Toast.LENGTH_LONG).show();
			sendEmptyMessageDelayed(4, 2000L);
			break;

		case 3:
			Toast.makeText(this.context, R.string.plugin_load_failed, Toast.LENGTH_LONG).show();
			break;

		case 4:
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
