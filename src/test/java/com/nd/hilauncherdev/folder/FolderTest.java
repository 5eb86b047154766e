package com.nd.hilauncherdev.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.concurrent.TimeUnit;

/** An icon dropped on another makes a folder of both, one dropped on the folder joins it; a tap opens it. */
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

		icon.performClick();
		ShadowLooper.idleMainLooper();
		FolderView panel = launcher.getFolderView().getFolderView();
		assertTrue(panel.getFolderInfo() == folder);

		// drawn: the folder's icon under its title, the open panel within the screen with the apps in its grid
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Bitmap drawn = HomeScreenHand.draw(launcher);
		assertEquals(String.valueOf(folder.title), String.valueOf(icon.titleText));
		int[] at = new int[2];
		panel.getLocationInWindow(at);
		assertTrue(at[0] >= 0 && at[0] + panel.getWidth() <= drawn.getWidth());
		ViewGroup grid = (ViewGroup) panel.getSlidingView().getChildAt(0);
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertTrue(HomeScreenHand.painted(drawn, grid.getChildAt(i), null) > 0);
		}
	}
}
