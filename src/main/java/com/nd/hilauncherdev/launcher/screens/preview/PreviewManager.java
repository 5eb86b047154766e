/*
 * Drives the launcher's screen preview overlay. show(startIndex) records the start screen, hides
 * the normal workspace, inflates the preview layout once, fills a single locked page with one tag
 * per screen plus an add tag while under the maximum, attaches the overlay to the drag layer and
 * plays a scale animation. The preview workspace reports clicks and page touches back through the
 * listener interfaces: clicks switch screens or add one, and touches start dragging a screen
 * thumbnail. hide() reverses show, and the shown flag makes repeated calls to either one do
 * nothing. setDragController must be called before the first show, because populateWorkspace
 * registers the workspace with the controller.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.view.commonsliding.OnDataChangedListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPageTouchListener;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.framework.view.draggersliding.lockable.LockableDraggerSlidingView;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.AnimationUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.drag.Scrollable;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面预览管理器
 * 
 */
public final class PreviewManager implements KeyEventHandler, SlidingItemClickListener, OnPageTouchListener,
		OnDataChangedListener {
	/**
	 * Guards show and hide so that a repeated call is ignored until the opposite call has run.
	 */
	private boolean shown = false;
	private int currentScreen = 0;
	private boolean notifyShown = false;
	public View rootView;
	private PreviewWorkspace workspace;
	public ScreenViewGroup screenGroup;
	private BaseLauncher launcher;
	private TextView notifyText;
	private DragController dragController;
	private LayoutInflater inflater;
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;

	/**
	 * Stays true until the first populateWorkspace inflates the layout and wires the workspace;
	 * later shows only refresh the tag data.
	 */
	private boolean firstShow = true;

	private int screenCount = 1;

	public PreviewManager(BaseLauncher launcher) {
		this.launcher = launcher;
		screenGroup = this.launcher.workspace;
		inflater = this.launcher.getLayoutInflater();
	}

	/**
	 * Builds one tag per screen and loads them into the preview workspace. For example, with 4
	 * screens and maxScreenCount 9 it makes tags 0 to 3 as TYPE_NORMAL and tag 4 as TYPE_ADD, 5
	 * items in all.
	 */
	private void populateWorkspace() {
		if (firstShow) {
			rootView = inflater.inflate(R.layout.preview_workspace, null);
			// 通知提示
			notifyText = (TextView) rootView.findViewById(R.id.notify_full_zone);
			workspace = (PreviewWorkspace) rootView.findViewById(R.id.sliding_view);
			workspace.setLauncher(launcher);
			workspace.setPreviewManager(this);
			workspace.setSlidingItemClickListener((SlidingItemClickListener) this);
			workspace.setOnPageTouchListener((OnPageTouchListener) this);
			workspace.setOnDataChangedListener((OnDataChangedListener) this);
			workspace.setDragController(dragController);
			// These calls need dragController to be set first; otherwise they throw
			// NullPointerException on the first show.
			dragController.addDropTarget((DropTarget) workspace);
			dragController.setScrollable((Scrollable) workspace);
			firstShow = false;
		}

		screenCount = screenGroup.getChildCount();
		List<Object> screens = new ArrayList<Object>();
		for (int i = 0; i < screenCount; i++) {
			PreviewScreenTag pscreen = new PreviewScreenTag();
			pscreen.scrollTo(i);
			pscreen.setType(PreviewScreenTag.TYPE_NORMAL);
			screens.add(pscreen);
		}
		// The add slot exists only while there is room for another screen, so at the maximum the
		// list holds screens only.
		if (screenCount < ScreenViewGroup.maxScreenCount) {
			PreviewScreenTag pscreen = new PreviewScreenTag();
			pscreen.scrollTo(screenCount);
			pscreen.setType(PreviewScreenTag.TYPE_ADD);
			screens.add(pscreen);
		}

		workspace.setMode(currentScreen);

		//初试加载
		List pageStates = workspace.getPageStates();
		// The first load wraps the tags in a new locked data source kept as the only page state.
		// Later loads swap page 0's items in place and reload, so the same page object is reused.
		if (pageStates == null) {
			LockableDraggerSlidingView dataSource = new LockableDraggerSlidingView(
					ScreenUtil.dipToPx(launcher, 200.0F), ScreenUtil.dipToPx(launcher, 530.0F), 3, 3, screens);
			dataSource.lock();
			ArrayList states = new ArrayList();
			states.add(dataSource);
			workspace.setPageStates(states);
		}else{
			PageState pageItem = (PageState) pageStates.get(0);
			pageItem.getItems().clear();
			pageItem.getItems().addAll(screens);
			workspace.reload();
		}
		
	}

	public final int getCurrentScreen() {
		return currentScreen;
	}

	// 显示屏幕编辑
	public final void show(int startIndex) {
		// currentScreen is updated even when the preview is already shown, but populateWorkspace
		// applies it only on the next real show.
		currentScreen = startIndex;
		if (shown) {
			return;
		}
		shown = true;

		if (screenGroup == null) {
			return;
		}

		screenGroup.prepareForPreview();

		launcher.hideWorkspace();

		// Below API 14 the workspace layer is switched into preview mode explicitly; hide undoes
		// this under the same version check.
		if (Build.VERSION.SDK_INT < 14) {
			launcher.workspaceLayer.enterPreviewMode();
		}

		// The notify-bar animations are built once and reused. Show slides the bar from one
		// own-height above its place down to it, hide slides it back up, each over 200 ms.
		if (showAnimation == null) {
			showAnimation = new PreviewAnimationSet();
			AnimationSet animSet = showAnimation;
			Animation anim;
			Interpolator interpolator = new AccelerateInterpolator();
			animSet.setInterpolator(interpolator);
			anim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, -1,
					Animation.RELATIVE_TO_SELF, 0);
			animSet.addAnimation(anim);
			animSet.setDuration(200);
		}

		if (hideAnimation == null) {
			hideAnimation = new PreviewAnimationSet();
			AnimationSet animSet = hideAnimation;
			Animation anim;
			Interpolator interpolator = new AccelerateInterpolator();
			animSet.setInterpolator(interpolator);
			anim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			animSet.addAnimation(anim);
			animSet.setDuration(200);
		}
		// An OutOfMemoryError while inflating or loading turns into hide, which clears shown so a
		// later show can retry.
		try {

			populateWorkspace();
		} catch (OutOfMemoryError e) {
			hide();
			return;
		}

		// During a drag the overlay is inserted one below the last child, so the current topmost
		// child of the drag layer stays above it.
		if (dragController.isDragging()) {//drag mode
			int position = launcher.dragLayer.getChildCount();
			launcher.dragLayer.addView(rootView, position - 1);
		} else {
			launcher.dragLayer.addView(rootView);
		}

		// 放大动画
		workspace.setVisibility(View.VISIBLE);
		View anim = rootView;
		float scalex = 1.5F;
		float scaley = 1.5F;
		// The pivot follows the current screen's slot in a 3 by 3 grid. For example, screen 5
		// gives x pivot (5%3)*0.5 = 1.0 and y pivot (5/3)*0.5 = 0.5, and screen 10 wraps to slot
		// 1.
		int nCurPlace = screenGroup.getCurrentScreen()%9;
		float xPivot = (nCurPlace%3)*0.5f;
		float yPivot = (nCurPlace/3)*0.5f;
		Interpolator ip = new AccelerateDecelerateInterpolator();
		Animation scaleAnim = AnimationUtil.createScaleAnimation(scalex, scaley, xPivot, yPivot, 500);
		anim.startAnimation(scaleAnim);
	}

	
	//点击切屏
	@Override
	public final void onItemClick(View itemView, int scrollToIndex, PageState item) {
		// Clicking the add tag creates a screen and keeps the preview open. Any other item,
		// including one with a null tag, closes the preview and scrolls to scrollToIndex.
		PreviewScreenTag pscreen = (PreviewScreenTag) itemView.getTag();
		if (pscreen != null && pscreen.getType() == PreviewScreenTag.TYPE_ADD) {
			workspace.addScreen();
			return;
		}
		
		hide();
		screenGroup.scrollToScreen(scrollToIndex, 0, true, true);
	}

	@Override
	public final void onDataChanged(List dataList, int targetIndex) {
	}

	// 注入dragController
	public final void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	/**
	 * Consumes only Back while shown; every other case returns false and leaves the key to other
	 * handlers.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回取消
		if (keyCode == KeyEvent.KEYCODE_BACK && shown) {
			// 关闭预览
			hide();
			screenGroup.onPreviewClosed(true);
			//避免当前屏index已经不存在
			if (screenGroup.getCurrentScreen() >= screenGroup.getChildCount()) {
				screenGroup.scrollToScreen(screenGroup.getChildCount() - 1, 0, true, true);
			} else {
				screenGroup.scrollToScreen(screenGroup.getCurrentScreen(), 0, true, true);
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean onPageTouch(View itemView, int position, int motion, PageState item) {
		// When screen editing is disallowed or locked, it returns true before any drag can start.
		if (! LauncherContextHolder.canEditScreens(workspace.getContext()) || LauncherContextHolder.isEditLocked()) {
			return true;
		}
		// add click
		if (screenGroup.getChildCount() < ScreenViewGroup.maxScreenCount && position == item.getItems().size() - 1) {
			return false;
		}
		
		PreviewScreenTag pscreen = (PreviewScreenTag) itemView.getTag();
		workspace.startDrag(itemView, position, motion, pscreen);

		return false;
	}

	/**
	 * Does nothing before the first show, while workspace is still null.
	 */
	public final void refreshWorkspace() {
		if (workspace != null) {
			workspace.cancelPendingSwitch();
		}
	}

	/**
	 * Restores the workspace, recomputes every CellLayout's drop index, and detaches the overlay
	 * after rearranging its pages.
	 */
	public final void hide() {
		if (! shown) {
			return;
		}
		shown = false;

		launcher.showWorkspace();

		if (Build.VERSION.SDK_INT < 14) {
			launcher.workspaceLayer.exitPreviewMode();
		}

		// update cell
		for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
			((CellLayout) launcher.workspace.getChildAt(i)).updateDropIndex();
		}

		// rootView stays null if the first inflate failed, and in that case the workspace and drag
		// layer are left untouched.
		if (rootView != null) {
			workspace.setVisibility(View.GONE);
			workspace.rearrangePages();
			launcher.dragLayer.removeView(rootView);
		}
		System.gc();
	}

	public final boolean isShown() {
		return shown;
	}

	/**
	 * Hides the status bar and slides the notify bar in; notifyShown turns repeat calls into
	 * no-ops. It needs a prior show so that notifyText and showAnimation exist.
	 */
	public final void showNotify() {
		if (! notifyShown) {
			ActivityLauncher.setStatusBarVisible(launcher, false);
			notifyText.startAnimation(showAnimation);
			notifyText.setVisibility(View.VISIBLE);
			notifyShown = true;
		}
	}

	public final void hideNotify() {
		if (notifyShown) {
			ActivityLauncher.setStatusBarVisible(launcher, true);
			notifyText.startAnimation(hideAnimation);
			notifyText.setVisibility(View.INVISIBLE);
			notifyShown = false;
		}
	}
}
