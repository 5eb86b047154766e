package com.nd.hilauncherdev.shop.ndcomplatform;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the payment platform's (NdComPlatform) small-payment service, which can't be had:
 * it takes queued pay requests and pays none of them.
 */
public class LittlePayService extends Service {

	volatile boolean running = true;
	volatile boolean stopRequested;
	final LinkedBlockingQueue taskQueue = new LinkedBlockingQueue();

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 100: a pay request (unpaid, nothing to do); 101: the queue is done.
			if (msg.what == 101) {
				stopSelf();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		new PayQueueWorker(this).start();
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
