/*
 * Tests run under Robolectric against two screens: a check screen whose hardware button opens a
 * text screen with device information, and a list of crash log files read from a folder that the
 * list activity names. Each crash-log test empties that folder, writes logs with set modification
 * times, builds the list, and then checks its order, its titles and the text that a tapped row
 * opens.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PandaHomeCheckTest {

	@Test
	public void hardwareCheckShowsTheDeviceInfo() {
		// what the check screen's hardware button sends
		Intent it = new Intent().putExtra("filename",
				org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.personal_menu_system_check_description));
		// setup() takes the activity through create, start and resume, so the info text is filled
		// in before it is read.
		SystemHardwareTestActivity test = Robolectric.buildActivity(SystemHardwareTestActivity.class, it).setup().get();
		String info = ((TextView) test.findViewById(R.id.tv_info_text)).getText().toString();
		assertTrue(info, info.contains(test.getString(R.string.personal_menu_system_deviceinfo_networktype)));
	}

	@Test
	public void crashLogsAreListedNewestFirstAndOpenTheirText() throws Exception {
		File dir = new File(PandaHomeCheckActivity.crashLogDir);
		dir.mkdirs();
		// Logs left here by earlier runs would change the count of 2 and the order checked below.
		for (File left : dir.listFiles()) { // logs that other tests' crashes left in the shared folder
			left.delete();
		}
		// The modification times of 1000 and 2000 ms decide the order, so the later file is
		// expected to be listed first.
		write(new File(dir, "old.log"), "old crash", 1000L);
		// a long name is shown without its last "-..." part
		write(new File(dir, "crash-2024-01-02-10-20-30-123456.log"), "new crash", 2000L);

		PandaHomeCheckActivity list = Robolectric.setupActivity(PandaHomeCheckActivity.class);
		ListView view = (ListView) list.findViewById(R.id.lv_crash_log);
		assertEquals(2, view.getAdapter().getCount());
		// The long name loses "-123456.log", which is its part from the last dash, extension
		// included.
		assertEquals("crash-2024-01-02-10-20-30", ((CrashLogEntry) list.logEntries.get(0)).title);

		view.performItemClick(null, 0, 0);
		// The row click only records an intent; the test takes it from the shadow and uses it to
		// build the text screen, which should show the file's content.
		Intent next = Shadows.shadowOf(list).getNextStartedActivity();
		SystemHardwareTestActivity text = Robolectric.buildActivity(SystemHardwareTestActivity.class, next).setup().get();
		assertEquals("new crash", ((TextView) text.findViewById(R.id.tv_info_text)).getText().toString());
	}

	/** A long crash log name without a dash is listed whole, and the older logs still follow it. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aLongLogNameWithoutADashIsListedWithTheLogsAfterIt() throws Exception {
		File dir = new File(PandaHomeCheckActivity.crashLogDir);
		dir.mkdirs();
		for (File left : dir.listFiles()) {
			left.delete();
		}
		write(new File(dir, "old.log"), "old crash", 1000L);
		write(new File(dir, "crashreportwithoutanydash.log"), "new crash", 2000L);

		// visible() and idling the main looper let the ListView lay out, because getChildCount
		// counts only the rows it has built; the qualifiers give the list a fixed screen size.
		PandaHomeCheckActivity list = Robolectric.buildActivity(PandaHomeCheckActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView view = (ListView) list.findViewById(R.id.lv_crash_log);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < view.getChildCount(); i++) {
			shown.add(((TextView) view.getChildAt(i).findViewById(R.id.tv_log_title)).getText().toString());
		}
		assertEquals(Arrays.asList("crashreportwithoutanydash.log", "old.log"), shown);
	}

	private static void write(File file, String text, long time) throws Exception {
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		// The time is set after close, because writing to the file would stamp it with the current
		// time.
		file.setLastModified(time);
	}
}
