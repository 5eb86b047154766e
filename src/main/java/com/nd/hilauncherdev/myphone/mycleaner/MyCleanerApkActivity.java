/*
 * Forwards to MyCleanerActivity with the target extra naming MyCleanerApkActivity, then finishes
 * so only the forwarded screen stays on the back stack.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MyCleanerApkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent(this, MyCleanerActivity.class);
		intent.putExtra("target_activity", "MyCleanerApkActivity");
		startActivity(intent);
		finish();
	}
	
}
