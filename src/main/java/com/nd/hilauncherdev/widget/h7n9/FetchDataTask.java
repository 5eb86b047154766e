package com.nd.hilauncherdev.widget.h7n9;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Sends success only for a non-empty list, so an empty server list counts as failure.
 */
final class FetchDataTask implements Runnable {
	private final Handler handler;
	final H7N9Widget widget;

	FetchDataTask(H7N9Widget h7n9widget, Handler resultHandler) {
		widget = h7n9widget;
		handler = resultHandler;
	}

	public final void run() {
		List list = widget.fetchData();
		Message message;
		if (list != null && list.size() > 0)
			message = handler.obtainMessage(90989, list);
		else
			message = handler.obtainMessage(-14);
		handler.sendMessage(message);
	}
}
