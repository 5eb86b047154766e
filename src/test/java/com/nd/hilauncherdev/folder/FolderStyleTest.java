package com.nd.hilauncherdev.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.nd.hilauncherdev.settings.IconAndFolderSettingsActivity;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The folder style picker, from a folder's menu (Style) and from Icons and folders (Folder style): it lists the styles, each row whole above Cancel,
 * Cancel closes it, the style picked is stored and the next folder opened shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderStyleTest {

	/** The icon of the folder made of two installed apps, the first dropped on the second on the home screen. */
	private static View folderOf(HomeScreenHand hand, String first, String second) throws Exception {
		Workspace workspace = hand.launcher.getWorkspace2();
		for (String title : new String[] { first, second }) {
			ComponentName app = new ComponentName("com.example." + title.toLowerCase(), "com.example." + title.toLowerCase() + ".Main");
			HomeScreenHand.installApp(app, title);
			hand.install(title, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app));
		}
		// the second lies beside the first, off the window's corner, where a menu closes at once
		ItemInfo item = (ItemInfo) HomeScreenHand.find(workspace, second).getTag();
		int[] at = { item.screen, item.cellX, item.cellY };
		workspace.setCurrentScreen(item.screen);
		HomeScreenHand.idle();
		hand.drag(HomeScreenHand.find(workspace, first), HomeScreenHand.find(workspace, second));
		return HomeScreenHand.first(workspace, v -> v.getTag() instanceof FolderInfo && ((ItemInfo) v.getTag()).screen == at[0]
				&& ((ItemInfo) v.getTag()).cellX == at[1] && ((ItemInfo) v.getTag()).cellY == at[2]);
	}

	/** The picker shown: its texts, the title and Cancel with the three styles. */
	private static Dialog picker() throws InterruptedException {
		HomeScreenHand.idle(); // its window laid out
		Dialog picker = ShadowDialog.getLatestDialog();
		View window = picker.getWindow().getDecorView();
		Picture drawn = new Picture(window);
		List<String> texts = new ArrayList<>();
		HomeScreenHand.first(window, v -> v instanceof TextView && v.isShown() && !texts.add(((TextView) v).getText().toString()));
		assertTrue(String.valueOf(texts), texts.containsAll(Arrays.asList("Folder style", "Classic", "Compact", "Full screen", "Cancel")));
		View first = HomeScreenHand.first(window, v -> v instanceof TextView && "Classic".contentEquals(((TextView) v).getText()));
		assertTrue(drawn.inkContrast(first, new Rect(0, 0, first.getWidth(), first.getHeight())) >= 4.5); // the styles read
		wholeRowsAbove((ListView) picker.findViewById(R.id.folder_style_listview), picker.findViewById(R.id.folder_style_button_cancel_btn));
		return picker;
	}

	/** Every row of a picker's list lies whole in it, above the picker's button; gives the last row. */
	public static View wholeRowsAbove(ListView rows, View button) {
		assertEquals(rows.getAdapter().getCount(), rows.getChildCount());
		for (int i = 0; i < rows.getChildCount(); i++) {
			assertTrue(FolderTest.y(rows.getChildAt(i), 1) <= Math.min(FolderTest.y(rows, 1), FolderTest.y(button, 0)));
		}
		return rows.getChildAt(rows.getChildCount() - 1);
	}

	/** A finger on the picker's text. */
	private static void tap(Dialog picker, String text) {
		HomeScreenHand.tap(HomeScreenHand.first(picker.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())));
		assertFalse(picker.isShowing());
	}

	@Test
	public void compactPickedInAFoldersMenuIsStoredAndTheNextFolderOpensOverItsIcon() throws Exception {
		SettingsStore.setFolderStyle(RuntimeEnvironment.getApplication(), 0); // Classic, which opens a folder below its icon
		try {
			HomeScreenHand hand = new HomeScreenHand();
			View folder = folderOf(hand, "Atlas", "Notepad");
			hand.drag(folder, folder); // a long press let go in place: the folder's menu
			View style = Shadows.shadowOf(hand.launcher.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shortcutmenu_style);
			assertEquals("Style", ((TextView) style).getText().toString());
			HomeScreenHand.tap(style);
			tap(picker(), "Compact");
			assertEquals("1", SettingsStore.getPrefs().getString("settings_personal_folder_style", null));
			hand.tap(folder);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the folder's opening animation ends
			View open = hand.launcher.getFolderView().getFolderView();
			assertTrue(new Picture(hand.launcher.getWindow().getDecorView()).shows(HomeScreenHand.findIn(open, "Atlas")));
			assertTrue(FolderTest.y(open, 0) < FolderTest.y(folder, 1));
		} finally {
			SettingsStore.setFolderStyle(RuntimeEnvironment.getApplication(), 2); // the default style, for the other tests
		}
	}

	@Test
	public void iconsAndFoldersFolderStylePickerClosesOnCancelAndStoresAndNamesTheStylePicked() throws Exception {
		SettingsStore.setFolderStyle(RuntimeEnvironment.getApplication(), 0); // Classic, with which the row shows
		try {
			HomeScreenHand hand = new HomeScreenHand();
			hand.homeMenu(R.id.qileui_home_settings);
			HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class, Shadows.shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
			home.onPreferenceTreeClick(home.getPreferenceScreen(), home.findPreference("settings_icon_and_folder"));
			IconAndFolderSettingsActivity settings = Robolectric.buildActivity(IconAndFolderSettingsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
			ListView rows = settings.getListView();
			int row = 0;
			while (rows.getAdapter().getItem(row) != settings.findPreference("settings_personal_folder_style")) {
				row++;
			}
			rows.performItemClick(null, row, row);
			tap(picker(), "Cancel");
			rows.performItemClick(null, row, row);
			tap(picker(), "Full screen"); // the last row
			assertEquals("Full screen", String.valueOf(settings.findPreference("settings_personal_folder_style").getSummary()));
			assertEquals(2, SettingsStore.getFolderStyle());
		} finally {
			SettingsStore.setFolderStyle(RuntimeEnvironment.getApplication(), 2); // the default style, for the other tests
		}
	}
}
