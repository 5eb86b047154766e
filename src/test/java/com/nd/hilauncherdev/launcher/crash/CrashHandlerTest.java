package com.nd.hilauncherdev.launcher.crash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/** A crash is recorded: the handler takes over the default one and writes the trace with the device's details. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void crashIsWrittenToTheCrashFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(RuntimeEnvironment.getApplication());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() == handler);

		String name = handler.saveCrashLog(new IllegalStateException("boom", new RuntimeException("inner cause")));
		assertNotNull(name);
		String log = new String(Files.readAllBytes(new File(AppContextHolder.getBaseDir() + "/crash/" + name).toPath()),
				StandardCharsets.UTF_8);
		assertTrue(log, log.contains("versionCode=") && log.contains("MODEL=")
				&& log.contains("IllegalStateException: boom") && log.contains("inner cause"));
	}
}
