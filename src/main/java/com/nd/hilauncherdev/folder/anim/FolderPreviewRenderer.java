/*
 * Animates opening and closing a folder over the app drawer by taking snapshots of the drawer's
 * parts and repainting them each frame. computeBounds captures the target page's bitmap, plus the
 * screen top, height and drawing cache of the window view's top bar, current content page, light
 * bar and bottom layout. drawForeground and drawBackground then paint the drawer background and
 * slices of these snapshots at their recorded screen positions. setVisibleState and onFolderClosed
 * switch visibility between the drawer and the folder page. Closing also sorts the folder by rank
 * and saves the order on a background executor.
 */
package com.nd.hilauncherdev.folder.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.HiddenIconTag;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;

import java.util.ArrayList;
import java.util.Collections;

public final class FolderPreviewRenderer extends AbstractFolderEffect {
    private RelativeLayout footerLayout;
    private View bottomBar;
    private LinearLayout topBar;
    private DrawerLayout contentLayout;
    private DrawerMainView drawerView = null;
    /**
     * The last value given to setVisibleState. A value of 0 hides the drawer while the folder is
     * open, and it also makes onFolderClosed release the snapshots.
     */
    private int state;
    /**
     * Each top/height pair below holds a screen y position and a pixel height measured in
     * computeBounds; the draw methods use them to place each slice.
     */
    private int topBarTop;
    private int topBarHeight;
    private int footerTop;
    private int footerHeight;
    private int contentTop;
    private int contentHeight;
    private int bottomTop;
    private int bottomHeight;
    /**
     * Snapshot of the target page. It is drawn on top in both draw methods and is the only bitmap
     * recycled when the folder closes.
     */
    private Bitmap backgroundBitmap = null;
    private Bitmap topBitmap = null;
    private Bitmap contentBitmap = null;
    private Bitmap bottomBitmap = null;
    private Bitmap footerBitmap = null;
    
    public FolderPreviewRenderer(Launcher launcher, DrawerMainView drawerView) {
        this.alpha = 60;
        this.attachToLauncher(launcher);
        this.drawerView = drawerView;
    }

    /**
     * Returns null; the results are kept in fields for the draw methods. Editing is turned off on
     * the target page's icons before any snapshot and turned back on afterwards, so the captured
     * images show icons in their normal state.
     */
    @Override
    public final Bitmap computeBounds(int[] position, Rect rect, boolean flag) {
        super.computeBounds(position, rect, flag);
        DrawerSlidingView slidingView = (DrawerSlidingView)this.drawerView.findViewById(R.id.drawer_sliding_view);
        boolean editMode = slidingView.isEditMode();
        // tag.page selects which page of the drawer's sliding view gets its editing switched off.
        SlidingTag tag = (SlidingTag)this.targetView.getTag(R.id.common_view_holder);
        // Icons leave edit mode while the snapshots are taken
        if(editMode) {
            setIconsEditable(slidingView, tag.page, false);
        }
        this.backgroundBitmap = ScreenUtil.getViewBitmap(this.targetView);
        int[] screenLocation = new int[2];
        this.topBar = (LinearLayout)this.windowView.findViewById(R.id.drawer_top_layout);
        // The same array is reused for every view; only index 1, the screen y, is kept.
        this.topBar.getLocationOnScreen(screenLocation);
        this.topBarTop = screenLocation[1];
        this.topBarHeight = this.topBar.getHeight();
        this.topBitmap = ScreenUtil.getViewDrawingCache(this.topBar);
        DrawerSlidingView windowSlidingView = (DrawerSlidingView)this.windowView.findViewById(R.id.drawer_sliding_view);
        // Only the screen currently shown in the window's sliding view is captured, not its
        // neighbours.
        this.contentLayout = (DrawerLayout)windowSlidingView.getChildAt(windowSlidingView.getCurrentScreen());
        this.contentLayout.getLocationOnScreen(screenLocation);
        this.contentTop = screenLocation[1];
        this.contentHeight = this.contentLayout.getHeight();
        this.contentBitmap = ScreenUtil.getViewDrawingCache(this.contentLayout);
        this.bottomBar = this.windowView.findViewById(R.id.drawer_lightbar);
        this.bottomBar.getLocationOnScreen(screenLocation);
        this.bottomTop = screenLocation[1];
        this.bottomHeight = this.bottomBar.getHeight();
        this.bottomBitmap = ScreenUtil.getViewDrawingCache(this.bottomBar);
        this.footerLayout = (RelativeLayout)this.windowView.findViewById(R.id.drawer_bottom_layout);
        this.footerLayout.getLocationOnScreen(screenLocation);
        this.footerTop = screenLocation[1];
        this.footerHeight = this.footerLayout.getHeight();
        this.footerBitmap = ScreenUtil.getViewDrawingCache(this.footerLayout);
        if(editMode) {
            setIconsEditable(slidingView, tag.page, true);
        }

        return null;
    }

