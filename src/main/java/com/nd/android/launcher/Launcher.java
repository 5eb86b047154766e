/*
 * Relays the intent it was started with to another activity class in this app, then closes itself.
 */
package com.nd.android.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Launcher extends Activity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent intent = getIntent();
		// Reusing the incoming intent carries its action, extras and flags over to the target
		// activity.
		intent.setClassName(this,
				"com.nd.hilauncherdev.launcher.Launcher");
		startActivity(intent);
		finish();
	}
}
