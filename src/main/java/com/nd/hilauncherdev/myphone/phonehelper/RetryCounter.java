package com.nd.hilauncherdev.myphone.phonehelper;

import android.content.Context;
import android.content.SharedPreferences;

/** How many times the helper has called the number, kept in the preferences, and how often it may. */
final class RetryCounter {
	final int retryLimit;
	private final SharedPreferences preferences;
	private int retryCount;

	RetryCounter(Context context, int retryLimit) {
		this.retryLimit = retryLimit;
		preferences = context.getSharedPreferences("call_helper", Context.MODE_PRIVATE);
		retryCount = preferences.getInt("retry_count", 0);
	}

	int getRetryCount() {
		return retryCount;
	}

	void increaseRetryCount() {
		retryCount++;
	}

	void save() {
		preferences.edit().putInt("retry_count", retryCount).commit();
	}

	void reset() {
		retryCount = 0;
		save();
	}
}
