package com.nd.hilauncherdev.folder.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.ArrayList;

/**
 * The folder's controller for the place it opens from (the workspace or the drawer): it snapshots
 * the views behind the folder, draws them while the folder opens or closes, and applies changes
 * made in the folder (items, title, lock) to that place.
 */
public interface FolderAnimProvider {

	/** Fills location with the anchor's screen position and bounds with the visible window frame. */
	Bitmap computeBounds(int[] location, Rect bounds, boolean animation);

	/** Hides the anchor icon while the folder is open. */
	void hide();

	/** The folder's open state changed (0 opening, 1 open, 2 closing). */
	void setVisibleState(int state);

	/** Draws the part above the folder's opening. */
	void drawForeground(Canvas canvas, Rect gridFrame, int dx, int dy, int alpha);

	void setTargetView(View targetView);

	void setTitle(FolderInfo folderInfo, String title);

	void updateItems(FolderInfo folderInfo, ArrayList<SerializableAppInfo> items);

	void onFolderClosed(FolderInfo folderInfo, boolean suspended);

	/** Whether the window is full screen (the frame then starts at the screen top). */
	void setVisible(boolean visible);

	/** The background alpha used while the folder opens. */
	int prepareAnimation();

	/** Draws the part below the folder's opening. */
	void drawBackground(Canvas canvas, Rect gridFrame, int dx, int dy, int alpha);

	/** Opens the clicked folder again, a moment later. */
	void scheduleOpen();

	/** Removes the clicked folder from its place. */
	void deleteSelected();

	/** Shows the clicked folder's locked state again. */
	void refreshCheckState();
}
