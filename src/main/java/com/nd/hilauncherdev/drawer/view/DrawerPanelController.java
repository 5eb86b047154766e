/*
 * Controls the strip of desktop-screen previews shown at the bottom over the drawer, plus the top
 * bar and the page arrows around it. It delegates showing and hiding to one of two PreviewMode
 * objects, chosen by whether the drawer has a folder open. Both modes read and write this
 * controller's shared views and flags. bind must be called with the launcher before show, and show
 * or isDrawerOpen must pick a mode before hide is used. As the preview's click and scroll
 * listener, it jumps to a tapped screen and updates the arrows for each page.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.PageScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

import java.util.List;

/**
 * 抽屉快速预览及前后翻页控制
 */
public final class DrawerPanelController  implements CommonSlidingItemClickListener,PageScrollListener{
	
	DrawerMainView drawerView;
	/**
	 * Previews per page and row count passed to each SlidingPageAdapter. Being static, they are
	 * shared by every instance.
	 */
	public static int visibleLimit = 5;
	public static int rowCount = 1;
	private PreviewMode strategy;
	private PreviewMode normalStrategy;
	private PreviewMode folderStrategy;
	Launcher launcher;
    Workspace workspace;
	private LauncherDragController launcherModel;
    private FolderWindow folderPopup;
	public DrawerPanelController(DrawerMainView drawerView) {
		super();
		this.drawerView = drawerView;
		this.normalStrategy = new FullPreviewMode(this);
		this.folderStrategy = new FolderPreviewMode(this);
	}
	LayoutInflater inflater;
	/**
	 * Cleared by onItemClick so the next hide skips the exit animation. Each mode's hide sets it
	 * back to true.
	 */
	boolean fadeInAllowed = true;
	boolean topBarShown = false;
	boolean previewShown = false;
    DrawerPreviewWorkspace previewWorkspace;
    RelativeLayout previewContainer;
    DragLayer dragLayer;
    View prevArrow;
    View nextArrow;
    RelativeLayout topBar;
    View hiddenView;
    private int currentPage;
    /**
     * Mirrors the top bar layout's visibility so updateTopBarVisibility and restoreTopBar only
     * change it when needed.
     */
    private boolean topBarVisible = true;
    /**
     * An open folder selects the full mode, which shows the top bar plus the preview. Otherwise
     * the folder mode is used, which shows the preview only.
     */
    private void selectStrategy() {
		if (drawerView.isFolderOpen()) {
			strategy = normalStrategy;
		} else {
			strategy = folderStrategy;
		}
	}
	
	public final PreviewMode getStrategy() {
		return strategy;
	}

	/**
	 * Re-selects the mode first, so the answer follows the current folder state.
	 */
	public final boolean isDrawerOpen() {
		selectStrategy();
		return strategy.isShown();
	}

	public final void show() {
		// Nothing happens unless the launcher uses the custom layout.
		if (!( launcher.isCustomLayout())) {
			return;
		}
		selectStrategy();
		strategy.show();
	}

	/**
	 * Uses the mode chosen by the last show or isDrawerOpen call. It relies on previewWorkspace,
	 * which show creates.
	 */
	public final void hide() {
		if (! (launcher.isCustomLayout())) {
			return;
		}
		previewWorkspace.refreshWrapAround();
		strategy.hide();
	}

	/**
	 * Only a visible folder popup is closed, by reporting lost focus to it.
	 */
	public final void dismissFolder() {
		if (folderPopup != null && folderPopup.isVisible()) {
			folderPopup.onFocusChange(false);
		}
	}
	
	/**
	 * Acts only when the bar exists and its layout is GONE.
	 */
	public final void restoreTopBar() {
		if (topBar != null) {
			View topBarLayout = topBar
					.findViewById(R.id.drawer_top_bar_layout);
			if (topBarLayout != null && topBarLayout.getVisibility() == View.GONE) {
				topBarLayout.setVisibility(View.VISIBLE);
				topBarVisible = true;
			}
		}
		
	}

	 /**
	  * Disables the exit animation, closes any visible folder popup, hides the drawer and scrolls
	  * the workspace to the tapped screen.
	  */
	 @Override
	 public final void onItemClick(View view, int screen, SlidingDataSource source) {
	      this.fadeInAllowed = false;
	      this.dismissFolder();
	      this.launcher.hideDrawer(false);
	      this.launcher.scrollToScreen(screen);
	   }
	 
	 /**
	  * The first section's item count is taken as the page count. With a count of 3: page 0 hides
	  * prev and shows next, page 2 shows prev and hides next, and page 1 shows both. With a count
	  * of 1 or 0, both arrows hide.
	  */
	 @Override
	 public final void onPageSelected(List sections,
			 int position, int page) {
	      SlidingDataSource source = (SlidingDataSource)sections.get(0);
	      int pageCount = source.getItemCount();
	      if(page == 0 && pageCount > 1) {
	         this.prevArrow.setVisibility(View.GONE);
	         this.nextArrow.setVisibility(View.VISIBLE);
	      } else if(page == pageCount - 1  && pageCount > 1) {
	         this.prevArrow.setVisibility(View.VISIBLE);
	         this.nextArrow.setVisibility(View.GONE);
	      } else if (pageCount > 1) {
	         this.prevArrow.setVisibility(View.VISIBLE);
	         this.nextArrow.setVisibility(View.VISIBLE);
	      } else {
	    	  this.prevArrow.setVisibility(View.GONE);
	    	  this.nextArrow.setVisibility(View.GONE);
	      }
	   }
	 
	 /**
	  * When the preview is not shown, a hidden bar is restored. Otherwise more than one section
	  * hides the bar, and one or no section shows it again.
	  */
	 public final void updateTopBarVisibility(List<? extends SlidingDataSource> sections) {
		 if (launcher.isCustomLayout()) {
			 if (topBar != null) {
				 View bottomBarLayout = topBar.findViewById(R.id.drawer_top_bar_layout);
				 if (bottomBarLayout != null) {
					 if (!isDrawerOpen() && ! topBarVisible) {
						 bottomBarLayout.setVisibility(View.VISIBLE);
						 topBarVisible = true;
					 } else if (sections.size() > 1) {
						 if (topBarVisible) {
							 bottomBarLayout.setVisibility(View.GONE);
							 topBarVisible = false;
						 }
					 } else if (! topBarVisible) {
						 bottomBarLayout.setVisibility(View.VISIBLE);
						 topBarVisible = true;
					 }
					 
				 }
			 }
		 }
	 }
	 public final void setCurrentPage(int page) {
         this.currentPage = page;
      }
	 
	 /**
	  * The screen index must be a valid workspace child that is a CellLayout. Returns true when
	  * findCellNear(1, 1) finds nothing.
	  */
	 public final boolean isCellEmpty(int screen) {
		 return ((CellLayout)this.workspace.getChildAt(screen)).findCellNear(1, 1) == null;
	 }
	/**
	 * Must run before show, hide or the update methods, which read the launcher, workspace,
	 * inflater and drag layer stored here.
	 */
	public final void bind(Launcher launcher) {
		this.launcher = launcher;
		workspace = ((Workspace) launcher.workspace);
	    inflater = launcher.getLayoutInflater();
		launcherModel = (LauncherDragController)launcher
				.getDragController();
		dragLayer = launcher.getDragLayer();
	}

	public final void setFolderPopup(FolderWindow folderPopup) {
		this.folderPopup = folderPopup;
	}

	public final Launcher getLauncher() {
		return launcher;
	}

	public final LauncherDragController getLauncherModel() {
		return launcherModel;
	}

 }
