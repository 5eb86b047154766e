/*
 * Writes a 300 × 200 red PNG, opens the crop screen on it with extras naming the target folder and
 * file, and checks what each button reports in CUSTOM_ICON_RESULT. Another test sends the
 * apply-filter broadcast to the open activity and reads the stored filter from SettingsStore.
 * Every test opens the screen through open(), which also runs the main looper so posted loading is
 * done.
 */
package com.nd.hilauncherdev.kitset.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.settings.SettingsStore;

/** Cropping an icon: the caller's picture is cropped into the file it names, and the result says how it went. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

	private Activity open(File picture, File dir) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// A solid colour is enough here; the tests check only that an icon file is written, not
		// its pixels.
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// CUSTOM_ICON_PATH and CUSTOM_ICON_NAME name where the cropped icon goes, here
		// icons/icon.png under the cache directory.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
				.putExtra("CUSTOM_ICON", true).putExtra("CUSTOM_URI", Uri.fromFile(picture))
				.putExtra("CUSTOM_ICON_PATH", dir.getPath()).putExtra("CUSTOM_ICON_NAME", "icon.png");
		Activity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void okSavesTheCroppedIconAndReportsSuccess() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		Activity activity = open(new File(dir, "picture.png"), new File(dir, "icons"));

		activity.findViewById(R.id.crop_ok).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// Result 0 reports success; the -1 default would show the extra was missing.
		assertEquals(0, shadow.getResultIntent().getIntExtra("CUSTOM_ICON_RESULT", -1));
		// A file that does not exist has length 0, so this shows the icon was written with
		// content.
		assertTrue(new File(dir, "icons/icon.png").length() > 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelReportsCancelled() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		Activity activity = open(new File(dir, "picture.png"), new File(dir, "icons"));

		activity.findViewById(R.id.crop_cancel).performClick();
		// Cancel reports 2 in the same extra, and the activity still finishes.
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("CUSTOM_ICON_RESULT", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appliedFilterIsStoredAndDroppedWhenDeleted() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		Activity activity = open(new File(dir, "picture.png"), new File(dir, "icons"));
		String action = "com.nd.android.pandahome2.myphone.apply.filter";

		// Idling the main looper delivers the broadcast to the receiver the activity registered,
		// and the filter path is then stored.
		activity.sendBroadcast(new Intent(action).putExtra("filterPath", "/filters/sepia"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("/filters/sepia", SettingsStore.getInstance2().getFilterEffect());
		// The same path with isDelImage set to "del" resets the stored filter to "no_filter".
		activity.sendBroadcast(new Intent(action).putExtra("filterPath", "/filters/sepia").putExtra("isDelImage", "del"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("no_filter", SettingsStore.getInstance2().getFilterEffect());
	}
}
