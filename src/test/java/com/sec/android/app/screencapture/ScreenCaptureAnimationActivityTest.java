/*
 * Robolectric test that writes a real 20x30 PNG to a temp file and opens the capture animation
 * activity with its path in the imgPath extra. It then reads notification 91 back from the
 * shadowed NotificationManager and checks that its content intent opens the close-notification
 * activity with the same path.
 */
package com.sec.android.app.screencapture;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** After a screen capture the picture shrinks away and a notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureAnimationActivityTest {

	private static ScreenCaptureAnimationActivity show(String path) {
		// Builds and fully sets up the activity with only the imgPath extra.
		return Robolectric.buildActivity(ScreenCaptureAnimationActivity.class, new Intent().putExtra("imgPath", path)).setup().get();
	}

	@Test
	public void theCaptureIsShownAndItsNotificationOpensIt() throws Exception {
		File picture = File.createTempFile("capture", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real, decodable image is written, and the try block closes the stream before the
			// activity reads the file.
			Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		show(picture.getPath());
		// Looks the notification up by id 91; if nothing was posted under that id, the next line
		// fails reading contentIntent.
		Notification shown = Shadows.shadowOf(manager).getNotification(91);
		Intent open = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ScreenCaptureCloseNotificationActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(picture.getPath(), open.getStringExtra("imgPath"));
	}
}
