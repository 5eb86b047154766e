/*
 * Checks the status bar tool box screen in three ways. After the home screen's first start, every
 * stored tool must appear under a distinct title. An app returned by the chooser must be added
 * both to the screen's list and to the stored tool box. Tapping the screenshot tool must finish
 * the screen and add a capture window. The tests read appList and slidingView straight off the
 * activity and feed the chooser's result back through the shadow, so no real chooser runs.
 */
package com.nd.hilauncherdev.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** The status bar's tool box shows the stored tools; apps picked in the chooser are added to it and kept; a built-in tool runs. */
@RunWith(RobolectricTestRunner.class)
public class NotificationToolsActivityTest {

	@Test
	public void afterTheHomeScreensFirstStartEachToolIsListedOnce() throws Exception {
		// Only creating HomeScreenHand comes before the screen, so the tools listed are those
		// present after the home screen's first start.
		new HomeScreenHand();
		NotificationToolsActivity tools = Robolectric.buildActivity(NotificationToolsActivity.class).setup().get();
		assertTrue(tools.appList.size() > 0);
		HashSet<String> titles = new HashSet<String>();
		for (Object o : tools.appList) {
			// HashSet.add returns false for a repeat, so a title listed twice fails here.
			// String.valueOf turns a null title into the text null, so two untitled tools also
			// count as a repeat.
			assertTrue(titles.add(String.valueOf(((ShortcutInfo) o).title)));
		}
	}

	@Test
	public void pickedAppsAreAddedToTheToolBox() {
		Application app = RuntimeEnvironment.getApplication();
		// Writes the default rows, so the screen starts from a known list whose size is taken as
		// before.
		ToolBoxManager.initDefaultRows(app);
		NotificationToolsActivity tools = Robolectric.buildActivity(NotificationToolsActivity.class).setup().get();
		int before = tools.appList.size();

		tools.findViewById(R.id.btn_action).performClick();
		// The action button must have started AppChooseDialogActivity for a result.
		Intent chooser = shadowOf(tools).getNextStartedActivityForResult().intent;
		assertEquals(AppChooseDialogActivity.class.getName(), chooser.getComponent().getClassName());

		ShortcutInfo picked = new ShortcutInfo();
		picked.title = "Camera";
		picked.setComponent(new ComponentName(app.getPackageName(), "com.example.Camera"));
		List<SerializableAppInfo> result = new ArrayList<SerializableAppInfo>();
		// The result is the whole chosen list: every current item of itemType 0 plus the new
		// Camera shortcut. Only Camera is new, so the list must grow by exactly one.
		for (Object o : tools.appList) {
			if (((ShortcutInfo) o).itemType == 0) result.add(((ShortcutInfo) o).toSerializable());
		}
		result.add(picked.toSerializable());
		// Delivered as if the chooser returned OK, with the list under the result extra as a
		// Serializable.
		shadowOf(tools).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("result", (Serializable) result));

		assertEquals(before + 1, tools.appList.size());
		boolean kept = false;
		// Reloads from storage, so this checks the new tool was saved and not just shown. Null
		// entries and intents without a component are skipped.
		for (Object o : ToolBoxManager.loadToolBoxItems(app)) {
			kept |= o != null && ((ShortcutInfo) o).intent.getComponent() != null
					&& "com.example.Camera".equals(((ShortcutInfo) o).intent.getComponent().getClassName());
		}
		assertTrue(kept);
	}

	/**
	 * Returns the first view under view whose tag is the very object given, compared by identity,
	 * not equals.
	 */
	private static View viewTagged(View view, Object tag) {
		return HomeScreenHand.first(view, v -> v.getTag() == tag);
	}

	@Test
	public void tappingTheScreenshotToolClosesTheBoxAndOffersTheCapture() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NotificationToolsActivity tools = Robolectric.buildActivity(NotificationToolsActivity.class).setup().get();
		Object screenshot = null;
		for (Object o : tools.appList) {
			// Picks the tool whose title matches the screenshot title string. If none matches,
			// screenshot stays null and viewTagged searches for a view tagged null.
			if (app.getString(R.string.screencapture_title).equals(String.valueOf(((ShortcutInfo) o).title))) {
				screenshot = o;
			}
		}
		viewTagged(tools.slidingView, screenshot).performClick();
		assertTrue(tools.isFinishing());
		boolean offered = false;
		// The capture offer is found as a window added through the window manager that contains
		// the dialog content view.
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			offered |= window.findViewById(R.id.frame_dialog_content) != null;
		}
		assertTrue(offered);
	}
}
