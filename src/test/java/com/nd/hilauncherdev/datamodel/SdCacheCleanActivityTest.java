/*
 * Builds a cache folder holding a nested file and opens the SD cache dialog with a label, a size
 * and that folder's path as extras. It checks that the summary names the label and size, clicks
 * the positive button, waits for the activity to finish, and checks that the folder is gone.
 */
package com.nd.hilauncherdev.datamodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.android.pandahome2.R;

/** The SD cache dialog says what it cleans, and "Clean" deletes the cache folders and closes it. */
@RunWith(RobolectricTestRunner.class)
public class SdCacheCleanActivityTest {

	@Test
	public void cleanDeletesTheCacheFoldersAndCloses() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcache");
		// A subfolder with a file in it, so the clean has to remove nested contents; the && means
		// createNewFile runs only if mkdirs succeeded.
		assertTrue(new File(dir, "sub").mkdirs() && new File(dir, "sub/a.tmp").createNewFile());
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(dir.getAbsolutePath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdCacheCleanActivity.class)
				.putExtra("label", "Maps").putExtra("data_size", "2 MB").putStringArrayListExtra("paths", paths);
		SdCacheCleanActivity activity = Robolectric.buildActivity(SdCacheCleanActivity.class, intent).setup().get();
		String summary = ((TextView) activity.findViewById(R.id.sdcache_dialog_summary)).getText().toString();
		assertTrue(summary, summary.contains("Maps") && summary.contains("2 MB"));

		activity.findViewById(R.id.positive_button).performClick();
		// Same polling as elsewhere: at most 250 rounds of 20 ms, stopping as soon as the activity
		// is finishing.
		for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		// The folder itself must be gone, not just emptied.
		assertFalse(dir.exists());
	}
}
