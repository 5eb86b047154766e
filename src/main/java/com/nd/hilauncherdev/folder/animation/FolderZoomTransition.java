/*
 * Runs the zoom animations for a folder shown over the launcher's drag layer. close places the
 * folder view around the tapped icon, fades the icon out while scaling it up, and scales the
 * folder in from the icon's centre. open scales and fades the folder back out around the same
 * point and fades the icon back in. When the folder fade ends, AnimationEndCallback reports the
 * dismissal. The pivot in pos2 is written by close and read by open, so close must run before open
 * for the pivot to be right. The drawer hint is shown by onDetach only for an empty DrawerAppItem
 * folder.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.drawer.DrawerAppItem;
import com.nd.hilauncherdev.folder.animation.handler.FolderHandler;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.R;
import com.nd.hilauncherdev.settings.SettingsManager;

/**
 * Default scaling folder open/close animator.
 * 
 */
public final class FolderZoomTransition extends FolderHandler {

	FolderViewController host;
	private View hintView;
	private FolderView folderView;

	/**
	 * Starts at 350 ms, but the constructor always replaces it with the
	 * folder_zoom_animation_duration resource.
	 */
	private long duration = 350;

	public FolderZoomTransition(final Launcher launcher, final FolderViewController host) {
		super(launcher);

		this.host = host;

		this.launcher2 = launcher;
		this.dragLayer = this.launcher2.dragLayer;

		final Resources resources = this.launcher2.getResources();

		this.duration = resources.getInteger(R.integer.folder_zoom_animation_duration);

		// Views and the app store button listener are looked up once, from the container inside
		// the drag layer.
		if (this.rootView == null) {
			this.rootView = this.dragLayer.findViewById(R.id.folder_zoom_container_layout_id);
			this.folderView = (FolderView) this.rootView.findViewById(R.id.folder_zoom_layout_id);
			this.hintView = this.rootView.findViewById(R.id.drawer_folder_hint_id);

			/** 设置应用商店按钮点击事件 */
			this.rootView.findViewById(R.id.drawer_go_app_store_btn_id).setOnClickListener(new AppStoreClickListener(this));
		}
	}

	/**
	 * pos1 holds the anchor's screen position; pos2 holds the animation pivot in the folder view's
	 * own coordinates, set by close.
	 */
	private int[] pos1 = new int[2], pos2 = new int[2];
	private LinearLayout.LayoutParams params;

	@Override
	public final void open() {

		/**
		 * 文件夹缩小淡出
		 */
		final FolderView folder = this.folderView;
		// Pivot left over from the last close call.
		final int clickX = this.pos2[0];
		final int clickY = this.pos2[1];
		if (folder != null) {
			this.host.refreshDrawer();

			final AnimationSet animSet = new AnimationSet(true);
			final AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
			// Shrinks to 80% about the pivot while fading out; the end listener then reports the
			// dismissal.
			animSet.addAnimation(new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.ABSOLUTE, clickX, Animation.ABSOLUTE,
					clickY));
			animSet.addAnimation(alphaAnim);
			animSet.setDuration(this.duration);
			animSet.setAnimationListener(new AnimationEndCallback(this));

			folder.startAnimation(animSet);
		}

