/*
 * Lays its pages out side by side, each as wide as the group, and shows one page by scrolling the
 * group itself: with every page visible, page n sits at scrollX n × width. Touches become drags of
 * that scroll; on release the fling speed or the nearer half picks the page, and snapToScreen
 * starts a Scroller animation that computeScroll plays out frame by frame until it reports the
 * end. Adding, removing and moving pages keeps page indexes, the stored screen count and the
 * screen numbers of items in the database in step. Drag-and-drop calls go to the drop handler, and
 * the many empty methods are hooks for subclasses.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.model.host.LauncherHost;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DropHandler;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.drag.Scrollable;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarIndicator;
import com.nd.hilauncherdev.launcher.support.RollingWallpaperManager;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen's pager: one CellLayout per screen, side by side, scrolled a page at a time by
 * a horizontal swipe. It keeps the current and default screen, adds and removes screens, and
 * passes drags over its pages to its drop handler.
 */
public abstract class ScreenViewGroup extends ViewGroup implements DragSource, DropTarget, Scrollable {

    /** Screen limits, read from the resources by LauncherConfig. */
    public static int maxScreens = 9;
    public static int MAX_SCREEN_COUNT = 9;
    public static int maxScreenCount = 9;
    public static int workspaceMaxScreens = 9;
    /**
     * defaultScreenCount and defaultScreenIndex seed screenCount and defaultScreen of each group
     * when it is constructed; changing them later does not touch groups already made.
     */
    public static int defaultScreenCount = 3;
    public static int workspaceDefaultScreenCount = 3;
    public static int defaultScreenIndex = 1;
    public static int workspaceDefaultScreen = 1;

    /**
     * Shared by all instances: while set, canDragView refuses drags and isLongClickEnabled is
     * false.
     */
    private static boolean locked;

    /**
     * Horizontal fling speed in pixels per second, as measured by computeCurrentVelocity(1000),
     * above which a release moves one page over regardless of how far the drag went.
     */
    private static final int SNAP_VELOCITY = 600;
    private static final int TOUCH_REST = 0;
    private static final int TOUCH_SCROLLING = 1;

    protected BaseLauncher launcher;
    protected DragController dragController;
    protected OnLongClickListener longClickListener;
    protected final Scroller scroller;
    protected int defaultScreen = defaultScreenIndex;
    protected int screenCount = defaultScreenCount;
    protected int currentPage;
    /**
     * Page the scroller is heading to, or -1 when no snap is in flight; computeScroll uses it to
     * report the end of a snap once.
     */
    protected int targetPage = -1;
    public DropHandler dropHandler;
    public boolean dropCompleted;
    protected ScreenCell dropCell;
    protected RollingWallpaperManager wallpaperHelper;
    protected DockbarIndicator indicator;

    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private int touchState = TOUCH_REST;
    private float lastMotionX;
    private float downX;
    private float downY;
    /**
     * Set by setBusy, cleared by releaseBusy; isBusy also reports busy while the scroller runs.
     */
    private boolean busy;
    /** Edit mode of the home screen's workspace. */
    private static boolean editMode;
    /** The home screen's workspace (the last one made). */
    private static ScreenViewGroup current;
    private boolean scrollEnabled = true;
    private boolean previewLocked;
    private boolean drawerOpened;
    private int bottomPadding;
    /**
     * Lists of listeners per page index, each made on the first addListener for that page.
     */
    private final Map listeners = new HashMap();
    private final ArrayList cells = new ArrayList();

