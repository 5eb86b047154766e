/*
 * Enum of five signal bands, each pairing a string resource for its word with a drawable for its
 * icon; callers read them via getText and getIconResId.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Context;

import com.baidu.android.launcher.R;

/**
 * Signal strength bands (see WifiStatusManager.signalLevelOf), with their word and icon.
 */
public enum SignalLevel {
	RSSI_NOTHING(R.string.wifi_signal_nothing, R.drawable.wifi_signal_0),
	RSSI_BAD(R.string.wifi_signal_bad, R.drawable.wifi_signal_1),
	RSSI_NORMAL(R.string.wifi_signal_normal, R.drawable.wifi_signal_2),
	RSSI_GOOD(R.string.wifi_signal_good, R.drawable.wifi_signal_3),
	RSSI_PERFECT(R.string.wifi_signal_perfect, R.drawable.wifi_signal_4);

	private final int textId;
	private final int iconResId;

	SignalLevel(int textId, int iconResId) {
		this.textId = textId;
		this.iconResId = iconResId;
	}

	/**
	 * Resolves the text id with the given context, so the word follows that context's locale
	 * resources.
	 */
	public final String getText(Context context) {
		return context.getString(textId);
	}

	public final int getIconResId() {
		return iconResId;
	}
}
