/*
 * Saves one drawer app, passes it to the app choose dialog as already selected, waits for the
 * dialog to load its apps, then confirms without tapping anything. The result must hold exactly
 * that app, and the activity must finish.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.AppChooserListActivityTest;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

/** The app choose dialog marks the caller's chosen apps and "confirm" hands them back. */
@RunWith(RobolectricTestRunner.class)
public class AppChooseDialogActivityTest {

	@Test
	public void preselectedAppIsHandedBack() throws Exception {
		// The apps load on the shared serial executor, which earlier tests' tasks may still hold.
		Field serial = BackgroundExecutors.class.getDeclaredField("fixedExecutor");
		serial.setAccessible(true);
		// The null receiver is used because the field is static; getDeclaredField with
		// setAccessible reaches it even if it is not public, and throws if the field is missing.
		serial.set(null, null);
		ArrayList<SerializableAppInfo> selected = new ArrayList<SerializableAppInfo>();
		// The saved app is converted to its serializable form, which is what the "selected" extra
		// carries.
		selected.add(AppChooserListActivityTest.saveDrawerApps(RuntimeEnvironment.getApplication(), "com.example.mail").get(0).toSerializable());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppChooseDialogActivity.class).putExtra("selected", selected);
		AppChooseDialogActivity activity = Robolectric.buildActivity(AppChooseDialogActivity.class, intent).setup().get();
		// The dialog waits up to 250 × 20 ms, about 5 s, and idles the main looper each round so
		// results posted from the loading thread are delivered; it stops as soon as firstItems is
		// set.
		for (int i = 0; i < 250 && activity.firstItems == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// No row is clicked, so whatever confirm returns came from the preselected list alone.
		activity.findViewById(R.id.simple_add_folder_bt).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		List<?> result = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("result");
		assertEquals(1, result.size());
		assertEquals("com.example.mail", ((SerializableAppInfo) result.get(0)).intent.getComponent().getPackageName());
		assertTrue(activity.isFinishing());
	}
}