    public ScreenViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHapticFeedbackEnabled(false);
        // The newest constructed group becomes the static current one (and again when attached),
        // which isDragScrollActive reads.
        current = this;
    }

    public ScreenViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        current = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // current is cleared only when it still points here, so detaching an older group does not
        // drop a newer one.
        if (current == this) {
            current = null;
        }
        super.onDetachedFromWindow();
    }

    /** The home screen activity this group belongs to. */
    public abstract BaseLauncher getBaseLauncher();

    // ------------------------------------------------------------------ wiring

    public void setLauncher(BaseLauncher baseLauncher) {
        attachLauncher(baseLauncher);
    }

    public void attachLauncher(BaseLauncher baseLauncher) {
        launcher = baseLauncher;
    }

    public BaseLauncher getLauncherHost() {
        return launcher;
    }

    public void setDragController(DragController controller) {
        dragController = controller;
    }

    /** The cell of the item being dragged from these screens (its view and place), or null. */
    public ScreenCell getDropCell() {
        return dropCell;
    }

    public DragController getDragController() {
        return dragController;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        longClickListener = l;
        super.setOnLongClickListener(l);
        // The pages take long presses on their empty cells too.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(l);
        }
    }

    public void setWallpaperHelper(RollingWallpaperManager helper) {
        wallpaperHelper = helper;
    }

    public void setIndicator(DockbarIndicator indicator) {
        this.indicator = indicator;
    }

    public DockbarIndicator getPageIndicator() {
        return indicator;
    }

    public Scroller getScroller() {
        return scroller;
    }

    /** The state the pager hands out to its pages and page controller: itself. */
    public ScreenViewGroup getLauncherState() {
        return this;
    }

    public ScreenViewGroup getPageController() {
        return this;
    }

    public ScreenViewGroup getHost() {
        return this;
    }

    /** Stops any scroll and goes back to the current page's position. */
    public void reset() {
        // Clearing targetPage here means computeScroll will not report onScrollFinished or
        // onScreenSwitched for the aborted snap.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        targetPage = -1;
        touchState = TOUCH_REST;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean lock) {
        locked = lock;
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every page is measured exactly as wide as the group and as tall as the group less
        // bottomPadding, clamped at 0; e.g. 1080×1920 with padding 200 gives 1080×1720 pages.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childHeight = Math.max(0, height - bottomPadding);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
        // While no scroll runs, the scroll position is realigned to the current page so a width
        // change does not leave the view between pages.
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are laid edge to edge from x=0; a GONE page takes no room, so the pages after it
        // shift left by one width.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    public void setBottomPadding(int padding) {
        bottomPadding = padding;
        requestLayout();
    }

    public void offsetForDockbar(int padding) {
        setBottomPadding(padding);
    }

    public void relayoutScreens() {
        requestLayout();
    }

    /** Applies new cell counts to every page. */
    public void relayoutCells() {
        // Pages that are not CellLayouts only get a new layout pass.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CellLayout) {
                ((CellLayout) child).initOccupancy();
            }
            child.requestLayout();
        }
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getPageWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }

    public int getCellLayoutTop() {
        return getTop();
    }

    public int getContentTop() {
        return getTop() + CellMetrics.getTopPadding();
    }

    public int getTopOffset() {
        return CellMetrics.getTopPadding();
    }

    public int getVerticalOffset() {
        return 0;
    }

    public View getContentView() {
        return getChildAt(currentPage);
    }

    /** Share of the page width scrolled past the current page, -1 to 1. */
    public float screenScrollFactor() {
        int width = getWidth();
        // Example: width 1000, current page 2 and scrollX 2300 give 0.3; a width of 0, as before
        // layout, gives 0 instead of dividing by zero.
        return width == 0 ? 0 : (float) (getScrollX() - currentPage * width) / width;
    }

    // ------------------------------------------------------------------ pages

    public int getCurrentScreen() {
        return currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getDefaultScreen() {
        return defaultScreen;
    }

    public void setDefaultScreen(int screen) {
        defaultScreen = screen;
        CellLayoutPrefs.setDefaultScreen(screen);
    }

    public CellLayout getScreenAt(int index) {
        View child = getChildAt(index);
        return child instanceof CellLayout ? (CellLayout) child : null;
    }

    public CellLayout getCellLayoutAt(int index) {
        return getScreenAt(index);
    }

    public CellLayout getScreenLayout(int index) {
        return getScreenAt(index);
    }

    public CellLayout getCurrentCellLayout() {
        return getScreenAt(currentPage);
    }

    public CellLayout getCurrentLayout() {
        return getScreenAt(currentPage);
    }

    public CellLayout getOverlayLayout() {
        return getScreenAt(currentPage);
    }

    public int indexOfChild(CellLayout layout) {
        return super.indexOfChild(layout);
    }

    /** The page that holds a view, or null. */
    public CellLayout getParentGroup(View view) {
        // Walks up from the view itself and returns the first parent that is a CellLayout,
        // stopping when a parent is not a View, as at the view root.
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof CellLayout) {
                return (CellLayout) v.getParent();
            }
        }
        return null;
    }

    public boolean hasNavigationScreen() {
        return false;
    }

    public boolean hasNavigationPage() {
        return hasNavigationScreen();
    }

    /** Index of a dock cell on the page strip; the screens come first. */
    public int getDockIndex(int index) {
        // With 5 screens, dock cell 0 maps to 5 and dock cell 2 to 7.
        return getChildCount() + index;
    }

    public void setCurrentScreen(int screen) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // The index is clamped into the pages present, e.g. 7 with 5 pages becomes 4; with no
        // pages, min gives -1 and max lifts it to 0.
        currentPage = Math.max(0, Math.min(screen, getChildCount() - 1));
        // Jumps without animation, and onScreenSwitched is called at once rather than from
        // computeScroll.
        scrollTo(currentPage * getWidth(), 0);
        onScreenSwitched(currentPage);
        invalidate();
    }

    public void setCurrentPage(int page) {
        setCurrentScreen(page);
    }

    /** Scrolls to a screen; duration 0 picks one from the distance. */
    public void snapToScreen(int whichScreen, int duration, boolean fast, boolean notify) {
        if (getChildCount() == 0) {
            return;
        }
        // Clamped like setCurrentScreen; the early return above covers having no pages.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        boolean changed = whichScreen != currentPage;
        targetPage = whichScreen;
        int newX = whichScreen * getWidth();
        int delta = newX - getScrollX();
        if (duration <= 0) {
            // Default duration: 150 ms when fast, else half the distance in pixels as milliseconds
            // but at least 200; a 1000px move takes 500 ms, a 300px move 200 ms.
            duration = fast ? 150 : Math.max(200, Math.abs(delta) / 2);
        }
        scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        int from = currentPage;
        // currentPage names the target already while the animation runs, so page-change hooks and
        // a new touch see the destination.
        currentPage = whichScreen;
        if (changed) {
            // Hooks fire only when the page changes; a snap back to the same page calls neither,
            // though computeScroll still reports its end.
            onPageChanged(whichScreen);
            if (notify) {
                onScreenMoved(from, whichScreen);
            }
        }
        // Invalidating starts the frame loop in which computeScroll plays the animation.
        invalidate();
    }

    public void scrollToScreen(int whichScreen, int duration, boolean fast, boolean notify) {
        snapToScreen(whichScreen, duration, fast, notify);
    }

    public void scrollToPage(int page) {
        snapToScreen(page, 0, false, true);
    }

    /**
     * Settles the scroll on currentPage without notifying listeners.
     */
    public void snapToPage(float velocity, String reason) {
        snapToScreen(currentPage, 0, false, false);
    }

    public void scrollToDefaultScreen() {
        snapToScreen(defaultScreen, 0, false, true);
    }

    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            scrollToDefaultScreen();
        } else {
            setCurrentScreen(defaultScreen);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves the scroll to the scroller's position and asks for another frame; the
        // first call after it finishes, with a target set, clears the target and reports the end
        // once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (targetPage != -1) {
            targetPage = -1;
            onScrollFinished();
            onScreenSwitched(currentPage);
        }
    }

    public void onScrollFinished() {
    }

    public int getScrollState() {
        return touchState;
    }

    public void updateScrollState() {
        touchState = scroller.isFinished() ? TOUCH_REST : TOUCH_SCROLLING;
    }

    public void setScrollEnabled(boolean enabled, int page) {
        // The flag gates both onInterceptTouchEvent and onTouchEvent.
        scrollEnabled = enabled;
    }

    /** Whether the workspace is scrolling (while an item is dragged over its edge). */
    public static boolean isDragScrollActive() {
        // Reads the static current group, so it is false when no group is current.
        return current != null && !current.scroller.isFinished();
    }

    // ------------------------------------------------------------------ adding and removing screens

    /** A new empty screen at the end; null when the limit is reached. */
    public CellLayout addScreen() {
        // maxScreens is a static limit shared by every group; at the limit nothing is created or
        // stored.
        if (getChildCount() >= maxScreens) {
            return null;
        }
        CellLayout layout = createScreen();
        addView(layout);
        // The new page is last, so its page index is the count minus one; the new count is saved
        // to CellLayoutPrefs before listeners are told.
        layout.setPageIndex(getChildCount() - 1);
        layout.setScreen(this);
        screenCount = getChildCount();
        CellLayoutPrefs.setScreenCount(screenCount);
        // notifyScreenAdded ends in onLayoutChanged, which requests a new layout so the page gets
        // measured and placed.
        notifyScreenAdded();
        return layout;
    }

    protected CellLayout createScreen() {
        // Subclasses can override this to supply their own page type; addScreen uses whatever it
        // returns.
        return new CellLayout(getContext());
    }

    public CellLayout addScreenAnimated() {
        CellLayout layout = addScreen();
        if (layout != null) {
            // The animated variant scrolls only when a page was actually added.
            snapToScreen(getChildCount() - 1, 0, false, true);
        }
        return layout;
    }

    public void notifyScreenAdded() {
        onLayoutChanged();
    }

    /** Removes a screen; the last screen is never removed. */
    public void removeScreen(int index) {
        // Out-of-range indexes and a lone page are ignored without side effects.
        if (getChildCount() <= 1 || index < 0 || index >= getChildCount()) {
            return;
        }
        // The default screen moves down by one when it is the removed page or after it, e.g.
        // default 2 with page 1 or 2 removed becomes 1; default 0 stays 0.
        if (defaultScreen >= index && defaultScreen > 0) {
            setDefaultScreen(defaultScreen - 1);
        }
        onScreenRemoved(index);
        // Keeps the same page in view when an earlier page goes; if the last page was removed
        // while shown, the clamp below picks the new last page.
        if (index < currentPage) {
            currentPage--;
        }
        if (currentPage >= getChildCount()) {
            currentPage = getChildCount() - 1;
        }
        // Realigns the scroll to the adjusted page at once, since every page after the removed one
        // has shifted left.
        setCurrentScreen(currentPage);
    }

    public void removeScreenAt(int index) {
        removeScreen(index);
    }

    public void deleteScreen(int index) {
        removeScreen(index);
    }

    /**
     * Takes the screen out (the preview has set the home and current screens already): its items
     * leave the database, and those of the screens after it get their new screen numbers.
     */
    public void onScreenRemoved(int index) {
        CellLayout removed = getScreenAt(index);
        // Items of the removed page are deleted from the database before the view goes, while
        // their tags are still reachable.
        for (int c = 0; removed != null && c < removed.getChildCount(); c++) {
            Object tag = removed.getChildAt(c).getTag();
            if (tag instanceof ItemInfo) {
                BaseLauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) tag);
            }
        }
        removeViewAt(index);
        // After removal the pages from index to the end have shifted down by one, so all of them
        // are renumbered; when the last page was removed this range is empty.
        renumberScreens(index, getChildCount() - 1);
        refreshScreenOrder();
        // The count is saved after the view is gone, so it matches the pages left.
        screenCount = getChildCount();
        CellLayoutPrefs.setScreenCount(screenCount);
        onLayoutChanged();
    }

    /**
     * Moves a screen to another place (the screen preview's drag); the items of the screens in
     * between get their new screen numbers, also in the database.
     */
    public void moveScreen(int from, int to) {
        View screen = getChildAt(from);
        // getChildAt gives null for an out-of-range from, so both ends are checked before anything
        // moves.
        if (screen == null || from == to || to < 0 || to >= getChildCount()) {
            return;
        }
        removeViewAt(from);
        // Since from was removed first, inserting at index to leaves the page exactly at index to
        // in either direction.
        addView(screen, to);
        refreshScreenOrder();
        // Only pages between the two positions change index, e.g. moving 1 to 3 renumbers pages 1,
        // 2 and 3.
        renumberScreens(Math.min(from, to), Math.max(from, to));
    }

    /** The items of screens first..last take their screen's place as their screen number, also in the database. */
    private void renumberScreens(int first, int last) {
        // Each tagged item gets its page's current index as screen and one database update, even
        // when the number did not change.
        for (int i = first; i <= last; i++) {
            CellLayout layout = getScreenAt(i);
            for (int c = 0; layout != null && c < layout.getChildCount(); c++) {
                Object tag = layout.getChildAt(c).getTag();
                if (tag instanceof ItemInfo) {
                    ((ItemInfo) tag).screen = i;
                    BaseLauncherModel.updateItemInDatabase(getContext(), (ItemInfo) tag);
                }
            }
        }
    }

    /** After a screen was moved: the listeners hear of it and the screens are laid out again. */
    public void finishMoveScreen(int from, int to) {
        onScreenMoved(from, to);
        requestLayout();
    }

    public void refreshScreenOrder() {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = getScreenAt(i);
            if (layout != null) {
                layout.setPageIndex(i);
            }
        }
    }

    public void refreshScreens() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    public void refresh() {
        refreshScreens();
    }

    public void resumeScreens() {
        onResume();
        refreshScreens();
    }

    // ------------------------------------------------------------------ items

    /** Adds a view to a screen at a cell with a span. */
    public void addInScreen(View child, int screen, int x, int y, int spanX, int spanY) {
        addInScreen(child, screen, x, y, spanX, spanY, false, false);
    }

    /**
     * A missing page drops the call without adding the view anywhere; otherwise the view gets the
     * group's long-click listener, and a view that is itself a drop target is registered with the
     * drag controller.
     */
    public void addInScreen(View child, int screen, int x, int y, int spanX, int spanY, boolean insert, boolean animate) {
        CellLayout layout = getScreenAt(screen);
        if (layout == null) {
            return;
        }
        layout.addChild(child, x, y, spanX, spanY, insert);
        if (longClickListener != null) {
            child.setOnLongClickListener(longClickListener);
        }
        if (child instanceof DropTarget && dragController != null) {
            dragController.addDropTarget((DropTarget) child);
        }
    }

    /** Takes a view off the screen it is on. */
    public void removeViewInScreen(int screen, View view) {
        // The removal hook runs even when the view had no parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        onItemViewRemoved(view);
    }

    /**
     * The view a drag passes over: it stays in its cell (the drop handler goes on to hover and
     * merge into it); only its bubble goes.
     */
    public void removeFromScreen(View view) {
        onItemViewRemoved(view);
    }

    public void onItemViewRemoved(View view) {
    }

    public void onChildRemoved() {
    }

    /** Registers a cell of an item; the workspace keeps fixed views out. */
    public void addCell(ScreenCell cell) {
        cells.add(cell);
    }

    public void addListener(int page, Object listener) {
        // Keys are boxed page ints, so lists are found by value.
        List list = (List) listeners.get(page);
        if (list == null) {
            list = new ArrayList();
            listeners.put(page, list);
        }
        list.add(listener);
    }

    public void removeListener(int page, Object listener) {
        List list = (List) listeners.get(page);
        if (list != null) {
            // Removing from a page with no list, or a listener not in it, does nothing.
            list.remove(listener);
        }
    }

    public View createView(ItemInfo info) {
        return createItemView(info);
    }

    public View createView(ItemContainerInfo info) {
        return createItemView(info);
    }

    public View createItemView(ItemInfo info) {
        return null;
    }

    public boolean addItemToScreen(int screen, Object item) {
        return dropOnScreen(screen, item);
    }

    public boolean addToCell(int screen, int[] cell) {
        // Hands the drop to the handler without an item; false when no handler is set.
        return dropHandler != null && dropHandler.dropToScreen(screen, null);
    }

    public void addFolderItemToScreen(int screen, Object item, ArrayList items) {
        dropItemsOnScreen(screen, item, items);
    }

    public boolean dropOnScreen(int screen, Object item) {
        return dropHandler != null && dropHandler.dropToScreen(screen, item);
    }

    public void dropItemsOnScreen(int screen, Object item, ArrayList items) {
        if (dropHandler != null) {
            dropHandler.onDropToScreenWithList(screen, item, items);
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        // Once a scroll has started, later moves are taken from the children at once.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && touchState == TOUCH_SCROLLING) {
            return true;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // lastMotionX and downX start at the down point; later moves measure total travel from
            // downX and per-event steps from lastMotionX.
            lastMotionX = downX = ev.getX();
            downY = ev.getY();
            // A down while a snap animation still runs starts in the scrolling state, so the
            // finger catches the moving pages instead of tapping a child.
            touchState = scroller.isFinished() ? TOUCH_REST : TOUCH_SCROLLING;
            break;
        case MotionEvent.ACTION_MOVE:
            // Only horizontal travel beyond touchSlop starts a scroll; cancelLongPress stops the
            // child's pending long click.
            if (Math.abs(ev.getX() - downX) > touchSlop) {
                touchState = TOUCH_SCROLLING;
                lastMotionX = ev.getX();
                cancelLongPress();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_REST;
            // A release or cancel seen here ends the scroll state and calls onTouchUp.
            onTouchUp();
            break;
        default:
            break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent.
        return touchState != TOUCH_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            // The tracker lives from the first event to the up or cancel, where releaseTracker
            // recycles it.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Touching stops a running snap where it is.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastMotionX = downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // delta is positive when the finger moves left, which scrolls toward the next page;
            // moves within touchSlop are skipped until the finger passes it.
            int delta = (int) (lastMotionX - ev.getX());
            lastMotionX = ev.getX();
            if (touchState == TOUCH_SCROLLING || Math.abs(ev.getX() - downX) > touchSlop) {
                touchState = TOUCH_SCROLLING;
                scrollBy(delta, 0);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touchState == TOUCH_SCROLLING) {
                // computeCurrentVelocity(1000) gives pixels per second; a positive X velocity
                // means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                // width is at least 1 so the page division below cannot divide by zero before
                // layout.
                int width = Math.max(1, getWidth());
                // Without a fling the nearest page wins: width 1000 and scrollX 1600 give page
                // (1600+500)/1000 = 2.
                int page = (getScrollX() + width / 2) / width;
                // A rightward fling faster than SNAP_VELOCITY goes back one page and a leftward
                // one forward one, each only if such a page exists; the page is counted from
                // currentPage, not from where the finger stopped.
                if (velocity > SNAP_VELOCITY && currentPage > 0) {
                    page = currentPage - 1;
                } else if (velocity < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
                    page = currentPage + 1;
                }
                snapToScreen(page, 0, false, true);
            } else if (Math.abs(ev.getY() - downY) > touchSlop * 4 && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                // A vertical swipe over the page.
                if (ev.getY() < downY) {
                    // Reached when vertical travel exceeded four touch slops and outweighed
                    // horizontal travel; a smaller Y than at the down means an upward swipe.
                    onSwipeUp();
                } else {
                    onSwipeDown();
                }
            } else if (!onPageTap(currentPage)) {
                // A plain tap goes to onPageTap first; onTouchUp runs only when that did not
                // handle it.
                onTouchUp();
            }
            // Every up ends the tracker and resets touchState, whichever branch ran.
            releaseTracker();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture snaps back to currentPage without notifying.
            snapToScreen(currentPage, 0, false, false);
            releaseTracker();
            break;
        default:
            break;
        }
        // Always claims the event so the whole gesture, including its up, arrives here.
        return true;
    }

    private void releaseTracker() {
        // touchState returns to rest here so the next down starts fresh.
        touchState = TOUCH_REST;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Called when a touch ends without scrolling. */
    public void onTouchUp() {
    }

    // ------------------------------------------------------------------ hooks of the home screen

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    /** The double-tap gesture's action. */
    public void onGestureAction() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onMenuPressed() {
    }

    /** Shows the edit bar with the given height and text. */
    public void updateEditView(float height, String text) {
    }

    /** The cell area a drop of the widget will take. */
    public void prepareDropTarget(WidgetInfo widget) {
    }

    /** The bottom of the child's drawn content, or 0 when the whole child counts. */
    public int getChildBottom(View child) {
        return 0;
    }

    public void refreshSceneLayouts() {
    }

    /** {screen, cellX, cellY} of a free cell for a new item, or null. */
    public int[] findVacantCell(Context context) {
        return null;
    }

    public void initLightbar() {
    }

    /** Hides the outline of the cells where the dragged item would land. */
    public void hideDropPreview() {
        CellLayout layout = getCurrentCellLayout();
        if (layout != null) {
            layout.disableHighlight();
        }
    }

    public void showDropPreview() {
        CellLayout layout = getCurrentCellLayout();
        if (layout != null) {
            layout.enableHighlight();
        }
    }

    /**
     * The free span of a layout nearest a point (layout pixels), leaving the ignored view's cells
     * out; null when the layout has no room for the span.
     */
    public int[] findSpanForDrop(int x, int y, int spanX, int spanY, View ignoreView, CellLayout layout, int[] out) {
        if (layout == null) {
            return null;
        }
        layout.refreshOccupancy(ignoreView, false);
        ScreenCell cells = layout.findVacantSpots(spanX, spanY);
        // A nearest spot is searched only when findVacantSpots returned cells with isOccupied set;
        // otherwise the result is null.
        return cells != null && cells.isOccupied ? layout.findNearestSpot(x, y, spanX, spanY, cells, out) : null;
    }

    /** The rectangle, in the layout's pixels, of a cell of a layout. */
    public Rect getCellRect(CellLayout layout, int[] cell) {
        int width = layout.getCellWidth();
        int height = layout.getCellHeight();
        // The cell's top-left comes from CellMetrics.cellToPoint; the rectangle spans one cell
        // width and height from it.
        int[] point = CellMetrics.cellToPoint(cell[0], cell[1], width, height);
        return new Rect(point[0], point[1], point[0] + width, point[1] + height);
    }

    /** Whether the edition keeps the item where it is (it may not be moved or deleted). */
    public boolean isLockedItem(ItemInfo item) {
        LauncherHost host = LauncherConfig2.getLauncher();
        // False when there is no item or no launcher host, so such items count as unlocked.
        return item != null && host != null && host.isItemLocked(item);
    }

    /** Whether the item may be dropped onto another icon (into a folder): locked items may not. */
    public boolean canAcceptItem(ItemInfo item) {
        return !isLockedItem(item);
    }

    /** Whether the object is a built-in item of the launcher. */
    public boolean isLauncherItem(Object obj) {
        return false;
    }

    public boolean isSpecialShortcut(ItemInfo info) {
        return false;
    }

    /** A pressed item view, before its click or long click. */
    public void onItemPressed(View v) {
    }

    public boolean onHideAppGesture() {
        return false;
    }

    protected void onPageChanged(int page) {
    }

    /** A tap on an empty part of a page; true when it was handled. */
    protected boolean onPageTap(int page) {
        return false;
    }

    public void onScreenSwitched(int screen) {
        // The wallpaper offset is refreshed only once a helper is set; the base update just
        // redraws.
        if (wallpaperHelper != null) {
            updateWallpaperOffset();
        }
    }

    public void onLayoutChanged() {
        requestLayout();
    }

    public void onScreenMoved(int from, int to) {
    }

    public void updateWallpaperOffset() {
        invalidate();
    }

    public void onEmptyLongClick() {
        if (longClickListener != null) {
            // A long press on an empty area is reported with the group itself as the view.
            longClickListener.onLongClick(this);
        }
    }

    // ------------------------------------------------------------------ state

    public boolean isBusy() {
        // Busy while the flag is set or any scroll animation runs.
        return busy || !scroller.isFinished();
    }

    public void setBusy() {
        busy = true;
    }

    public void releaseBusy() {
        busy = false;
    }

    public boolean isAnimating() {
        return !scroller.isFinished();
    }

    public static boolean isEditMode() {
        return editMode;
    }

    public boolean isInEditMode() {
        return editMode;
    }

    public static boolean isScreenEditing() {
        return editMode;
    }

    public void enterEditMode() {
        // editMode is static, so it is shared by every group.
        editMode = true;
    }

    public void exitEditMode() {
        editMode = false;
    }

    public void setPreviewLocked(boolean lock) {
        previewLocked = lock;
    }

    public void setDrawerOpened(boolean opened) {
        drawerOpened = opened;
    }

    public boolean isLongClickEnabled() {
        // Long clicks need both the static lock off and the drawer closed.
        return !locked && !drawerOpened;
    }

    public boolean isDragging() {
        return dragController != null && dragController.isDragging();
    }

    public boolean isLayoutFrozen() {
        return isDragging();
    }

    public boolean allowDockDragOut() {
        // Follows the layout lock stored in LauncherPrefs, read on each call.
        return !LauncherPrefs.isLauncherLayoutLocked();
    }

    public boolean isFading() {
        return false;
    }

    public boolean isFadingIn() {
        return false;
    }

    public boolean isPlainDrawing() {
        return true;
    }

    public boolean isScreenCacheEnabled() {
        return false;
    }

    /** Snapshots of the pages, one per page, for drawing while the screen cache is on. */
    private final List<Bitmap> screenCache = new ArrayList<Bitmap>();

    public List<Bitmap> getScreenCache() {
        return screenCache;
    }

    /** Draws the snapshots again after the pages changed. */
    public void rebuildScreenCache() {
        // Pages with zero width or height, as before layout, are skipped, so the list may be
        // shorter than the page count and an index in it need not be the page's index.
        screenCache.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page.getWidth() <= 0 || page.getHeight() <= 0) {
                continue;
            }
            // Each snapshot holds width × height × 4 bytes, e.g. about 8 MB for a 1080×1920 page.
            Bitmap snapshot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(snapshot));
            screenCache.add(snapshot);
        }
    }

    public boolean isFilterActive() {
        return false;
    }

    public void onLauncherShown() {
        resumeScreens();
    }

    public void onLauncherHidden() {
        // Leaving the home screen stops any page scroll and clears the snap target.
        reset();
    }

    public void onLayerScrolledAway() {
    }

    public void onLayerScrolledBack() {
    }

    public void resetScreenFocus() {
        // Nothing happens when currentPage has no child.
        View page = getChildAt(currentPage);
        if (page != null) {
            page.requestFocus();
        }
    }

    // ------------------------------------------------------------------ drawing hooks of the pages

    public void prepareDraw() {
    }

    public void drawHighlight(Canvas canvas) {
    }

    public void drawBackground(int alpha, Canvas canvas) {
    }

    public void drawDragOverlay(int alpha, Canvas canvas) {
    }

    /** Draws the hint of the page edges; returns the area drawn, or null. */
    public Rect drawHint(int alpha, Canvas canvas) {
        return null;
    }

    public void drawPage(Canvas canvas, CellLayout layout, long time) {
        drawChild(canvas, layout, time);
    }

    public Bitmap createDragBitmap(DragView v, Canvas canvas) {
        return null;
    }

    public float getDragScale() {
        return 1f;
    }

    // ------------------------------------------------------------------ dragging over the pages

    public void createDropHandler(ScreenCell cell) {
    }

    public boolean canDragView(View view) {
        return !locked;
    }

    @Override
    public void setHighlighted(View target, boolean success) {
        // dropCompleted records the outcome before the source cell may lose its view below.
        dropCompleted = success;
        // An item that another target took (the dock, the delete label) leaves its cell; the uninstall label only opens its details.
        if (success && target != this && !(target instanceof BaseDeleteZoneTextView && ((BaseDeleteZoneTextView) target).buttonMode == 0)
                && dropCell != null && dropCell.view != null
                && dropCell.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) dropCell.view.getParent()).removeView(dropCell.view);
        }
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (dropHandler != null) {
            // Entering the pages only prepares the handler; the point and offsets are not passed
            // on.
            dropHandler.prepareDrag();
        }
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (dropHandler != null) {
            // Drag moves reach the handler with the source, the drag view and its info, not the
            // coordinates.
            dropHandler.onDragOver(source, dragView, dragInfo);
        }
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (dropHandler != null) {
            dropHandler.onDragExit(source, dragView, dragInfo);
        }
    }

    @Override
    public boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Without a drop handler the group accepts no drop.
        return dropHandler != null && dropHandler.acceptDrop(source, dragView, dragInfo);
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (dropHandler != null) {
            dropHandler.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
            // dropCompleted is set only when a handler took the drop; afterDrop runs either way.
            dropCompleted = true;
        }
        afterDrop();
    }

    public void afterDrop() {
    }

    @Override
    public int getDropTargetId() {
        // The view id set on this group identifies it as a drop target.
        return getId();
    }

    public void clearHover() {
        if (dropHandler != null) {
            dropHandler.cancelHover();
        }
    }

    public void clearDragState() {
        if (dropHandler != null) {
            dropHandler.clearDragInfo();
        }
    }

    public void resetDrag() {
        clearDragState();
    }

    public void resetDropState() {
        dropCompleted = false;
    }

    public void clearDropState() {
        resetDropState();
    }

    public Rect getDropRect() {
        // Null when no drop handler is set.
        return dropHandler == null ? null : dropHandler.getHitRect();
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollStop() {
    }

    // ------------------------------------------------------------------ saved state

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the current page index is kept beyond the superclass state.
        state.currentScreen = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State not made by this class goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // -1, the field's default, means nothing was recorded; otherwise setCurrentScreen clamps
        // the index to the pages present now.
        if (saved.currentScreen != -1) {
            setCurrentScreen(saved.currentScreen);
        }
    }

    /**
     * Saves the current screen index across a state save. A value of -1 means no screen was recorded.
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * Parcelable needs this public static CREATOR field to rebuild the state from a parcel.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int currentScreen = -1;

        private SavedState(Parcel in) {
            super(in);
            // Must be read in the same order writeToParcel writes it, after the super state.
            this.currentScreen = in.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            // Written after the super state; a new field must be written and read at the same
            // place on both sides.
            parcel.writeInt(this.currentScreen);
        }
    }
}
