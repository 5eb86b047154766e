/*
 * Contract for a folder open and close effect that paints snapshots of the home screen behind the
 * expanded folder. ClipFolderAnimation calls hideAnchor, prepare, onPhase and onFolderDismissed on
 * it, and IconFolderAnimation implements it.
 */
package com.nd.hilauncherdev.folder.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.ArrayList;

/**
 * 文件夹打开关闭动效接口
 */
public interface FolderAnimation {

	/**
	 * Callers read the out-parameters afterwards, as ClipFolderAnimation does with the location's
	 * y and the rectangle's top.
	 */
	Bitmap prepare(int[] outFolderLocation, Rect outWindowRect, boolean execAnim);

	void hideAnchor();

	void onPhase(int state);

	void drawFrame(Canvas canvas, Rect animRect, int mScrollY, int borderY, int alpha);

	/**
	 * 设置文件夹icon锚点控件
	 */
	void setAnchor(View anchor);

	void renameItem(FolderInfo info, String newTitle);

	void onItemsChanged(FolderInfo info, ArrayList<SerializableAppInfo> appItems);

	/**
	 * When clearUnchecked is true, IconFolderAnimation skips the rank sort on dismissal.
	 */
	void onFolderDismissed(FolderInfo info, boolean clearUnchecked);

	void setFullScreen(boolean fullScreen);

	int open();

	void drawBackground(Canvas canvas, Rect animRect, int mScrollY, int borderY, int alpha);

	void update();

	void createView();

	void release();
}
