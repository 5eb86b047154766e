package com.nd.hilauncherdev.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * An icon dropped on another makes a folder of both, one dropped on the folder joins it; a tap opens it,
 * a finger on an item of the open folder starts it and the back key closes it.
 */
@RunWith(RobolectricTestRunner.class)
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
		assertTrue(launcher.getFolderView().getFolderView().getFolderInfo() == folder);
	}

	/** The folder that "News" dropped on "Mail" makes, opened with a finger. */
	private void openFolder(HomeScreenHand hand) throws Exception {
		Workspace workspace = hand.launcher.getWorkspace2();
		for (String title : new String[] { "Mail", "News" }) {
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
		hand.tap(screen.getChildAtCell(cellX, cellY));
		assertTrue(hand.launcher.getFolderView().isVisible());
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
	public void theBackKeyClosesTheOpenFolder() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		openFolder(hand);
		hand.back();
		assertFalse(hand.launcher.getFolderView().isVisible());
	}
}
