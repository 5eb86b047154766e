/*
 * Callback that ReceiverDispatcher invokes with every intent it dispatches.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.Intent;

public abstract interface IntentHandler {

	public abstract void onReceive(Context context, Intent intent);
}
