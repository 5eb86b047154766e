package com.nd.hilauncherdev.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.NotificationMessageManage;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SettingKeys;
import com.nd.hilauncherdev.drawer.apphide.AppHideTest;
import com.nd.hilauncherdev.drawer.upgrade.UpdateAppInfo;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerMainViewTest;
import com.nd.hilauncherdev.folder.activity.FolderEncriptSettingActivity;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.addboot.LauncherAddContentView;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.FolderFactory;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.IconFactoryRegistry;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * An icon dropped on another makes a folder of both, one dropped on the folder joins it; a tap opens it, in each folder style,
 * a finger on an item of the open folder starts it and the back key closes it.
 * A folder loaded at start counts its apps' messages; the open folder's title renames it, its Add adds the apps ticked in the chooser.
 * In the classic and compact styles the open folder shows its title above its apps, and Add and Lock readable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderTest {

	@Test
	public void iconsDroppedOnAnIconMakeAFolderThatATapOpens() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		Launcher launcher = hand.launcher;
		Workspace workspace = launcher.getWorkspace2();
		for (String title : new String[] { "Mail", "News", "Maps" }) {
			hand.install(title, new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/" + title)));
		}
		View mail = HomeScreenHand.find(workspace, "Mail");
		ItemInfo item = (ItemInfo) mail.getTag();
		CellLayout screen = (CellLayout) workspace.getChildAt(item.screen);
		int cellX = item.cellX;
		int cellY = item.cellY;
		workspace.setCurrentScreen(item.screen);
		HomeScreenHand.idle();

		hand.drag(HomeScreenHand.find(workspace, "News"), mail);
		FolderIconTextView icon = (FolderIconTextView) screen.getChildAtCell(cellX, cellY);
		hand.drag(HomeScreenHand.find(workspace, "Maps"), icon);

		FolderInfo folder = (FolderInfo) icon.getTag();
		assertNull(HomeScreenHand.find(workspace, "Mail"));
		Cursor rows = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null,
				"container=?", new String[] { String.valueOf(folder.id) }, null);
		assertEquals(3, rows.getCount());
		rows.close();
		assertEquals(3, folder.contents.size());

		hand.tap(icon);
		FolderView panel = launcher.getFolderView().getFolderView();
		assertTrue(panel.getFolderInfo() == folder);

		// drawn: the folder's icon under its title, the open panel within the screen with the apps in its grid
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Picture drawn = new Picture(launcher.getWindow().getDecorView());
		assertEquals(String.valueOf(folder.title), String.valueOf(icon.titleText));
		int[] at = new int[2];
		panel.getLocationInWindow(at);
		assertTrue(at[0] >= 0 && at[0] + panel.getWidth() <= launcher.getWindow().getDecorView().getWidth());
		ViewGroup grid = (ViewGroup) panel.getSlidingView().getChildAt(0);
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertTrue(drawn.shows(grid.getChildAt(i)));
		}
	}

	/** The folder that "News" dropped on "Mail" makes, with the more apps then dropped on it, opened with a finger. */
	private void openFolder(HomeScreenHand hand, String... more) throws Exception {
		Workspace workspace = hand.launcher.getWorkspace2();
		View folder = folderOf(hand, "Mail", "News");
		for (String title : more) {
			hand.install(title, new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/" + title)));
			hand.drag(HomeScreenHand.find(workspace, title), folder);
		}
		hand.tap(folder);
		assertTrue(hand.launcher.getFolderView().isVisible());
	}

	/** The icon of the folder that the second app, dropped on the first on the home screen, makes of the two. */
	private static View folderOf(HomeScreenHand hand, String first, String second) throws Exception {
		Workspace workspace = hand.launcher.getWorkspace2();
		for (String title : new String[] { first, second }) {
			hand.install(title, new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/" + title)));
		}
		View target = HomeScreenHand.find(workspace, first);
		ItemInfo item = (ItemInfo) target.getTag();
		CellLayout screen = (CellLayout) workspace.getChildAt(item.screen);
		int cellX = item.cellX;
		int cellY = item.cellY;
		workspace.setCurrentScreen(item.screen);
		HomeScreenHand.idle();
		hand.drag(HomeScreenHand.find(workspace, second), target);
		return screen.getChildAtCell(cellX, cellY);
	}

	/**
	 * The back key until the open folder closes, frames drawn meanwhile: Classic's clip runs by the wall clock, a frame
	 * at each drawing, and a back while it opens, or within 400 ms of the last, does nothing.
	 */
	private static void closeFolder(HomeScreenHand hand) throws Exception {
		for (int i = 0; i < 100 && hand.launcher.getFolderView().isVisible(); i++) {
			hand.back();
			new Picture(hand.launcher.getWindow().getDecorView());
			HomeScreenHand.idle();
		}
	}

	@Test
	public void aFingerOnAnItemOfTheOpenFolderStartsIt() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		openFolder(hand);
		while (Shadows.shadowOf(hand.launcher).getNextStartedActivity() != null) {
			// what the start itself opened (the readme after the first start)
		}
		hand.tap(HomeScreenHand.findIn(hand.launcher.getFolderView().getFolderView(), "Mail"));
		assertEquals(Uri.parse("http://localhost/Mail"), Shadows.shadowOf(hand.launcher).getNextStartedActivity().getData());
	}

	@Test
	public void anItemOfTheOpenFolderDraggedOutLandsOnTheHomeScreen() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		openFolder(hand);
		// a finger takes "Mail" out of the folder to the screen's lower part, below the folder
		View window = hand.launcher.getWindow().getDecorView();
		hand.drag(HomeScreenHand.findIn(hand.launcher.getFolderView().getFolderView(), "Mail"), window.getWidth() / 4f, window.getHeight() * 3 / 4f);
		ItemInfo mail = (ItemInfo) HomeScreenHand.find(hand.launcher.getWorkspace2(), "Mail").getTag();
		Cursor rows = hand.launcher.getContentResolver().query(LauncherProvider.getContentUri(), new String[] { "container" },
				"_id=?", new String[] { String.valueOf(mail.id) }, null);
		assertTrue(rows.moveToFirst());
		assertEquals(-100, rows.getInt(0));
		rows.close();
	}

	@Test
	public void anAppDraggedOutOfAFolderOfThreeLandsOnceWhereItIsLetGo() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		openFolder(hand, "Maps");
		Workspace workspace = hand.launcher.getWorkspace2();
		CellLayout screen = workspace.getCurrentCellLayout();
		FolderView panel = hand.launcher.getFolderView().getFolderView();
		FolderInfo folder = panel.getFolderInfo();
		// a finger takes "Maps" out of the open folder and lets go over the empty cell 1,3
		Rect cell = workspace.getCellRect(screen, new int[] { 1, 3 });
		int[] at = new int[2];
		screen.getLocationOnScreen(at);
		hand.drag(HomeScreenHand.findIn(panel, "Maps"), at[0] + cell.centerX(), at[1] + cell.centerY());
		int shown = 0;
		for (int i = 0; i < screen.getChildCount(); i++) {
			Object tag = screen.getChildAt(i).getTag();
			shown += tag instanceof ShortcutInfo && "Maps".equals(String.valueOf(((ShortcutInfo) tag).title)) ? 1 : 0;
		}
		assertEquals(1, shown);
		assertEquals("Maps", String.valueOf(((ShortcutInfo) screen.getChildAtCell(1, 3).getTag()).title));
		Cursor rows = hand.launcher.getContentResolver().query(LauncherProvider.getContentUri(), new String[] { "container", "cellX", "cellY" },
				"title=?", new String[] { "Maps" }, null);
		assertEquals(1, rows.getCount());
		assertTrue(rows.moveToFirst());
		assertEquals("-100 1,3", rows.getInt(0) + " " + rows.getInt(1) + "," + rows.getInt(2));
		rows.close();
		assertEquals(2, folder.contents.size());
		assertNull(HomeScreenHand.findIn(panel, "Maps"));
	}

	@Test
	public void anItemOfTheOpenFolderMovedOntoAnotherStaysInTheOpenFolder() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		openFolder(hand);
		FolderView panel = hand.launcher.getFolderView().getFolderView();
		// a finger takes "Mail" onto "News" within the folder and lets go there
		hand.drag(HomeScreenHand.findIn(panel, "Mail"), HomeScreenHand.findIn(panel, "News"));
		assertTrue(hand.launcher.getFolderView().isVisible());
		assertTrue(HomeScreenHand.findIn(panel, "Mail") != null);
	}

	/**
	 * A folder of two installed apps, made with the add view's "New folder"; its Add (in the Compact style, whose panel shows it)
	 * opens the chooser with them ticked: two more ticked and Save make four, stored with it; one unticked and Save takes it out.
	 */
	@Test
	public void appsTickedInTheChooserOfTheOpenFoldersAddJoinTheFolderAndAnUntickedOneLeavesIt() throws Exception {
		for (String name : new String[] { "Atlas", "Notepad", "Cherry", "Diary" }) {
			HomeScreenHand.installApp(new ComponentName("com.example." + name, "com.example." + name + ".Main"), name);
		}
		SettingsStore.setFolderStyle(RuntimeEnvironment.getApplication(), 1);
		try {
			HomeScreenHand hand = new HomeScreenHand();
			hand.editMenu(R.id.addShortcut);
			LauncherAddContentView add = hand.launcher.getAddView().getContentView();
			for (int i = 0; i < 100 && (add.getSections().isEmpty() || !"app".equals(add.getSectionAt(0).getTag())); i++) {
				HomeScreenHand.idle(); // the apps tab, its first item "New folder", once the apps are listed
			}
			choose(hand, HomeScreenHand.first(add, v -> v.getTag() == add.getSectionAt(0).getItems().get(0)), "Atlas", "Notepad");
			View icon = HomeScreenHand.first(hand.launcher.getWorkspace2(), v -> v.getTag() instanceof FolderInfo
					&& ((FolderInfo) v.getTag()).contents.stream().anyMatch(item -> "Atlas".equals(String.valueOf(((ShortcutInfo) item).title))));
			FolderInfo folder = (FolderInfo) icon.getTag();
			hand.back(); // the add view closes
			hand.launcher.getWorkspace2().setCurrentScreen(folder.screen);
			HomeScreenHand.idle();
			String[][] changes = { { "Cherry", "Diary" }, { "Atlas" } };
			String[][] held = { { "Atlas", "Cherry", "Diary", "Notepad" }, { "Cherry", "Diary", "Notepad" } };
			for (int round = 0; round < 2; round++) {
				// a user's next tap comes later than the 400 ms (wall clock) in which the folder takes no second close
				ReflectionHelpers.setField(hand.launcher.getFolderView(), "lastClickTime", 0L);
				hand.tap(icon);
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the folder's opening animation ends
				choose(hand, hand.launcher.getFolderView().getFolderView().findViewById(R.id.add_more), changes[round]);
				hand.tap(icon); // the folder, closed by the update, opened again
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				FolderView panel = hand.launcher.getFolderView().getFolderView();
				Picture drawn = new Picture(hand.launcher.getWindow().getDecorView());
				assertEquals(held[round].length, ((ViewGroup) panel.getSlidingView().getChildAt(0)).getChildCount());
				Cursor rows = hand.launcher.getContentResolver().query(LauncherProvider.getContentUri(), new String[] { "title" },
						"container=?", new String[] { String.valueOf(folder.id) }, "title");
				assertEquals(held[round].length, rows.getCount());
				for (String title : held[round]) {
					assertTrue(drawn.shows(HomeScreenHand.findIn(panel, title)) && rows.moveToNext() && title.equals(rows.getString(0)));
				}
				rows.close();
				closeFolder(hand);
			}
		} finally {
			SettingsStore.setFolderStyle(RuntimeEnvironment.getApplication(), 2); // the default style, for the other tests
		}
	}

	/** The chooser that a tap on the view opens, the apps with the titles ticked (or unticked) there, and its Save. */
	private static void choose(HomeScreenHand hand, View opener, String... titles) throws Exception {
		while (Shadows.shadowOf(hand.launcher).getNextStartedActivity() != null);
		HomeScreenHand.tap(opener);
		Intent asked = Shadows.shadowOf(hand.launcher).getNextStartedActivity();
		AppChooseDialogActivity chooser = AppHideTest.chooser(asked);
		for (String title : titles) {
			HomeScreenHand.tap(AppHideTest.label(chooser, title));
		}
		AppHideTest.ok(hand.launcher, asked, chooser);
	}

	@Test
	public void theBackKeyClosesTheOpenFolder() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		openFolder(hand);
		hand.back();
		assertFalse(hand.launcher.getFolderView().isVisible());
	}

	@Test
	public void inEachFolderStyleATapOpensAFolderWithItsAppsAndAnotherAfterItIsClosed() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		Workspace workspace = hand.launcher.getWorkspace2();
		String[][] pairs = { { "Mail", "News" }, { "Maps", "Notes" } };
		View[] icons = new View[2];
		for (int f = 0; f < 2; f++) {
			icons[f] = folderOf(hand, pairs[f][0], pairs[f][1]);
		}
		try {
			// the style chosen in Icons and folders, Classic first: no folder has been opened yet
			for (int style = 0; style < 3; style++) {
				SettingsStore.setFolderStyle(hand.launcher, style);
				HomeScreenHand.idle();
				for (int f = 0; f < 2; f++) {
					workspace.setCurrentScreen(((ItemInfo) icons[f].getTag()).screen);
					HomeScreenHand.idle();
					hand.tap(icons[f]);
					FolderView panel = hand.launcher.getFolderView().getFolderView();
					assertTrue(hand.launcher.getFolderView().isVisible());
					assertTrue(panel.getFolderInfo() == icons[f].getTag());
					assertTrue(HomeScreenHand.findIn(panel, pairs[f][0]) != null && HomeScreenHand.findIn(panel, pairs[f][1]) != null);
					closeFolder(hand);
					assertFalse(hand.launcher.getFolderView().isVisible());
				}
			}
		} finally {
			SettingsStore.setFolderStyle(hand.launcher, 2);
		}
	}

	private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");

	/** The folder "Work" in the home screen's first page's corner cell (3, 3), saved to the favourites. */
	private static FolderInfo workFolder(Application app) {
		FolderInfo folder = new FolderInfo();
		folder.title = "Work";
		folder.container = -100L;
		folder.screen = 0;
		folder.cellX = 3;
		folder.cellY = 3;
		LauncherModel.addItemToDatabase(app, folder);
		return folder;
	}

	/** The home screen of a phone whose favourites hold the folder "Work" with the mail app: its icon. */
	private FolderIconTextView startWithAFolder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
		// the registry as a fresh process has it
		IconFactoryRegistry.getInstance().setFolderFactory(new FolderFactory());
		FolderInfo folder = workFolder(app);
		for (String title : new String[] { "Mail", "Inbox" }) {
			ShortcutInfo item = new ShortcutInfo();
			item.title = title;
			item.setComponent(mail);
			item.container = folder.id;
			LauncherModel.addItemToDatabase(app, item);
		}
		Workspace workspace = new HomeScreenHand().launcher.getWorkspace2();
		for (int s = 0; s < workspace.getChildCount(); s++) {
			ViewGroup screen = (ViewGroup) workspace.getChildAt(s);
			for (int i = 0; i < screen.getChildCount(); i++) {
				if (screen.getChildAt(i).getTag() instanceof FolderInfo && ((FolderInfo) screen.getChildAt(i).getTag()).id == folder.id) {
					workspace.setCurrentScreen(s);
					HomeScreenHand.idle();
					return (FolderIconTextView) screen.getChildAt(i);
				}
			}
		}
		throw new AssertionError("no folder on the home screen");
	}

	@Test
	public void aFolderLoadedAtStartShowsTheMessageCountOfItsApps() throws Exception {
		FolderIconTextView icon = startWithAFolder();
		// the mail app posts a message in the status bar
		NotificationMessageManage listener = Robolectric.buildService(NotificationMessageManage.class).create().get();
		StatusBarNotification posted = new StatusBarNotification(mail.getPackageName(), mail.getPackageName(), 1, null, 0, 0,
				new Notification(), Process.myUserHandle(), null, 0L);
		Shadows.shadowOf(listener).addActiveNotification(posted);
		listener.onNotificationPosted(posted);
		HomeScreenHand.idle();
		// one message for each of its two items of the app
		assertEquals(2, icon.badgeCount);
		assertTrue(icon.folderInfo.showCount);
	}

	/**
	 * A folder of the mail app and the sound toggle (whose icon follows the phone's sound mode): the toggle taken out
	 * of the open folder with a finger, then the folder moved with a finger to the next screen and back.
	 */
	@Test
	public void aFolderWhoseSoundToggleWasTakenOutMovesToTheNextScreenAndBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
		FolderInfo folder = workFolder(app);
		for (String title : new String[] { "Mail", "Inbox", "Sound" }) {
			ShortcutInfo item = new ShortcutInfo();
			item.title = title;
			item.setComponent(mail);
			if (title.equals("Sound")) {
				item.itemType = 1;
				item.intent = new Intent(SettingKeys.settingRingModeTriAction);
			}
			item.container = folder.id;
			LauncherModel.addItemToDatabase(app, item);
		}
		HomeScreenHand hand = new HomeScreenHand();
		Workspace workspace = hand.launcher.getWorkspace2();
		View icon = HomeScreenHand.first(workspace, v -> v.getTag() instanceof FolderInfo && ((FolderInfo) v.getTag()).id == folder.id);
		workspace.setCurrentScreen(0);
		HomeScreenHand.idle();
		hand.tap(icon);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View window = hand.launcher.getWindow().getDecorView();
		hand.drag(HomeScreenHand.findIn(hand.launcher.getFolderView().getFolderView(), "Sound"), window.getWidth() / 4f, window.getHeight() * 3 / 4f);
		closeFolder(hand);
		for (int to : new int[] { 1, 0 }) {
			// a long press on the folder, the finger held at the screen's edge until the next screen has slid in, let go in its middle
			long t = SystemClock.uptimeMillis();
			float[] from = hand.press(icon, t);
			float edge = to == 1 ? window.getWidth() - 5 : 5;
			hand.slide(t, from[0], from[1], edge, from[1]);
			for (int i = 0; i < 20 && workspace.getScrollX() != to * workspace.getWidth(); i++) {
				hand.slide(t, edge, from[1], edge, from[1]);
				new Picture(window);
			}
			hand.slide(t, edge, from[1], window.getWidth() / 2f, window.getHeight() / 2f);
			hand.release(t, window.getWidth() / 2f, window.getHeight() / 2f);
			assertTrue(icon.getParent() == workspace.getChildAt(to));
		}
		Cursor rows = hand.launcher.getContentResolver().query(LauncherProvider.getContentUri(), new String[] { "screen" },
				"_id=?", new String[] { String.valueOf(folder.id) }, null);
		assertTrue(rows.moveToFirst());
		assertEquals(0, rows.getInt(0));
		rows.close();
		assertEquals(2, ((FolderInfo) icon.getTag()).contents.size());
	}

	/**
	 * The drawer's upgrade folder, holding the mail app (the phone's upgrade list has a newer mail app): the newer one
	 * installed with no launcher entry leaves the folder's mail app pointing at it.
	 */
	@Test
	public void anUpgradeInstalledWithNoLauncherEntryLeavesTheUpgradeFoldersAppAsItWas() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		HomeScreenHand.installApp(mail, "Mail");
		UpdateAppInfo update = new UpdateAppInfo();
		update.setPackageName(mail.getPackageName());
		update.setClassName(mail.getClassName());
		update.setTitle("Mail");
		update.setVersionCode(2);
		AppDataFactory.getInstance().saveUpdateApps(app, Collections.singletonList(update));
		HomeScreenHand hand = new HomeScreenHand();
		hand.launcher.showDrawer(false);
		DrawerMainView drawer = (DrawerMainView) hand.launcher.getDrawerView();
		FolderInfo folder = null;
		// the first opening's app scan lists the drawer again, with its upgrade folder, whose icon then shows
		for (int i = 0; i < 400 && !(folder != null && DrawerMainViewTest.iconOf(drawer, folder) != null
				&& DrawerMainViewTest.iconOf(drawer, folder).isAttachedToWindow()); i++) {
			HomeScreenHand.idle();
			folder = (FolderInfo) drawer.getAppPage().getItems().stream()
					.filter(item -> item instanceof FolderInfo && ((FolderInfo) item).itemType == 2033 && !((FolderInfo) item).contents.isEmpty())
					.findFirst().orElse(null);
		}
		ShortcutInfo item = (ShortcutInfo) folder.contents.get(0);
		// the newer mail app has no launcher entry
		Shadows.shadowOf(app.getPackageManager()).removeActivity(mail);
		hand.launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + mail.getPackageName())));
		HomeScreenHand.idle();
		assertEquals(mail, item.intent.getComponent());
	}

	/** The window's y of a view's top (at 0) or bottom (at 1). */
	static int y(View view, int at) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		return xy[1] + at * view.getHeight();
	}

	@Test
	public void aFingerOnTheOpenFoldersTitleAboveItsItemsTurnsItIntoTheNamesEditField() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		openFolder(hand);
		// the folder's opening animation ends (an animator left running stops every later one of the process)
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		FolderView folder = hand.launcher.getFolderView().getFolderView();
		View items = folder.getSlidingView();
		View title = folder.findViewById(R.id.folder_title);
		assertTrue(y(title, 1) <= y(items, 0));
		hand.tap(title);
		// the folder style of a first start renames in place, the name's field and Done above the items
		TextView edit = (TextView) folder.findViewById(R.id.folder_title_edit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals(String.valueOf(folder.getFolderInfo().title), edit.getText().toString());
		assertTrue(y(edit, 1) <= y(items, 0));
		assertTrue(y(folder.findViewById(R.id.folder_rename_ok), 1) <= y(items, 0));
		assertTrue(hand.launcher.getFolderView().isVisible());
	}

	@Test
	public void aFolderOfTheClassicOrCompactStyleShowsItsTitleAboveItsAppsAndAddAndLockReadable() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		openFolder(hand);
		View icon = HomeScreenHand.first(hand.launcher.getWorkspace2(), v -> v.getTag() == hand.launcher.getFolderView().getFolderView().getFolderInfo());
		try {
			for (int style = 0; style < 2; style++) {
				// closed, then opened by a tap in the folder style Classic (0), then Compact (1), saved as Icons and folders saves it
				closeFolder(hand);
				SettingsStore.setFolderStyle(hand.launcher, style);
				hand.launcher.getWorkspace2().setCurrentScreen(((ItemInfo) icon.getTag()).screen); // a back past the folder shows another screen
				HomeScreenHand.idle();
				hand.tap(icon);
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				FolderView folder = hand.launcher.getFolderView().getFolderView();
				// Classic's clip opens by the wall clock, a frame at each drawing, and at its end makes the folder clickable (a field of its own)
				for (int i = 0; i < 1000 && !(Boolean) ReflectionHelpers.getField(folder, "clickable"); i++) {
					new Picture(hand.launcher.getWindow().getDecorView());
					HomeScreenHand.idle();
				}
				Picture drawn = new Picture(hand.launcher.getWindow().getDecorView());
				View items = folder.getSlidingView();
				ViewGroup grid = (ViewGroup) folder.getSlidingView().getChildAt(0);
				for (int i = 0; i < grid.getChildCount(); i++) {
					assertTrue(drawn.shows(grid.getChildAt(i)));
				}
				assertTrue(y(folder.findViewById(R.id.folder_title), 1) <= y(items, 0));
				for (int id : new int[] { R.id.folder_title, R.id.add_more, R.id.folder_encript }) {
					TextView text = (TextView) folder.findViewById(id);
					// the whole text inside the open folder, clear of its apps, drawn in a colour that reads on its ground
					assertTrue(y(text, 1) <= y(items, 0) || y(text, 0) >= y(items, 1));
					assertTrue(y(text, 0) >= y(folder, 0) && y(text, 1) <= y(folder, 1));
					assertTrue(text.getHeight() >= text.getLayout().getHeight() + text.getTotalPaddingTop() + text.getTotalPaddingBottom());
					assertTrue(drawn.inkContrast(text, new Rect(0, 0, text.getWidth(), text.getHeight())) >= 4.5);
				}
			}
		} finally {
			SettingsStore.setFolderStyle(hand.launcher, 2);
		}
	}

	/**
	 * Full screen style (the default): a tap opens a folder of installed apps with each app whole, its label below its
	 * icon, the page bar inside the folder when the apps take two pages, and the toolbar's buttons reading what they do.
	 */
	@Test
	public void aFullScreenFolderShowsItsAppsWholeItsPageBarInsideAndItsToolbarReadsAddAndLock() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int[] sizes = { 2, 10 }; // one row; two pages of 3 x 3
		FolderInfo[] folders = new FolderInfo[2];
		for (int f = 0; f < 2; f++) {
			folders[f] = new FolderInfo();
			folders[f].title = "Apps" + sizes[f];
			folders[f].container = -100L;
			folders[f].screen = 0;
			folders[f].cellX = f;
			folders[f].cellY = 0;
			LauncherModel.addItemToDatabase(app, folders[f]);
			for (int i = 0; i < sizes[f]; i++) {
				ComponentName name = new ComponentName("com.example.app" + f + i, "com.example.app" + f + i + ".Main");
				HomeScreenHand.installApp(name, "App " + f + i);
				ShortcutInfo item = new ShortcutInfo();
				item.title = "App " + f + i;
				item.setComponent(name);
				item.container = folders[f].id;
				LauncherModel.addItemToDatabase(app, item);
			}
		}
		HomeScreenHand hand = new HomeScreenHand();
		for (FolderInfo folder : folders) {
			hand.launcher.getWorkspace2().setCurrentScreen(0);
			HomeScreenHand.idle();
			hand.tap(HomeScreenHand.first(hand.launcher.getWorkspace2(), v -> v.getTag() instanceof FolderInfo && ((FolderInfo) v.getTag()).id == folder.id));
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the opening ends, the toolbar shows
			Picture drawn = new Picture(hand.launcher.getWindow().getDecorView());
			FolderView panel = hand.launcher.getFolderView().getFolderView();
			ViewGroup page = (ViewGroup) panel.getSlidingView().getChildAt(0);
			// the first app: from its icon's top down the icon's drawn rows, then, past a gap, its label; the last within the folder
			View item = page.getChildAt(0);
			int row = ((LauncherIconView) item).getIconBounds().top;
			while (row < item.getHeight() && drawn.painted(item, new Rect(0, row, item.getWidth(), row + 1)) > 0) {
				row++;
			}
			assertTrue(drawn.painted(item, new Rect(0, row, item.getWidth(), item.getHeight())) > 0);
			assertTrue(y(page.getChildAt(page.getChildCount() - 1), 1) <= y(panel, 1));
			View bar = panel.findViewById(R.id.light_bar);
			assertEquals(folder == folders[1], bar.isShown() && drawn.shows(bar) && y(bar, 1) <= y(panel, 1));
			if (folder == folders[0]) {
				closeFolder(hand);
			}
		}
		String[] reads = { "Add", "Lock" };
		Class<?>[] opens = { AppChooseDialogActivity.class, FolderEncriptSettingActivity.class };
		int[] buttons = { R.id.sliding_top_sort, R.id.sliding_top_toggle };
		for (int b = 0; b < 2; b++) {
			TextView button = (TextView) hand.launcher.findViewById(buttons[b]);
			assertEquals(reads[b], button.getText().toString());
			while (Shadows.shadowOf(hand.launcher).getNextStartedActivity() != null);
			HomeScreenHand.tap(button);
			assertEquals(opens[b].getName(), Shadows.shadowOf(hand.launcher).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** The folder that the first start puts on the home screen, opened by a tap (Compact style, which shows Add): Add, an app ticked, Save. */
	@Test
	public void anAppTickedInTheChooserOfTheFirstStartsFolderJoinsIt() throws Exception {
		HomeScreenHand.installApp(new ComponentName("com.example.Atlas", "com.example.Atlas.Main"), "Atlas");
		SettingsStore.setFolderStyle(RuntimeEnvironment.getApplication(), 1);
		try {
			HomeScreenHand hand = new HomeScreenHand();
			String title = hand.launcher.getString(R.string.move_desk_folder_default_title);
			View icon = HomeScreenHand.first(hand.launcher.getWorkspace2(),
					v -> v.getTag() instanceof FolderInfo && title.equals(String.valueOf(((FolderInfo) v.getTag()).title)));
			hand.launcher.getWorkspace2().setCurrentScreen(((ItemInfo) icon.getTag()).screen);
			HomeScreenHand.idle();
			hand.tap(icon);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the folder's opening animation ends
			choose(hand, hand.launcher.getFolderView().getFolderView().findViewById(R.id.add_more), "Atlas");
			hand.tap(icon); // the folder, closed by the update, opened again
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Picture drawn = new Picture(hand.launcher.getWindow().getDecorView());
			assertTrue(drawn.shows(HomeScreenHand.findIn(hand.launcher.getFolderView().getFolderView(), "Atlas")));
		} finally {
			SettingsStore.setFolderStyle(RuntimeEnvironment.getApplication(), 2); // the default style, for the other tests
		}
	}
}
