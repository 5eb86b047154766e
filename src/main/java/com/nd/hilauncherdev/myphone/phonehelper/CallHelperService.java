/*
 * Dials a number taken from the start intent and keeps a draggable "call again" overlay button on
 * screen. onStartCommand resets a persisted RetryCounter, registers a fresh PhoneStateWatcher,
 * adds the overlay and places the first call; onFinish stops the service, and onDestroy
 * unregisters the watcher and removes the overlay.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.android.launcher.R;

/**
 * Call helper: calls "phoneNumber" (on the speaker when "openHf"), and shows a floating button
 * that calls it again, up to "times" calls; PhoneStateWatcher counts the hang-ups and ends the
 * helper when the calls are used up.
 */
public class CallHelperService extends Service implements CallFinishListener {

	/**
	 * Finger position on the screen (screenX/Y) and inside the button (touchX/Y);
	 * updateViewPosition subtracts one from the other.
	 */
	float screenX;
	float screenY;
	float touchX;
	float touchY;
	float downX;
	float downY;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private TextView floatView;
	private PhoneStateWatcher watcher;
	private RetryCounter counter;
	private String phoneNumber;
	private boolean openHf;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without a number there is nothing to dial, so the service ends before any listener or
		// overlay exists.
		if (intent == null || intent.getStringExtra("phoneNumber") == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		phoneNumber = intent.getStringExtra("phoneNumber");
		openHf = intent.getBooleanExtra("openHf", false);
		// A missing or non-positive times becomes 1, and reset zeroes any count persisted from an
		// earlier run.
		counter = new RetryCounter(this, Math.max(1, intent.getIntExtra("times", 1)));
		counter.reset();
		PhoneStateWatcher.disableAuto();
		// A second start replaces the watcher, so the old one is unregistered first and only one
		// listener gets call states.
		if (watcher != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(watcher, PhoneStateListener.LISTEN_NONE);
		}
		watcher = new PhoneStateWatcher();
		watcher.setListener(this);
		watcher.setPluginInfo(counter);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(watcher, PhoneStateListener.LISTEN_CALL_STATE);
		showFloatView();
		call();
		return START_NOT_STICKY;
	}

	private void showFloatView() {
		if (floatView != null) {
			return;
		}
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		floatView = new TextView(this);
		floatView.setText(R.string.call_helper_call_again);
		floatView.setOnClickListener(new ServiceClickListener(this));
		floatView.setOnTouchListener(new ServiceTouchListener(this));
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowManager.addView(floatView, layoutParams);
	}

	/** Moves the floating button to follow the finger. */
	final void updateViewPosition() {
		// Keeps the touched point under the finger: finger at (300, 500), touched at (20, 10)
		// inside the button, gives x 280, y 490.
		layoutParams.x = (int) (screenX - touchX);
		layoutParams.y = (int) (screenY - touchY);
		windowManager.updateViewLayout(floatView, layoutParams);
	}

	/** The floating button calls the number again. */
	final void onFloatViewClick() {
		call();
	}

	private void call() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		// A Service has no task of its own, so starting an activity from it needs this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
			if (openHf) {
				((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(true);
			}
		} catch (Exception e) {
			// A refused call, such as one without the call permission, is only logged; the helper
			// and its button stay.
			e.printStackTrace();
		}
	}

	@Override
	public boolean needFinish() {
		// With times 3 this is true once the count reaches 2; with times 1 it is true from the
		// start.
		return counter.getRetryCount() + 1 >= counter.retryLimit;
	}

	@Override
	public void onFinish() {
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops call-state callbacks into a destroyed service, and the overlay
		// window is removed with it.
		if (watcher != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(watcher, PhoneStateListener.LISTEN_NONE);
		}
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
	}
}
