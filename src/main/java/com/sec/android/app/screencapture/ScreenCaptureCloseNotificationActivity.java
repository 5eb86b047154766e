/*
 * Short-lived activity that cancels notification 91 and opens the file named by the "imgPath"
 * extra in any app that views images. It finishes at once whether or not a viewer started.
 */
package com.sec.android.app.screencapture;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Opened from the capture's notification: removes the notification and shows the picture
 * ("imgPath") in the phone's picture viewer.
 */
public class ScreenCaptureCloseNotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(91);
		String path = getIntent().getStringExtra("imgPath");
		// A missing extra or a file no longer on disk skips the viewer, but the activity still
		// finishes.
		if (path != null && new File(path).exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With no app able to show images, startActivity throws ActivityNotFoundException;
			// catching it lets the screen close anyway.
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
