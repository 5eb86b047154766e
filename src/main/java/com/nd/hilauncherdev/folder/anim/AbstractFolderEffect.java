/*
 * Serves as a base for folder animation providers, holding launcher views, geometry and a
 * semi-transparent paint shared by subclasses. attachToLauncher must run first, since it sets the
 * decor view and others that later calls use. setTargetView must also be called before
 * computeBounds or hide, which both use targetView. computeBounds writes the target's screen
 * position and the window's visible frame into arrays the caller supplies, and records the frame
 * size. Most other hooks are empty so subclasses override only what they need.
 */
package com.nd.hilauncherdev.folder.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.ArrayList;

/**
 * 抽象文件夹动画效果基类
 */
public abstract class AbstractFolderEffect implements FolderAnimProvider {
	protected Launcher launcher;
	protected View decorView;
	protected View windowView;
	protected View pageView;
	protected View targetView;
	protected int[] location;
	protected Rect clipRect = new Rect();
	protected Rect boundsRect = new Rect();
	protected Rect visibleFrame;
	protected int frameWidth;
	protected int frameHeight;
	protected Paint paint;
	/**
	 * Sets the starting paint alpha, which prepareAnimation returns. The draw methods change only
	 * the paint, not this field.
	 */
	protected int alpha = 140;
	/**
	 * Defaults to true, which makes computeBounds pin the frame top to 0.
	 */
	protected boolean visible = true;
	protected FolderSlidingView slidingView;
	
	@Override
	public Bitmap computeBounds(int[] location, Rect bounds, boolean animation) {
		this.location = location;
		targetView.getLocationOnScreen(location);
		visibleFrame = bounds;
		decorView.getWindowVisibleDisplayFrame(visibleFrame);
		// bounds is the same Rect as visibleFrame, so zeroing its top also makes frameHeight run
		// from the screen top. For example, a frame of top 75 and bottom 1920 gives a frameHeight
		// of 1920 instead of 1845.
		if (visible) {
			bounds.top = 0;
		}

		frameWidth = visibleFrame.right - visibleFrame.left;
		frameHeight = visibleFrame.bottom - visibleFrame.top;
		return null;
	}
	
	protected final void attachToLauncher(Launcher launcher) {
		this.attachToLauncher(launcher, 2);
	}

	/**
	 * Style 0 and style 1 pick their own switch layouts. Any other value, including the default 2,
	 * picks the fullscreen layout.
	 */
	protected final void attachToLauncher(Launcher launcher, int folderStyle) {
		this.launcher = launcher;

		if (folderStyle == 0) {
			pageView = launcher.getDragLayer().findViewById(R.id.folder_switch_layout);
		} else if (folderStyle == 1) {
			pageView = launcher.getDragLayer().findViewById(R.id.folder_switch_android_layout);
		} else {
			pageView = launcher.getDragLayer().findViewById(R.id.folder_switch_fullscreen_layout);
		}

		// The chosen layout must contain a FolderSlidingView under this id, or the cast fails.
		slidingView = (FolderSlidingView) pageView
				.findViewById(R.id.folder_scroll_view);
		decorView = launcher.getWindow().getDecorView();
		windowView = launcher.getDragLayer();
		paint = new Paint();
		paint.setAlpha(alpha);
	}

	@Override
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public final void hide() {
		this.targetView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setVisibleState(int state) {
	}

	@Override
	public void onFolderClosed(FolderInfo folderInfo, boolean suspended) {
	}
	
	@Override
	public final void setTargetView(View targetView) {
		this.targetView = targetView;
	}

	@Override
	public void updateItems(FolderInfo folderInfo, ArrayList<SerializableAppInfo> frames) {
	}

	@Override
	public void setTitle(FolderInfo folderInfo, String title) {
	}

	@Override
	public void drawForeground(Canvas c, Rect gridFrame, int dx, int dy, int dalpha) {
		paint.setAlpha(dalpha);
	}

	@Override
	public void drawBackground(Canvas c, Rect gridFrame, int dx, int dy, int dalpha) {
		paint.setAlpha(dalpha);
	}

	@Override
	public final int prepareAnimation() {
		return alpha;
	}

}
