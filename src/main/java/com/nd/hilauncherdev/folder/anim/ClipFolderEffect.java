/*
 * Opens a folder by splitting its content around the folder icon. upperSpace pixels appear above
 * the icon's bottom edge and lowerSpace below it, sized to fit the screen. startAnimation reads
 * the icon position from the window's controller, computes the split, and passes it to the switch
 * layout through setClipTop, setStartX/Y and setCurrentPage before starting. resetAnimation
 * repeats the computation after the contents change, reusing the icon position from the last
 * start. The listener callbacks show the empty-folder hint and toggle whether the folder view is
 * clickable.
 */
package com.nd.hilauncherdev.folder.anim;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.folder.FolderOperations;
import com.nd.hilauncherdev.folder.FolderListener;
import com.nd.hilauncherdev.folder.animation.FolderAnimationBase;
import com.nd.hilauncherdev.folder.view.ClipAnimationView;
import com.nd.hilauncherdev.folder.view.FolderSwitchLayout;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.settings.SettingsStore;

/**
 * 裁剪上下蹦效果
 * 
 */
public final class ClipFolderEffect extends FolderAnimationBase implements FolderListener {

	private LayoutParams contentParams;
	private ClipAnimationView clipView;
	private FolderOperations folderContainer;
	private FolderView folderView;

	private int folderTop;
	private int upperSpace = 50;
	private int lowerSpace = 100;

	private int savedUpperSpace = 0;
	private int savedLowerSpace = 0;

	private int screenHeight;

	private int folderBottom = 0;
	private Rect windowRect = new Rect();
	private int[] windowLocation = new int[2];
	private View hintView;
	/**
	 * The constructor replaces this value with the status bar height, so the 38 is never used.
	 */
	private int gapSize = 38;// 文件夹顶部上下留出多大空隙

	FolderWindow folderData;

	public ClipFolderEffect(Launcher launcher, FolderWindow data) {
		super(launcher);
		folderData = data;
		screenHeight = ScreenUtil.getScreenSize()[1];
		gapSize = this.launcher2.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
		// anchorView comes from the base class. Views and listeners are wired only when it is
		// still null.
		if (anchorView == null) {
			anchorView = dragLayer.findViewById(R.id.folder_switch_layout);
			clipView = (ClipAnimationView) anchorView
					.findViewById(R.id.folder_animImage);
			folderContainer = (FolderOperations) anchorView;
			folderContainer.setSwitchListener(this);
			clipView.setSwitchLayout((FolderSwitchLayout) anchorView);
			folderView = (FolderView) anchorView
					.findViewById(R.id.folder_layout);
			hintView = anchorView.findViewById(R.id.ios_style_upgrade_folder_content_empty);
			anchorView.findViewById(R.id.ios_style_goto_app_market).setOnClickListener(new AppStoreClickListener(this));
		}
	}

	@Override
	public final void startAnimation() {
		// Without a controller nothing happens, and the folder does not open.
		FolderAnimProvider animProvider = this.folderData.getController();
		if (animProvider != null) {
			animProvider.hide();

			Rect bounds = this.windowRect;
			int[] location = this.windowLocation;
			// Fills windowLocation with the icon's screen position and windowRect with the visible
			// frame.
			animProvider.computeBounds(location, bounds, true);

			folderContainer.setPageAdapter(animProvider);

			// folderTop is the icon's top measured from the visible frame top.
			this.folderTop = location[1] - bounds.top;

			folderBottom = folderTop + folderData.anchorView.getHeight();

			folderData.computePopupHeight();
			int folderHeight = folderData.popupHeight;
			int bottomRowSpace = folderTop + folderData.anchorView.getHeight();
			int pagerHintHeight = launcher2.getResources().getDimensionPixelSize(
						R.dimen.drawer_button_bar_height)
						+ launcher2.getResources().getDimensionPixelSize(R.dimen.drawer_common_light_height);

			// 如果把整个文件夹全展开都不到底部
			if (bottomRowSpace + folderHeight < screenHeight - pagerHintHeight) {
				lowerSpace = folderHeight;
				upperSpace = 0;
			} else {
				// Case 2: the upward share grows with how low the icon sits. For example, 1200 /
				// 1920 * 800 gives 500 up and 300 down.
				upperSpace = (int) (bottomRowSpace * 1.0f / screenHeight * folderHeight);
				// 上部分超过文件夹顶部时，不要上部分
				if (upperSpace > folderTop) {
					upperSpace = 0;
				}
				lowerSpace = folderHeight - upperSpace;
				// 下部分装不下，放到最下面
				if(lowerSpace > Math.max(0, screenHeight - bottomRowSpace - windowRect.top)){
					lowerSpace = screenHeight - bottomRowSpace - folderData.anchorView.getHeight();
					upperSpace = folderHeight - lowerSpace;
				}
				int remainedHeight = screenHeight - bottomRowSpace - folderHeight;
				if (SettingsStore.getInstance().isExtraSpaceReserved()) {
					remainedHeight -= launcher2.getResources()
							.getDimensionPixelSize(R.dimen.status_bar_height);
				}
				// 留pagerIndicator
				if (folderData.folderMode == 2
						&& remainedHeight < pagerHintHeight) {
					lowerSpace = 0;
					upperSpace = folderHeight;
				}
			}

			// Stops the upper part from rising closer than gapSize to the frame top. For example,
			// with folderTop = 300 and gapSize = 75, an upperSpace of 500 becomes 225, and
			// lowerSpace becomes 575.
			if(this.folderTop - this.gapSize < upperSpace){
				upperSpace = this.folderBottom - folderData.anchorView.getHeight() - this.gapSize;
				lowerSpace = folderHeight - upperSpace;
			}
			folderContainer.setClipTop(folderBottom);
			// The upper and lower spaces are passed through setStartX and setStartY respectively.
			folderContainer.setStartX(upperSpace);
			folderContainer.setStartY(lowerSpace);

			contentParams = (LayoutParams) folderView.getLayoutParams();
			if(contentParams != null) {
				// The content starts upperSpace above the icon's bottom edge and spans both parts.
				contentParams.topMargin = folderBottom - upperSpace;
				contentParams.height = upperSpace + lowerSpace;
				folderContainer.setCurrentPage(contentParams.topMargin);
			}

			animProvider.setVisibleState(0);
			// Starts the animation in whichever direction the switch layout currently reports.
			int clipSpace = this.folderContainer.getDirection();
			folderContainer.startAnimation(clipSpace);
		}
	}
	
