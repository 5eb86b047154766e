/*
 * Watches phone call states and tells a CallFinishListener when a call has ended. autoEnabled is
 * static, so enableAuto and disableAuto affect every watcher, and finishCall sets it back to true.
 * While it is off, only an idle state that follows an off-hook state counts.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * @brief 来电状态的监听，通知分发
 */
public final class PhoneStateWatcher extends PhoneStateListener {

	private boolean inCall = false;
	private static boolean autoEnabled = true;
	private CallFinishListener listener;
	private RetryCounter pluginInfo;

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			if (autoEnabled) {
				// 空闲状态分为两种，一种为结束通话、另一种为待机状态
				finishCall();
			} else {
				if (inCall) {
					// 通话中开关被关闭，挂断后进入空闲状态
					inCall = false;
					if (listener != null && listener.needFinish()) {
						finishCall();
					} else {
						// Without a RetryCounter, the hang-up is dropped and the listener is not
						// notified.
						if (pluginInfo != null) {
							int mRetryCount = pluginInfo.getRetryCount();
							// With retryLimit 3, counts 0 to 2 are increased and saved, and the
							// hang-up that finds count 3 notifies the listener.
							if (mRetryCount >= pluginInfo.retryLimit) {// 次数已达上限
								finishCall();
							} else {
								pluginInfo.increaseRetryCount();
								pluginInfo.save();
							}
						}
					}
				}
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// 接电话状态表示正在通话中，待机状态时来电会从 空闲->响铃->接电话
			inCall = true;
			break;
		default:
			break;
		}
	}

	public final void setPluginInfo(RetryCounter pluginInfo) {
		this.pluginInfo = pluginInfo;
	}

	public static void disableAuto() {
		autoEnabled = false;
	}

	public static void enableAuto() {
		autoEnabled = true;
	}

	public static boolean isAutoEnabled() {
		return autoEnabled;
	}

	public final void setListener(CallFinishListener listener) {
		this.listener = listener;
	}

	private void finishCall() {
		autoEnabled = true;
		if (listener != null) {
			listener.onFinish();
		}
	}

}
