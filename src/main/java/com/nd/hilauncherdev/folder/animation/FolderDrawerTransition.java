/*
 * Drives the folder zoom inside the app drawer. prepare captures bitmaps of the tapped folder icon
 * and of the drawer's header, current page, bottom panel and footer, and records where each sits
 * on screen. drawFrame and drawBackground then repaint those captures onto a canvas in place of
 * the live drawer. onPhase hides the drawer for phase 0, and onFolderDismissed shows it again. On
 * dismissal it also saves the folder's item order in the background, and for phase 0 it frees the
 * captures. Renames and content changes are applied to the drawer view and written out through
 * background tasks.
 */
package com.nd.hilauncherdev.folder.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.PagingInfo;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.HiddenIconTag;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.R;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This controller manages drawer-related transitions and folder updates.
 * 
 */
public final class FolderDrawerTransition extends FolderAnimationBase {
	private DrawerMainView drawerView = null;
	/**
	 * Capture of the anchor icon made in prepare; in phase 0 it is recycled on dismissal.
	 */
	private Bitmap snapshot = null;
	private LinearLayout headerLayout;
	private DrawerLayout contentLayout;
	private View bottomPanel;
	private RelativeLayout footerLayout;
	/**
	 * Bitmaps from the views' drawing caches. The views still hold these caches, so dismissal
	 * destroys the caches rather than recycling the bitmaps.
	 */
	private Bitmap headerBitmap = null;
	private Bitmap contentBitmap = null;
	private Bitmap panelBitmap = null;
	private Bitmap footerBitmap = null;
	/**
	 * Screen-space top and height of each captured drawer part, from getLocationOnScreen and
	 * getHeight in prepare; the draw methods use them as destination rectangles.
	 */
	private int headerTop, headerHeight, contentTop, contentHeight, bottomPanelTop, bottomPanelHeight, footerTop, footerHeight;
	
	/**
	 * Last phase given to onPhase. Phase 0 hides the drawer and leads to freeing the captures on
	 * dismissal.
	 */
	private int state;

	public FolderDrawerTransition(final Launcher launcher,
			final DrawerMainView drawerView) {
		// Value for the inherited alpha field.
		this.alpha = 60;

		this.bindLauncher(launcher);

		this.drawerView = drawerView;
	}

	private void drawDrawerBackground(final Canvas canvas) {
		final Drawable background = this.drawerView.getBackground();
		if (background != null) {
			// Stretched over the full width and height held by the base class, so the drawer
			// backdrop fills the canvas behind the captured parts.
			background.setBounds(0, 0, this.width, this.height);
			background.draw(canvas);
		}
	}

	/**
	 * Sets edit mode on every icon of the page at index pages. Each child must carry a PagingInfo
	 * tag under folder_id_in_drawer and must be an EditableIconView, or the casts fail.
	 */
	private static void setIconsEditable(final DrawerSlidingView slidingView,
			final int pages, final boolean editable) {
		final ViewGroup currentPage = (ViewGroup) slidingView.getChildAt(pages);
		final int count = currentPage.getChildCount();

		for (int i = 0; i < count; i++) {
			final View icon = currentPage.getChildAt(i);
			final PagingInfo tag = (PagingInfo) icon
					.getTag(R.id.folder_id_in_drawer);

			/** 类型为1的项保持原状态 */
			if (tag.info instanceof ShortcutInfo) {
				if (((ShortcutInfo) tag.info).itemType == 1) {
					continue;
				}
			}

			((EditableIconView) icon).setEditMode(editable);
		}
	}

