/*
 * BroadcastReceiver whose onReceive returns at once, leaving the context and intent untouched.
 */
package com.nd.hilauncherdev.myphone.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserPresentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
