/*
 * Checks crash recording on a Robolectric device whose external storage is set to mounted. The
 * first test installs the singleton handler as the thread default, saves a crash, and reads back
 * the log from the crash folder under the base directory; the log must hold version, device model
 * and both messages of the cause chain. The second serves a crash-tips configuration from a local
 * server named by the launcher.server system property. It polls until the manager matches a trace,
 * then checks where the tips file was written.
 */
package com.nd.hilauncherdev.launcher.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.ConfigStandInServer;

/** A crash is recorded: the handler takes over the default one and writes the trace with the device's details. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	/**
	 * init makes the handler the process-wide default, and nothing here restores the previous one
	 * after the test.
	 */
	@Test
	public void crashIsWrittenToTheCrashFolder() throws Exception {
		// Storage is reported as mounted before init and the save, so both run with external
		// storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(RuntimeEnvironment.getApplication());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() == handler);

		// The cause chain matters: the log must carry the inner exception's message as well as the
		// outer one's. saveCrashLog returns a file name, which is resolved under getBaseDir() plus
		// /crash/.
		String name = handler.saveCrashLog(new IllegalStateException("boom", new RuntimeException("inner cause")));
		assertNotNull(name);
		String log = new String(Files.readAllBytes(new File(AppContextHolder.getBaseDir() + "/crash/" + name).toPath()),
				StandardCharsets.UTF_8);
		assertTrue(log, log.contains("versionCode=") && log.contains("MODEL=")
				&& log.contains("IllegalStateException: boom") && log.contains("inner cause"));
	}

	/** The crash tips that the configuration server gives are kept in the app's own folder and answer a matching crash. */
	@Test
	public void crashTipsFromTheServerAreKeptInTheAppsOwnFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		ConfigStandInServer server = new ConfigStandInServer();
		// The one rule keys on SocketTimeoutException and carries the text that a match must
		// return.
		server.configs.put("ExceptionCfg", "{version:1,items:[{key:'SocketTimeoutException',key2:'',action:1,"
				+ "content:'The network is slow, try again later',startcode:0,endcode:999999,firmware:0,upgradeurl:'',machines:''}]}");
		// The property holds the string that start() returns. It is cleared in finally, together
		// with stopping the server, so later tests don't find it set.
		System.setProperty("launcher.server", server.start());
		try {
			ExceptionConfigManager manager = ExceptionConfigManager.getInstance();
			manager.execute(context);
			String trace = "java.net.SocketTimeoutException: connect timed out";
			ExceptionConfigItem item = null;
			// The fetch started by execute completes asynchronously, so the test polls up to 200
			// times, 50 ms apart (about 10 seconds), and stops at the first match.
			for (int i = 0; i < 200 && item == null; i++) {
				Thread.sleep(50);
				item = manager.findMatchingItem(context, trace);
			}
			assertNotNull("the server's crash tips are not taken", item);
			assertEquals("The network is slow, try again later", item.content);
			// The fetched tips must be stored under the app's private files folder and must not
			// appear under the external storage folder.
			assertTrue(new File(context.getFilesDir(), "ecpconfig/exp_classify.json").exists());
			assertFalse("the crash tips lie on the shared storage, which every app may rewrite",
					new File(Environment.getExternalStorageDirectory(), "Pandahome2/download/ecpconfig/exp_classify.json").exists());
		} finally {
			System.clearProperty("launcher.server");
			server.stop();
		}
	}
}