	@Override
	public final Bitmap prepare(final int[] location, final Rect rect,
			final boolean backgroundTransparent) {

		// The base class runs first; the code below reads anchor and parentView from it.
		super.prepare(location, rect, backgroundTransparent);

		final DrawerSlidingView slidingView = (DrawerSlidingView) this.drawerView
				.findViewById(R.id.main_paging_layout_id);
		
		// Edit mode is read once so it can be turned off for the capture and restored afterwards
		// to the same value.
		final boolean editable = slidingView.isEditing();
		final PagingInfo tag = (PagingInfo) this.anchor.getTag(R.id.folder_id_in_drawer);
		
		/** 去除对应Item图标编辑状态 */
		if (editable) {
			setIconsEditable(slidingView, slidingView.getCurrentScreen(), false);
		}

		// Taken after edit mode is cleared, so the captured icon shows its normal state.
		this.snapshot = ScreenUtil.captureView(this.anchor);

		final int[] temp = new int[2];

		this.headerLayout = (LinearLayout) this.parentView
				.findViewById(R.id.mainViewHeader);
		// temp is reused for each part; only the y value (temp[1]) is kept.
		this.headerLayout.getLocationOnScreen(temp);
		this.headerTop = temp[1];
		this.headerHeight = this.headerLayout.getHeight();
		this.headerBitmap = ScreenUtil.getViewDrawingCache(this.headerLayout);

		final DrawerSlidingView sliding = (DrawerSlidingView) this.parentView
				.findViewById(R.id.main_paging_layout_id);
		// Only the page on screen is captured, not the whole sliding view.
		this.contentLayout = (DrawerLayout) sliding.getChildAt(sliding.getCurrentScreen());
		this.contentLayout.getLocationOnScreen(temp);
		this.contentTop = temp[1];
		this.contentHeight = this.contentLayout.getHeight();
		this.contentBitmap = ScreenUtil.getViewDrawingCache(this.contentLayout);

		this.bottomPanel = this.parentView.findViewById(R.id.bottom_panel);
		this.bottomPanel.getLocationOnScreen(temp);
		this.bottomPanelTop = temp[1];
		this.bottomPanelHeight = this.bottomPanel.getHeight();
		this.panelBitmap = ScreenUtil.getViewDrawingCache(this.bottomPanel);

		this.footerLayout = (RelativeLayout) this.parentView
				.findViewById(R.id.mainViewFooter);
		this.footerLayout.getLocationOnScreen(temp);
		this.footerTop = temp[1];
		this.footerHeight = this.footerLayout.getHeight();
		this.footerBitmap = ScreenUtil.getViewDrawingCache(this.footerLayout);

		/** 回复对应Item图标编辑状态 */
		if (editable) {
			setIconsEditable(slidingView, slidingView.getCurrentScreen(), true);
		}

		// The captures are kept in fields, so no bitmap is returned.
		return null;
	}
	
	/**
	 * Each phase makes the folder container and zoom layout visible and focused; only phase 0 also
	 * hides the live drawer, since the captures stand in for it.
	 */
	@Override
	public final void onPhase(int state) {
		this.state = state;
		if (state == 0) {
			this.drawerView.setVisibility(View.INVISIBLE);
		}
		this.rootView.requestFocus();
		this.rootView.setVisibility(View.VISIBLE);
		this.rootView.findViewById(R.id.folder_zoom_layout_id).setVisibility(
				View.VISIBLE);
	}

