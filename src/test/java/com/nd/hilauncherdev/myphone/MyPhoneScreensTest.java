/*
 * Opens each screen in a list of class names under Robolectric, and fails if any of them throws
 * while it is being set up.
 */
package com.nd.hilauncherdev.myphone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPhoneScreensTest {

	@Test
	public void theMyPhoneScreensOpen() throws Exception {
		String[] screens = {
				"com.nd.hilauncherdev.myphone.mycleaner.MycleanerMemoryActivity",
				"com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity",
				"com.nd.hilauncherdev.myphone.mycleaner.DepthCleanActivity",
				"com.nd.hilauncherdev.myphone.myfile.MyFileActivity",
				"com.nd.hilauncherdev.myphone.myfont.activity.FontMainActivity",
				"com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity",
				"com.nd.hilauncherdev.myphone.backup.MyBackupActivity",
				"com.nd.hilauncherdev.myphone.mywallpaper.WallPaperActivity",
				"com.nd.hilauncherdev.myphone.mywallpaper.online.OnlineWallPaperActivity",
				"com.nd.hilauncherdev.myphone.mytheme.filter.FilterWallPaperActivity",
				"com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity",
				"com.nd.hilauncherdev.myphone.pet.PetActivity",
				"com.telmemex.pandahome.present.PresentMainActivity",
				"com.telmemex.pandahome.present.LotteryActivity" };
		// Reporting external storage as mounted lets screens that check storage at start find it
		// available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Failures are gathered rather than thrown, so one run names every screen that fails, and
		// the final assertion shows the whole list as its message.
		StringBuilder failed = new StringBuilder();
		for (String name : screens) {
			try {
				// a plugin screen hands over to its plugin and closes; the others stay
				Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
			} catch (Throwable e) {
				// Throwable covers errors and a class that cannot be found, as well as exceptions;
				// each failure is added as "name: error; ".
				failed.append(name).append(": ").append(e).append("; ");
			}
		}
		assertEquals("", failed.toString());
	}
}
