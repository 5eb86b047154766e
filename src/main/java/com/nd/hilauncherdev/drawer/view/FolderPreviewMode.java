/*
 * Preview mode that shows only the bottom strip of screen previews, with no top bar. show lazily
 * inflates the strip into the controller's shared fields and fills it with one placeholder per
 * workspace screen. It then adds or reveals the strip at the bottom of the drag layer with an
 * enter animation. hide plays the exit animation when allowed and marks the strip hidden, and
 * addItem drops the dragged item onto a chosen screen.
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
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.LauncherDragController;

import java.util.ArrayList;
import java.util.List;

public final class FolderPreviewMode  implements PreviewMode{
	final DrawerPanelController owner;
	public FolderPreviewMode(DrawerPanelController panel) {
		super();
		this.owner = panel;
	}

	@Override
	public final boolean isShown() {
		// Only the preview flag counts here; the full mode also requires the top bar.
		return owner.previewShown;
	}

	@Override
	public final void show() {
		 // Created once and kept on the controller, so both preview modes share the same
		 // container, workspace and arrows.
		 if(owner.previewContainer == null) {
	         owner.previewContainer = (RelativeLayout)owner.inflater.inflate(R.layout.drawer_preview_workspace, null);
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
		  // The placeholder list is rebuilt on every show so it matches the current screen count.
		  int screenCount = owner.workspace.getChildCount();

		  for(int index = 0; index < screenCount; ++index) {
			  NullSlidingItem placeholder = new NullSlidingItem();
			  items.add(placeholder);
		  }

		  List sections;
		  // No sections means this is the first show. It builds an adapter with 47 by 60 dip
		  // cells, visibleLimit items per page and rowCount rows. With 7 screens and a limit of 5,
		  // the next arrow shows and prev hides; with 5 or fewer, the arrows keep their inflated
		  // visibility.
		  if((sections = owner.previewWorkspace.getSections()) == null) {
			  int itemWidth = ScreenUtil.dipToPx(owner.launcher, 47.0f);
		      int itemHeight = ScreenUtil.dipToPx(owner.launcher, 60.0f);
		      SlidingPageAdapter adapter = new SlidingPageAdapter(itemWidth, itemHeight, DrawerPanelController.visibleLimit, DrawerPanelController.rowCount, items);
		      ArrayList newSections;
		      (newSections = new ArrayList()).add(adapter);
		      owner.previewWorkspace.setSections(newSections);
		      if(items.size() > DrawerPanelController.visibleLimit) {
		    	  owner.prevArrow.setVisibility(View.GONE);
		    	  owner.nextArrow.setVisibility(View.VISIBLE);
		      }
		  } else {
			  // Later shows reuse the adapter, replacing its items in place and relaying out. Six
			  // or more screens show only the next arrow, and 5 or fewer hide both.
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

		  // Guarded by previewShown so repeated shows neither re-add the view nor replay the
		  // animation.
		  if(!owner.previewShown) {
		      AnimationSet animationSet;
			  // The container is added to the drag layer once, at the bottom, 92 dip high plus
			  // twice the bottom margin when the launcher has one. After that it is only made
			  // visible.
			  if(owner.dragLayer.indexOfChild(owner.previewContainer) == -1) {
				  FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(owner.launcher, 92.0f));
				  if(owner.launcher.hasBottomMargin()) {
					  previewParams.height += AppContextHolder.getBottomMarginPx() * 2;
				  }
			      previewParams.gravity = Gravity.BOTTOM;
			      owner.dragLayer.addView(owner.previewContainer, previewParams);
			  } else {
				  owner.previewContainer.setVisibility(View.VISIBLE);
			  }
			  (animationSet = new AnimationSet(true)).addAnimation(AnimationUtils.loadAnimation(owner.launcher, R.anim.popup_enter));
			  if(owner.launcher.hasBottomMargin()) {
			      AlphaAnimation fadeIn;
			      (fadeIn = new AlphaAnimation(0.0F, 1.0F)).setFillAfter(true);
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
		// The exit animation plays only when fadeInAllowed is set; onItemClick clears it to skip
		// the animation.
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
		 // The container is hidden right away either way, and the flag is reset so the next hide
		 // animates again.
		 owner.previewContainer.setVisibility(View.GONE);
	      owner.fadeInAllowed = true;
	      owner.previewShown = false;

	}

	@Override
	public final void addItem(int screen , Object item) {
		 // On the widget page the item is dropped without drag infos. Otherwise the drag
		 // controller's infos are passed on and a statistics event is reported.
		 if(owner.drawerView.isWidgetPageOpen()) {
			 owner.workspace.dropItemsOnScreen(screen, item,  null);
		  } else {
			  ArrayList dragItemInfos = ((LauncherDragController) owner.launcher.getDragController()).getDragItemInfos();
	    	  owner.workspace.dropItemsOnScreen(screen, item, dragItemInfos);
	    	  StatisticsUtil.reportEvent(owner.launcher, 14041501, "yl");
	      }
	}

}