	/**
	 * Draws the drawer background, the header, the page down to the bottom of bounds, and the icon
	 * snapshot, shifted down by offsetY and clipped to bounds.
	 */
	@Override
	public final void drawFrame(final Canvas c, final Rect bounds, final int offsetY,
			final int offsetX, final int width) {
		super.drawFrame(c, bounds, offsetY, offsetX, width);

		c.save();
		c.translate(0, offsetY);
		c.clipRect(bounds);

		this.drawDrawerBackground(c);

		this.srcRect.left = 0;
		this.srcRect.top = 0;
		this.srcRect.right = this.width;
		this.srcRect.bottom = this.headerHeight;

		this.dstRect.left = 0;
		this.dstRect.top = this.headerTop;
		this.dstRect.right = this.width;
		this.dstRect.bottom = this.headerTop + this.headerHeight;

		if (this.headerBitmap != null) {
			c.drawBitmap(this.headerBitmap, this.srcRect, this.dstRect,
					this.paint);
		}

		this.srcRect.left = 0;
		this.srcRect.top = 0;
		this.srcRect.right = this.width;
		// Source height is the bounds height minus the page top. For example, bounds 0 to 1200
		// with contentTop 150 copies 1050 rows of the page to y 150 through 1200.
		this.srcRect.bottom = bounds.bottom - bounds.top - this.contentTop;

		this.dstRect.left = 0;
		this.dstRect.top = this.contentTop;
		this.dstRect.right = this.width;
		this.dstRect.bottom = this.srcRect.bottom + this.contentTop;

		if (this.contentBitmap != null) {
			c.drawBitmap(this.contentBitmap, this.srcRect, this.dstRect,
					this.paint);
		}

		if (this.snapshot != null) {
			// location is on screen, so subtracting windowRect.top gives window coordinates. With
			// location[1] 500 and windowRect.top 50, the icon is drawn at y 450.
			c.drawBitmap(this.snapshot, this.location[0], this.location[1]
					- this.windowRect.top, null);
		}

		c.restore();
	}

	/**
	 * The title and icon are updated at once on the calling thread; storage is updated later by a
	 * queued task.
	 */
	@Override
	public final void renameItem(final FolderInfo item, final String s) {
		item.title = s;
		item.folderIcon.setTitle(s);
		item.folderIcon.invalidate();

		BackgroundExecutors.runSerialSecondary(new TitleUpdateTask(this, s,
				item));
	}

	@Override
	public final void onItemsChanged(final FolderInfo info, final ArrayList items) {
		this.drawerView.updateFolder(info, items);
	}

