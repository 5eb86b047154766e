/*
 * Binds the export service and writes an int into the launcher's prefs, then reads it back through
 * the binder with export turned off and then on. It also asks for the app list with a string that
 * is not a licence. The @Before step points ContextHolder at this test's application before any
 * launcher code runs.
 */
package com.nd.hilauncherdev.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;

/** Another app reads the launcher's settings through the export service once export is allowed; its data lists need a valid licence token. */
@RunWith(RobolectricTestRunner.class)
public class ExportServiceTest {

	@Before
	public void useThisTestsApplication() {
		ContextHolder.setAppContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void settingsAreReadOnlyWhenExportIsAllowed() {
		ExportInterface export = (ExportInterface) Robolectric.buildService(ExportService.class).create().get().onBind(new Intent());
		LauncherSettings.getInstance();
		// commit writes synchronously, so the reads below see 5.
		LauncherSettings.getPrefs().edit().putInt("export_test_columns", 5).commit();
		ExportService.setExportAllowed(false);
		// With export off the read gives 0, neither the stored 5 nor the default 4.
		assertEquals(0, export.getInt2("export_test_columns", 4));

		ExportService.setExportAllowed(true);
		assertEquals(5, export.getInt2("export_test_columns", 4));
		// With export on, a key never written falls back to the default 4.
		assertEquals(4, export.getInt2("export_test_missing", 4));
		// An invalid licence yields null rather than a list.
		assertNull(export.getApps("not a licence"));
	}
}
