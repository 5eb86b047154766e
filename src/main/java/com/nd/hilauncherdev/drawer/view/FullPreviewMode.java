/*
 * Preview mode that shows the drawer's top bar as well as the bottom strip of screen previews.
 * show hides the drawer's hidden view and, when the drawer is enabled, sizes and attaches the
 * folder container as the top bar. It then builds the preview strip the same way as the folder
 * mode, using the controller's shared fields. hide reverses these steps and restores the hidden
 * view, and addItem queues the dragged items as pending items for a screen.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public final class FullPreviewMode implements PreviewMode {
	final DrawerPanelController owner;
	public FullPreviewMode(DrawerPanelController panel) {
		super();
		this.owner = panel;
	}

	@Override
	public final boolean isShown() {
		// Counts as shown only when both the top bar flag and the preview flag are set.
		return owner.topBarShown && owner.previewShown;
	}

	@Override
	public final void show() {
		// Stored on the controller so hide can make the view visible again.
		owner.hiddenView = owner.drawerView.findViewById(R.id.drawer_view_hiddenview);
		// Only a visible hidden view is switched off, and its animation is cleared first.
		if (owner.hiddenView != null && owner.hiddenView.getVisibility() == View.VISIBLE) {
			owner.hiddenView.clearAnimation();
			owner.hiddenView.setVisibility(View.INVISIBLE);
		}
		
		// The top bar part runs only when the drawer is enabled; the preview strip below is shown
		// regardless.
		if (DrawerMainView.isDrawerEnabled()) { 
			 if(owner.topBar == null) {
	            owner.topBar = owner.drawerView.getFolderContainer();
	         }
	         // With the rolling-cycle setting on, the status bar height S is added both as top
	         // padding and to the bar height, giving a bar of base height plus S pixels.
	         int paddingTop = 0;
	         if(SettingsStore.getInstance().isDrawerRollingCycle()) {
	            paddingTop = owner.launcher.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
	         }
	         FrameLayout.LayoutParams topBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	         // 工具栏基础高度加上顶部留白
	         topBarParams.height = owner.launcher.getResources().getDimensionPixelSize(R.dimen.drawer_top_layout_height) + paddingTop;
	         owner.topBar.setLayoutParams(topBarParams);
	         View topBarLayout = owner.topBar.findViewById(R.id.drawer_top_bar_layout);
	         topBarLayout.setPadding(topBarLayout.getPaddingLeft(), paddingTop, topBarLayout.getPaddingRight(), topBarLayout.getPaddingBottom());
	         // The bar is added to the drag layer once and later only made visible; topBarShown
	         // prevents repeating this work.
	         if(!this.owner.topBarShown) {
	            if(owner.launcher.getDragLayer().indexOfChild(owner.topBar) == -1) {
	            	owner.topBar.setGravity(48);
	            	owner.dragLayer.addView(owner.topBar);
	            } else {
	            	owner.topBar.setVisibility(View.VISIBLE);
	            }
	        	owner.topBarShown = true;
	         }
		}  
		// Lazily creates the shared preview views exactly as the folder mode does, so whichever
		// mode shows first creates them.
		if(owner.previewContainer == null) {
			owner.previewContainer = (RelativeLayout)owner.inflater.inflate(R.layout.drawer_preview_workspace,null);
			owner.launcher.resetBottomPaddingForLauncher(owner.previewContainer);
			owner.previewWorkspace = (DrawerPreviewWorkspace)owner.previewContainer.findViewById(R.id.drawer_rolling_view);
			owner.prevArrow = owner.previewContainer.findViewById(R.id.drawer_prev_arrow);
			owner.nextArrow = owner.previewContainer.findViewById(R.id.drawer_next_arrow);
			owner.previewWorkspace.setWrapAround(false);
			owner.previewWorkspace.bind(owner);
			owner.previewWorkspace.setClickListener(owner);
			owner.previewWorkspace.setScrollListener(owner);
		}

		// 每个桌面屏对应一个预览占位项
		ArrayList items = new ArrayList();
		int screenCount = owner.workspace.getChildCount();

		for(int index = 0; index < screenCount; ++index) {
			items.add(new NullSlidingItem());
		}


		List sections;
		// The first show builds the adapter, and later shows replace its items in place. With more
		// than visibleLimit screens, for example 6 against 5, only the next arrow is shown.
		if((sections = owner.previewWorkspace.getSections()) == null) {
			int itemWidth = ScreenUtil.dipToPx(owner.launcher, 47.0f);
			int itemHeight = ScreenUtil.dipToPx(owner.launcher, 60.0f);
			SlidingPageAdapter adapter = new SlidingPageAdapter(itemWidth, itemHeight, DrawerPanelController.visibleLimit, DrawerPanelController.rowCount, items);
			ArrayList newSections = new ArrayList();
			newSections.add(adapter);
			owner.previewWorkspace.setSections(newSections);
			if(items.size() > DrawerPanelController.visibleLimit) {
				owner.prevArrow.setVisibility(View.GONE);
				owner.nextArrow.setVisibility(View.VISIBLE);
			}
		}else{
			owner.previewWorkspace.refreshWrapAround();
			List pageItems = ((SlidingDataSource)sections.get(0)).getItems();
			pageItems.clear();
			pageItems.addAll(items);
			owner.previewWorkspace.relayout();
			owner.previewWorkspace.getFirstVisibleIndex();
			if(items.size() > DrawerPanelController.visibleLimit) {
				owner.prevArrow.setVisibility(View.GONE);
				owner.nextArrow.setVisibility(View.VISIBLE);
			}else {
				owner.prevArrow.setVisibility(View.GONE);
				owner.nextArrow.setVisibility(View.GONE);
			}
		}

		if(!owner.previewShown) {
			AnimationSet animationSet;
			// The container is added once at the bottom, 92 dip high plus twice the bottom margin
			// when present. Otherwise it is only made visible.
			if(owner.dragLayer.indexOfChild(owner.previewContainer) == -1) {
				FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(owner.launcher, 92.0f));
				if(owner.launcher.hasBottomMargin()) {
					previewParams.height += AppContextHolder.getBottomMarginPx() * 2;
				}

				previewParams.gravity = Gravity.BOTTOM;
				owner.dragLayer.addView(owner.previewContainer,previewParams);
			} else {
				owner.previewContainer.setVisibility(View.VISIBLE);
			}

			(animationSet = new AnimationSet(true)).addAnimation(AnimationUtils.loadAnimation(owner.launcher, R.anim.popup_enter));
			if(owner.launcher.hasBottomMargin()) {
				AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
				fadeIn.setFillAfter(true);
				fadeIn.setDuration(300L);
				animationSet.addAnimation(fadeIn);
			}

			owner.previewContainer.startAnimation(animationSet);
			owner.previewShown = true;
		}

	}

	@Override
	public final void hide() {
		 AnimationSet animationSet;
		 // The exit animation plays only when fadeInAllowed is set; the container is hidden right
		 // after either way.
		 if(owner.fadeInAllowed) {
			animationSet = new AnimationSet(true);
			animationSet.addAnimation(AnimationUtils.loadAnimation(owner.launcher, R.anim.popup_exit));
			if(owner.launcher.hasBottomMargin()) {
				AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
				fadeOut.setFillAfter(true);
				fadeOut.setDuration(300L);
				animationSet.addAnimation(fadeOut);
			}

			owner.previewContainer.startAnimation(animationSet);
		}
		 owner.previewContainer.setVisibility(View.GONE);
		 owner.fadeInAllowed = true;
		 owner.previewShown = false;
		 // The top bar is hidden and its flag cleared even when the drawer is disabled.
		 if(owner.topBar != null) {
			 owner.topBar.setVisibility(View.GONE);
		 }
		 owner.topBarShown = false;
		 
		 // Restores the hidden view only if show made it invisible and the drawer is still
		 // enabled.
		 if (owner.hiddenView != null && owner.hiddenView.getVisibility() == View.INVISIBLE) {
			 if (DrawerMainView.isDrawerEnabled()) {
				 owner.hiddenView.setVisibility(View.VISIBLE);
			 } 
		 }
	}

	@Override
	public final void addItem(int screen , Object item) {
		ArrayList dragItemInfos = ((LauncherDragController) owner.launcher.getDragController()).getDragItemInfos();
		// A report is sent only when more than one item is being dragged. The infos are passed on
		// even when null.
		if (dragItemInfos != null && dragItemInfos.size() > 1) {
			ThemeReporter.report(owner.launcher, 61101106);
		}
        owner.workspace.addPendingItems(screen, item, dragItemInfos);
	}
}