	/**
	 * Restores the live drawer and hides the zoom container. It then saves the item order unless a
	 * drag is under way, and in phase 0 it frees the captures.
	 */
	@Override
	public final void onFolderDismissed(final FolderInfo info, boolean dragging) {
		this.anchor.setVisibility(View.VISIBLE);
		this.drawerView.setVisibility(View.VISIBLE);
		this.rootView.setVisibility(View.GONE);
		this.rootView.findViewById(R.id.folder_zoom_layout_id).setVisibility(
				View.GONE);
		this.rootView.setFocusable(false);
		/**
		 * 在 GT-I9100 上，工具栏显示时直接结束进程
		 */
		try {
			DrawerMainView drawerView = (DrawerMainView) this.launcher.drawerView;
			if(drawerView.isToolbarOnScreen() && Build.MODEL.contains("GT-I9100")){
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		if (!dragging) {
			// Folders whose host view is tagged HiddenIconTag are skipped, and the order is saved
			// only for two or more items.
			if (info.hostView == null
					|| !(info.hostView.getTag() instanceof HiddenIconTag)) {
				if (info.contents.size() >= 2) {
					final List items = new ArrayList();
					// The contents are sorted by rank in place, then copied, because the task
					// clears its list after writing and must not empty the folder's own contents.
					Collections.sort(info.contents, new ItemRankComparator(
							this));
					items.addAll(info.contents);

					BackgroundExecutors.runSerialSecondary(new ListFlushTask(
							this, items));
				}
			}
		}

		if (info.folderIcon != null) {
			info.folderIcon.invalidate();
		}

		// The captures are freed only after phase 0; after other phases they are kept.
		if (this.state == 0) {
			if (this.snapshot != null && !this.snapshot.isRecycled()) {
				// Only the snapshot is recycled; the other bitmaps belong to the views' drawing
				// caches, which are destroyed below.
				this.snapshot.recycle();
			}
			this.snapshot = null;
			this.contentBitmap = null;
			this.headerBitmap = null;
			if (this.headerLayout != null) {
				this.headerLayout.setDrawingCacheEnabled(false);
				this.headerLayout.destroyDrawingCache();
			}
			if (this.contentLayout != null) {
				this.contentLayout.setDrawingCacheEnabled(false);
				this.contentLayout.destroyDrawingCache();
			}
			if (this.bottomPanel != null) {
				this.bottomPanel.setDrawingCacheEnabled(false);
				this.bottomPanel.destroyDrawingCache();
			}
			if (this.footerLayout != null) {
				this.footerLayout.setDrawingCacheEnabled(false);
				this.footerLayout.destroyDrawingCache();
			}

			System.gc();
		}
	}

	/**
	 * Draws the page from bounds.top downward, then the bottom panel, the footer and the icon
	 * snapshot. This is the part of the drawer that drawFrame does not cover.
	 */
	@Override
	public final void drawBackground(final Canvas c, final Rect bounds,
			final int offsetY, final int offsetX, final int width) {
		super.drawBackground(c, bounds, offsetY, offsetX, width);

		c.save();
		c.translate(0, offsetY);
		c.clipRect(bounds);

		this.drawDrawerBackground(c);

		this.srcRect.left = 0;
		this.srcRect.right = this.width;
		// Source rows start at the page row that sits at screen y bounds.top. For example,
		// bounds.top 600, contentTop 150 and contentHeight 900 copy rows 450 to 900 into y 600 to
		// 1050.
		this.srcRect.top = bounds.top - this.contentTop;
		this.srcRect.bottom = this.contentHeight;

		this.dstRect.left = 0;
		this.dstRect.right = this.width;
		this.dstRect.top = bounds.top;
		this.dstRect.bottom = this.dstRect.top
				+ (this.contentHeight - this.srcRect.top);

		if (this.contentBitmap != null) {
			c.drawBitmap(this.contentBitmap, this.srcRect, this.dstRect,
					this.paint);
		}

		this.srcRect.left = 0;
		this.srcRect.right = this.width;
		this.srcRect.top = 0;
		this.srcRect.bottom = this.bottomPanelHeight;

		this.dstRect.left = 0;
		this.dstRect.right = this.width;
		this.dstRect.top = this.bottomPanelTop;
		this.dstRect.bottom = this.bottomPanelTop + this.bottomPanelHeight;

		if (this.panelBitmap != null) {
			c.drawBitmap(this.panelBitmap, this.srcRect, this.dstRect,
					this.paint);
		}

		this.srcRect.left = 0;
		this.srcRect.right = this.width;
		this.srcRect.top = 0;
		this.srcRect.bottom = this.footerHeight;

		this.dstRect.left = 0;
		this.dstRect.right = this.width;
		this.dstRect.top = this.footerTop;
		this.dstRect.bottom = this.footerTop + this.footerHeight;

		if (this.footerBitmap != null) {
			c.drawBitmap(this.footerBitmap, this.srcRect, this.dstRect,
					this.paint);
		}

		if (this.snapshot != null) {
			c.drawBitmap(this.snapshot, this.location[0], this.location[1]
					- this.windowRect.top, null);
		}

		c.restore();
	}

	@Override
	public final void update() {
		// Both update and createView pass straight through to the drawer view.
		this.drawerView.scheduleRefresh();
	}

	@Override
	public final void createView() {
		this.drawerView.refreshFolderTag();
	}

	@Override
	public final void release() {
		/**
		 * Reload the stored value of type 2 for the dragged folder and redraw it.
		 */
		if ((this.drawerView.draggedView != null) ) {
            // draggedView's tag must be a PagingInfo whose info is a FolderInfo; any other tag
            // makes the cast fail.
            final PagingInfo pagingInfo = (PagingInfo) this.drawerView.draggedView.getTag(R.id.folder_id_in_drawer);
            final FolderInfo folderInfo = (FolderInfo) pagingInfo.info;
            folderInfo.storedName = FolderNameStore.getNameForItem(folderInfo, 2);
            this.drawerView.draggedView.invalidate();
        }
	}
}