	@Override
	public final void prepareAnimation() {
		// Restarts the animation with the current direction without recomputing the split.
		int clipSpace = this.folderContainer.getDirection();
		folderContainer.startAnimation(clipSpace);
	}

	@Override
	public final void finishAnimation() {
		if(folderContainer != null) {
			folderContainer.reset();
		}
	}

	@Override
	public final View getContentView() {
		return anchorView;
	}

	@Override
	public final void hideAnchor() {
		folderView.setClickable(false);
	}

	@Override
	public final void onPhase(int animType) {
		// Phase 2 with the anchor still attached is handled as the folder closing. The drawer is
		// refreshed and the controller is told the folder closed.
		if (animType == 2
				&& anchorView != null && anchorView.getParent() != null) {
			// 关闭文件夹后初始化视图
			folderData.updateDrawer();

			FolderAnimProvider animProvider = folderData.getController();
			if (animProvider != null) {
				animProvider.onFolderClosed(folderData.getFolderInfo(),
						folderData.suspended);
			}
		}

		// Runs in every phase, restoring clicks that hideAnchor disabled.
		folderView.setClickable(true);
	}

	@Override
	public final void onAnimationEnd() {
		hintView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void resetAnimation() {
		FolderInfo folderInfo = folderData.getFolderInfo();
		// An empty folder is not relaid out. onFocusChange(true) is called instead.
		if (folderInfo != null && folderInfo.count() <= 0) {
			folderData.onFocusChange(true);
		} else {
			// Uses the same split rules as startAnimation, with folderTop and folderBottom from
			// the last start. The results go into the saved fields first and are copied to the
			// live ones afterward.
			folderData.computePopupHeight();
			int folderHeight = folderData.popupHeight;
			int bottomRowSpace = folderTop + folderData.anchorView.getHeight();
			int pagerHintHeight = launcher2.getResources().getDimensionPixelSize(
						R.dimen.drawer_button_bar_height)
						+ launcher2.getResources().getDimensionPixelSize(R.dimen.drawer_common_light_height);

			// 如果把整个文件夹全展开都不到底部
			if (bottomRowSpace + folderHeight < screenHeight - pagerHintHeight) {
				savedLowerSpace = folderHeight;
				savedUpperSpace = 0;
			} else {
				savedUpperSpace = (int) (bottomRowSpace * 1.0f / screenHeight * folderHeight);
				// 上部分超过文件夹顶部时，不要上部分
				if (savedUpperSpace > folderTop) {
					savedUpperSpace = 0;
				}
				savedLowerSpace = folderHeight - savedUpperSpace;

				// 下部分装不下，放到最下面
				if(savedLowerSpace > Math.max(0, screenHeight - bottomRowSpace - windowRect.top)){
					savedLowerSpace = screenHeight - bottomRowSpace - folderData.anchorView.getHeight();
					savedUpperSpace = folderHeight - savedLowerSpace;
				}
				int remainedHeight = screenHeight - bottomRowSpace - folderHeight;
				if (SettingsStore.getInstance().isExtraSpaceReserved()) {
					remainedHeight -= launcher2.getResources()
							.getDimensionPixelSize(R.dimen.status_bar_height);
				}
				// 留pagerIndicator
				if (folderData.folderMode == 2
						&& remainedHeight < pagerHintHeight) {
					savedLowerSpace = 0;
					savedUpperSpace = folderHeight;
				}
			}

			if(this.folderTop - this.gapSize < savedUpperSpace){
				savedUpperSpace = this.folderBottom - folderData.anchorView.getHeight() - this.gapSize;
				savedLowerSpace = folderHeight - savedUpperSpace;
			}
			folderContainer.setClipTop(folderBottom);
			folderContainer.setStartX(savedUpperSpace);
			folderContainer.setStartY(savedLowerSpace);

			contentParams = (LayoutParams) folderView.getLayoutParams();
			if(contentParams != null) {
				contentParams.topMargin = folderBottom - savedUpperSpace;
				contentParams.height = savedUpperSpace + savedLowerSpace;
				folderContainer.setCurrentPage(contentParams.topMargin);
			}
			this.upperSpace = this.savedUpperSpace;
			this.lowerSpace = this.savedLowerSpace;
			folderView.updateIndicator();

			// 低于 4.0 的系统需强制重绘
			if (Build.VERSION.SDK_INT < 14 && clipView != null) {
				clipView.invalidate();
			}
		}
	}

	@Override
	public final void onAnimationStart() {
		// 对于内容为空的文件夹，显示提示框
		FolderInfo folderInfo = this.folderData.folderInfo;
		// Only drawer folders show the empty hint. Other folder types leave the hint as it is.
		if (folderInfo instanceof DrawerFolderInfo) {
			if (folderInfo.contents.size() == 0) {
				hintView.setVisibility(View.VISIBLE);
			} else {
				hintView.setVisibility(View.INVISIBLE);
			}
		}
	}

}