    @Override
    public final void setVisibleState(int state) {
        // Only state 0 hides the drawer; the folder page is made visible and given focus for every
        // state.
        this.state = state;
        if(state == 0) {
            this.drawerView.setVisibility(View.INVISIBLE);
        }

        this.pageView.requestFocus();
        this.pageView.setVisibility(View.VISIBLE);
        this.pageView.findViewById(R.id.folder_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFolderClosed(FolderInfo folder, boolean skipSort) {
        this.targetView.setVisibility(View.VISIBLE);
        this.drawerView.setVisibility(View.VISIBLE);
        this.pageView.setVisibility(View.GONE);
        this.pageView.findViewById(R.id.folder_layout).setVisibility(View.GONE);
        this.pageView.setFocusable(false);
        if(!skipSort) {
            if(folder.anchorView == null || !(folder.anchorView.getTag() instanceof HiddenIconTag)) {
                if(folder.contents.size() >= 2) {
                    ArrayList items = new ArrayList();
                    Collections.sort(folder.contents, new ItemOrderComparator(this));
                    items.addAll(folder.contents);
                    ExecutorPools.executeSerialSecond(new SaveFolderOrderTask(this, items));
                }
            }
        }

        if(folder.iconView != null) {
            folder.iconView.invalidate();
        }

        // Snapshots are released only after a state-0 open. The background bitmap is recycled; the
        // other references are dropped and each view's drawing cache is turned off and destroyed.
        if(this.state == 0) {
            if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
                this.backgroundBitmap.recycle();
            }

            this.backgroundBitmap = null;
            this.contentBitmap = null;
            this.topBitmap = null;
            if(this.topBar != null) {
                this.topBar.setDrawingCacheEnabled(false);
                this.topBar.destroyDrawingCache();
            }

            if(this.contentLayout != null) {
                this.contentLayout.setDrawingCacheEnabled(false);
                this.contentLayout.destroyDrawingCache();
            }

            if(this.bottomBar != null) {
                this.bottomBar.setDrawingCacheEnabled(false);
                this.bottomBar.destroyDrawingCache();
            }

            if(this.footerLayout != null) {
                this.footerLayout.setDrawingCacheEnabled(false);
                this.footerLayout.destroyDrawingCache();
            }

            System.gc();
        }
    }

    /**
     * Switches editing on every child of the given screen of the sliding view. Any child that is
     * not an ItemInfo with itemType 1 must be an EditableIconView, or the cast throws.
     */
    private static void setIconsEditable(DrawerSlidingView slidingView, int screen, boolean editable) {
        ViewGroup page = (ViewGroup)slidingView.getChildAt(screen);
        int count = page.getChildCount();

        for(int index = 0; index < count; ++index) {
            View child = page.getChildAt(index);
            SlidingTag tag = (SlidingTag)child.getTag(R.id.common_view_holder);
            if(!(tag.item instanceof ItemInfo) || ((ItemInfo)tag.item).itemType != 1) {
                ((EditableIconView)child).setEditing(editable);
            }
        }

    }

    @Override
    public final void updateItems(FolderInfo folder, ArrayList<SerializableAppInfo> items) {
        this.drawerView.sortApps(folder, items);
    }

    /**
     * The title and icon change at once on the calling thread; saving the title runs on the serial
     * executor.
     */
    @Override
    public final void setTitle(FolderInfo folder, String title) {
        folder.title = title;
        folder.iconView.setTitle(title);
        folder.iconView.invalidate();
        ExecutorPools.executeSerialSecond(new SaveFolderTitleTask(this, title, folder));
    }

    @Override
    public final void scheduleOpen() {
        this.drawerView.reopenPendingFolder();
    }

    @Override
    public final void deleteSelected() {
        this.drawerView.refreshFolderState();
    }

    @Override
    public final void refreshCheckState() {
        this.drawerView.refreshFolderStatus();
    }

    /**
     * Paints the drawer background, the top bar slice at its screen top, then the content snapshot
     * from contentTop down to the bottom of rect. The target page snapshot goes last, so it ends
     * up on top.
     */
    @Override
    public final void drawForeground(Canvas canvas, Rect rect, int offsetY, int frame, int frameCount) {
        super.drawForeground(canvas, rect, offsetY, frame, frameCount);
        canvas.save();
        canvas.translate(0.0F, (float)offsetY);
        canvas.clipRect(rect);
        this.drawPanelBackground(canvas);
        this.clipRect.left = 0;
        this.clipRect.top = 0;
        this.clipRect.right = this.frameWidth;
        this.clipRect.bottom = this.topBarHeight;
        this.boundsRect.left = 0;
        this.boundsRect.top = this.topBarTop;
        this.boundsRect.right = this.frameWidth;
        this.boundsRect.bottom = this.topBarTop + this.topBarHeight;
        if(this.topBitmap != null) {
            canvas.drawBitmap(this.topBitmap, this.clipRect, this.boundsRect, this.paint);
        }

        this.clipRect.left = 0;
        this.clipRect.top = 0;
        this.clipRect.right = this.frameWidth;
        // Covers the part of the content that fits inside rect. With rect top 0 and bottom 1000
        // and contentTop 150, source rows 0 to 850 are drawn at y 150 to 1000.
        this.clipRect.bottom = rect.bottom - rect.top - this.contentTop;
        this.boundsRect.left = 0;
        this.boundsRect.top = this.contentTop;
        this.boundsRect.right = this.frameWidth;
        this.boundsRect.bottom = this.clipRect.bottom + this.contentTop;
        if(this.contentBitmap != null) {
            canvas.drawBitmap(this.contentBitmap, this.clipRect, this.boundsRect, this.paint);
        }

        if(this.backgroundBitmap != null) {
            // location is shifted up by visibleFrame.top so the snapshot lines up with the frame
            // and not the raw screen.
            canvas.drawBitmap(this.backgroundBitmap, (float)this.location[0], (float)(this.location[1] - this.visibleFrame.top), null);
        }

        canvas.restore();
    }

    /**
     * Paints the drawer background, the content snapshot from rect.top downward, the light bar and
     * the bottom layout, and then the target page snapshot on top.
     */
    @Override
    public final void drawBackground(Canvas canvas, Rect rect, int offsetY, int frame, int frameCount) {
        super.drawBackground(canvas, rect, offsetY, frame, frameCount);
        canvas.save();
        canvas.translate(0.0F, (float)offsetY);
        canvas.clipRect(rect);
        this.drawPanelBackground(canvas);

        this.clipRect.left = 0;
        this.clipRect.right = this.frameWidth;
        // Starts the source at the content row that sits at rect.top on screen. With rect.top 400,
        // contentTop 150 and contentHeight 900, source rows 250 to 900 are drawn at y 400 to 1050.
        this.clipRect.top = rect.top - this.contentTop;
        this.clipRect.bottom = this.contentHeight;
        this.boundsRect.left = 0;
        this.boundsRect.top = rect.top;
        this.boundsRect.right = this.frameWidth;
        this.boundsRect.bottom = this.boundsRect.top + (this.contentHeight - this.clipRect.top);
        if(this.contentBitmap != null) {
            canvas.drawBitmap(this.contentBitmap, this.clipRect, this.boundsRect, this.paint);
        }

        this.clipRect.left = 0;
        this.clipRect.right = this.frameWidth;
        this.clipRect.top = 0;
        this.clipRect.bottom = this.bottomHeight;
        this.boundsRect.left = 0;
        this.boundsRect.top = this.bottomTop;
        this.boundsRect.right = this.frameWidth;
        this.boundsRect.bottom = this.bottomTop + this.bottomHeight;
        if(this.bottomBitmap != null) {
            canvas.drawBitmap(this.bottomBitmap, this.clipRect, this.boundsRect, this.paint);
        }

        this.clipRect.left = 0;
        this.clipRect.right = this.frameWidth;
        this.clipRect.top = 0;
        this.clipRect.bottom = this.footerHeight;
        this.boundsRect.left = 0;
        this.boundsRect.top = this.footerTop;
        this.boundsRect.right = this.frameWidth;
        this.boundsRect.bottom = this.footerTop + this.footerHeight;
        if(this.footerBitmap != null) {
            canvas.drawBitmap(this.footerBitmap, this.clipRect, this.boundsRect, this.paint);
        }

        if(this.backgroundBitmap != null) {
            canvas.drawBitmap(this.backgroundBitmap, (float)this.location[0], (float)(this.location[1] - this.visibleFrame.top), null);
        }

        canvas.restore();
    }

    /**
     * Stretches the drawer's own background to the full frame size; if the drawer has no
     * background, nothing is drawn.
     */
    private void drawPanelBackground(Canvas canvas) {
        Drawable background = this.drawerView.getBackground();
        if(background != null) {
            background.setBounds(0, 0, this.frameWidth, this.frameHeight);
            background.draw(canvas);
        }

    }
}