		/**
		 * 重新显示文件夹icon
		 */
		final View anchor = this.host.anchorView;
		if (anchor != null) {
			final AnimationSet animSet = new AnimationSet(true);
			final AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
			// The icon shrinks from 150% back to full size about its own centre while fading in,
			// reversing what close does to it.
			animSet.addAnimation(new ScaleAnimation(1.5F, 1.0F, 1.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F));
			animSet.addAnimation(alphaAnim);
			animSet.setDuration(this.duration);
			animSet.setAnimationListener(new ShowOnStartListener(this, anchor));

			anchor.startAnimation(animSet);
		}

	}

	@Override
	public final void close() {
		/**
		 * 显示文件夹主体view
		 */
		final View anchor = this.host.anchorView;

		// Folder height is the host's computed height plus 10 dp.
		final int h = this.host.computeHeight() + ScreenUtil.dipToPx(this.launcher2, 10.0F);
		// These parameters are changed in place below and not set again, so the new margin and
		// height apply at the view's next layout.
		params = (LinearLayout.LayoutParams) this.folderView.getLayoutParams();

		final int[] pos1 = this.pos1;
		final LinearLayout.LayoutParams layoutParams = this.params;
		final int[] pos2 = this.pos2;

		if (anchor != null) {
			anchor.getLocationOnScreen(pos1);
		}

		// x1, y1 are the on-screen centre of the anchor icon, or the last known position when there is no anchor.
		final int x1 = pos1[0] + (anchor != null ? anchor.getWidth() / 2 : 0);
		final int y1 = pos1[1] + (anchor != null ? anchor.getHeight() / 2 : 0);
		final int top = y1 - h / 2;
		final int bottom = y1 + h / 2;

		// Minimum top margin: 5 dp, plus the stage height when the drawer stage is on, plus extra
		// padding when the host is in mode 2.
		int marginTop = ScreenUtil.dipToPx(this.launcher2, 5.0F);

		SettingsManager.getInstance2();
		if (SettingsManager.isDrawerStageEnabled()) {
			marginTop += this.launcher2.getResources().getDimensionPixelSize(R.dimen.drawer_apps_stage_height);
		}

		if (this.host.currentMode == 2) {
			marginTop += this.launcher2.getResources().getDimensionPixelSize(R.dimen.drawer_folder_manager_paddingBottom_value);
		}

		// Usable height is the screen height minus the dock's height and bottom margin.
		int screenHeight = ScreenUtil.getScreenHeight(this.launcher2)
				- (this.launcher2.getResources().getDimensionPixelSize(R.dimen.dock_hotseat_margin_bottom)
				+ this.launcher2.getResources().getDimensionPixelSize(R.dimen.dock_hotseat_height));

		// An icon below that line, such as one in the dock, may use the full screen height.
		if (y1 > screenHeight) {
			screenHeight = ScreenUtil.getScreenHeight(this.launcher2);
		}

		// 以icon为中心放置，超出底部时上移；顶部空间不足时保持最小上边距
		if (top >= marginTop) {
			// For example, with h 400, margin 10 and usable height 1120, y1 900 gives top 700 and
			// bottom 1100, so the margin becomes 700. y1 1000 gives bottom 1200, so the margin
			// becomes 720. y1 150 gives top -50, so the margin stays 10.
			if (bottom > screenHeight) {
				marginTop = screenHeight - h;
			} else {
				marginTop = top;
			}
		}

		pos2[0] = x1; // x
		// y1 minus the margin is the icon centre measured from the folder view's top. In the first
		// example above that is 900 - 700 = 200.
		pos2[1] = y1 - marginTop; // y
		layoutParams.topMargin = marginTop;
		this.params.height = h;

		/**
		 * 隐藏文件夹icon
		 */
		if (anchor != null) {
			final AnimationSet animSet = new AnimationSet(true);
			final AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
			animSet.addAnimation(new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F));
			animSet.addAnimation(alphaAnim);
			animSet.setDuration(this.duration);
			animSet.setAnimationListener(new HideOnStartListener(this, anchor));

			anchor.startAnimation(animSet);
		}

		// Phase 1 is sent to the callback before the folder animation starts.
		final FolderAnimation callback = this.host.getCallback();
		if (callback != null)
			callback.onPhase(1);

		// Raises the container above the other children of its parent so the folder draws on top.
		this.rootView.bringToFront();

		/**
		 * 打开文件夹
		 */
		final FolderView folder = this.folderView;
		final int clickX = this.pos2[0];
		final int clickY = this.pos2[1];
		if (folder != null) {

			final AnimationSet animSet = new AnimationSet(true);
			final AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);

			// Grows from nothing to full size about the icon centre while fading in.
			animSet.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.ABSOLUTE, clickX, Animation.ABSOLUTE, clickY));

			animSet.addAnimation(alphaAnim);
			animSet.setDuration(this.duration);
			animSet.setAnimationListener(new FolderClickableListener(this, folder));

			folder.startAnimation(animSet);
		}

	}

	@Override
	public final void update() {
	}

	@Override
	public final View createView() {
		return this.rootView;
	}

	@Override
	public final void release() {
		this.host.onFocusChanged(true);
	}

	@Override
	public final void onAttach() {
		// The hint is always hidden here; only onDetach can show it again.
		hintView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onDetach() {
		if (host.item instanceof DrawerAppItem) {
			/** 空文件夹时显示提示 */
			if (host.item.contents.size() == 0) {
				hintView.setVisibility(View.VISIBLE);
			} else {
				hintView.setVisibility(View.INVISIBLE);
			}
		}
	}

}
