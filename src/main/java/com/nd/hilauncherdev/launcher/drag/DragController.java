package com.nd.hilauncherdev.launcher.drag;

import com.nd.hilauncherdev.launcher.screens.CellLayout;
import android.graphics.Paint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.LauncherBasePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a dragged view over the drag layer: it follows the finger, tells the drop target under
 * it when the drag enters, moves over and leaves it, and hands the item to the target on release
 * (or to the delete region, when the finger is released inside it). Near the left and right edges
 * the registered Scrollable is asked to turn the page.
 */
public class DragController implements DragTouchHandler {

    /** Width of the edge zone that scrolls the page while dragging, in pixels. */
    private static final int SCROLL_ZONE = 20;
    private static final int SCROLL_DELAY = 600;

    private static DragController instance;

    protected final Context context;
    protected final Handler handler = new Handler();
    protected BaseLauncher launcher;
    protected ScreenViewGroup screen;
    protected DragLayer dragLayer;
    protected View moveTarget;

    protected final ArrayList dropTargets = new ArrayList();
    public final ArrayList dragListeners = new ArrayList();
    public final ArrayList scrollables = new ArrayList();
    protected Scrollable dragScroller;

    protected boolean dragging;
    protected boolean dragCancelled;
    public boolean dispatchPending;
    public boolean scrollRunning;
    protected boolean scrollDisabled;
    protected boolean anchorToRect;
    protected DragSource dragSource;
    protected Object dragInfo;
    protected ArrayList dragGroup;
    protected DragView dragView;
    protected View sourceView;
    protected ViewParent sourceParent;

    /** The parent of the view the current drag started from. */
    public ViewParent getSourceParent() {
        return sourceParent;
    }
    protected Object dropTarget;
    protected DropTarget lastDropTarget;
    protected float touchX;
    protected float touchY;
    protected float dragOffsetX;
    protected float dragOffsetY;
    /** Where the finger was when the drag began. */
    private float startX;
    private float startY;
    /** Where the finger held the drag when the drawer closed under it, till it moves on; null when there is no such hold. */
    private PointF heldAt;
    /** The gap of two fingers on the screens when the second came down, 0 when none. */
    private float pinchGap;
    protected final int[] screenLocation = new int[2];
    private final int[] coordinates = new int[2];
    private final Rect hitRect = new Rect();
    private final ArrayList tempList = new ArrayList();

    private RectF deleteRegion;
    private DropTarget deleteTarget;
    private int scrollState;
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollRunning = false;
            if (dragScroller != null && dragging) {
                scroll(dragScroller, scrollState);
            }
        }
    };

    public DragController(Context context) {
        this.context = context;
        if (context instanceof BaseLauncher) {
            launcher = (BaseLauncher) context;
        }
        instance = this;
    }

    public DragController(Context context, byte unused) {
        this(context);
    }

    /** The controller of the running home screen. */
    public static DragController getInstance() {
        return instance;
    }

    public void setDragLayer(DragLayer layer) {
        dragLayer = layer;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public void setMoveTarget(View view) {
        moveTarget = view;
        if (view instanceof ScreenViewGroup) {
            screen = (ScreenViewGroup) view;
        }
    }

    public void addDropTarget(DropTarget target) {
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public void removeDropTarget(Object target) {
        dropTargets.remove(target);
    }

    public void addDragListener(DragListener listener) {
        if (!dragListeners.contains(listener)) {
            dragListeners.add(listener);
        }
    }

    public void setDragScroller(Scrollable scroller) {
        dragScroller = scroller;
    }

    /** The width of the edge strips where a drag scrolls the pages. */
    public int getScrollZone() {
        return SCROLL_ZONE;
    }

    public void setDeleteRegion(RectF region) {
        deleteRegion = region;
    }

    public void setDeleteTarget(DropTarget target) {
        deleteTarget = target;
    }

    /** The launcher's long-press menu of the dragged item; none in this base class. */
    public LauncherBasePopup createShortcutMenu() {
        return null;
    }

    // ------------------------------------------------------------------ starting a drag

    public boolean canStartDrag() {
        return !dragging && dragLayer != null;
    }

    /** Starts dragging a view of the dock bar, with its tag as the payload. */
    public void startDrag(View view, DragSource source) {
        startDrag(view, source, view.getTag(), null);
    }

    public void startDrag(View view, DragSource source, Object item, ArrayList items) {
        if (!canStartDrag()) {
            return;
        }
        dragGroup = items;
        onPayloadSet(item);
        view.getLocationOnScreen(screenLocation);
        sourceView = view;
        sourceParent = view.getParent();
        placeDragView(screenLocation[0], screenLocation[1], source, item);
        dragView = new DragView(context, view, (int) dragOffsetX, (int) dragOffsetY,
                Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        beginDrag();
        updateDragPosition();
    }

    /** Keeps the dragged item. */
    protected void onPayloadSet(Object item) {
        dragInfo = item;
    }

    /** Records the source and the finger's offset inside the dragged view. */
    protected void placeDragView(int viewX, int viewY, DragSource source, Object item) {
        dragSource = source;
        dragInfo = item;
        dragOffsetX = touchX - viewX;
        dragOffsetY = touchY - viewY;
    }

    /** Puts the drag view on the drag layer and tells the listeners. */
    protected void beginDrag() {
        startX = touchX;
        startY = touchY;
        dragging = true;
        dragCancelled = false;
        lastDropTarget = null;
        if (dragView != null && dragLayer != null) {
            int[] layer = new int[2];
            dragLayer.getLocationOnScreen(layer);
            dragView.setDragLayer(dragLayer);
            dragView.addToLayer((int) (touchX - dragOffsetX) - layer[0], (int) (touchY - dragOffsetY) - layer[1],
                    Math.max(1, sourceView.getWidth()), Math.max(1, sourceView.getHeight()));
        }
        notifyDragStart();
    }

    protected void notifyDragStart() {
        showDeleteZone();
        for (Object l : new ArrayList(dragListeners)) {
            ((DragListener) l).onDragStart();
        }
    }

    /**
     * The delete zone comes up for the dragged item while the drag lasts, not over the drawer (its bar takes the drag):
     * at the drag's start, or once the finger moves on from where it held the drag while the drawer closed.
     */
    public void showDeleteZone() {
        if (launcher != null && dragInfo instanceof ItemInfo && !launcher.isCustomLayout()) {
            launcher.showDeleteZone();
            if (launcher.getDeleteZone() != null) {
                launcher.getDeleteZone().showFor(dragInfo);
            }
        }
    }

    /** The drawer has closed under the drag: the delete zone comes up once the finger moves on, not under the finger. */
    public void showDeleteZoneOnMove() {
        heldAt = new PointF(touchX, touchY);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        trackTouch(ev);
        if (!dragging && ev.getPointerCount() == 2) {
            trackPinch(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                endDrag(ev.getAction() == MotionEvent.ACTION_UP);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        trackTouch(ev);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            updateDragPosition();
            break;
        case MotionEvent.ACTION_UP:
            updateDragPosition();
            endDrag(true);
            break;
        case MotionEvent.ACTION_CANCEL:
            endDrag(false);
            break;
        default:
            break;
        }
        return true;
    }

    /** Two fingers pinched to half their gap: the listeners hear it (the workspace opens its preview). */
    private void trackPinch(MotionEvent ev) {
        float gap = (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            pinchGap = gap;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pinchGap > 0 && gap < pinchGap / 2) {
            pinchGap = 0;
            for (Object l : new ArrayList(dragListeners)) {
                if (l instanceof DragStateListener && ((DragStateListener) l).onDragReset()) {
                    break;
                }
            }
        }
    }

    private void trackTouch(MotionEvent ev) {
        touchX = ev.getRawX();
        touchY = ev.getRawY();
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean acceptDrop(View cell, int sourceCount) {
        return isDropEnabled();
    }

    /** While a drag lasts the drag layer keeps the keys from the views under it. */
    @Override
    public boolean isEnabled() {
        return dragging;
    }

    /** Moves the drag view with the finger and updates the target under it. */
    protected void updateDragPosition() {
        if (!dragging) {
            return;
        }
        if (dragView != null && dragLayer != null) {
            int[] layer = new int[2];
            dragLayer.getLocationOnScreen(layer);
            // The drag view takes the finger's point and keeps its own grab offset from it.
            dragView.setPosition((int) touchX - layer[0], (int) touchY - layer[1]);
        }
        if (heldAt != null && Math.hypot(touchX - heldAt.x, touchY - heldAt.y) >= ViewConfiguration.get(context).getScaledTouchSlop()) {
            heldAt = null;
            showDeleteZone();
        }
        handleOnDrag();
        checkScroll();
    }

    /** Sends enter, over and exit to the drop targets as the finger moves. */
    public void handleOnDrag() {
        DropTarget target = findDropTarget((int) touchX, (int) touchY, coordinates);
        int x = coordinates[0];
        int y = coordinates[1];
        if (target != null) {
            if (lastDropTarget != target) {
                if (lastDropTarget != null) {
                    lastDropTarget.onDragExit(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
                }
                target.onDragEnter(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
            }
            // The drawer's grid waits in onDragExit for the finger to rest on an item (to take its place, or to start
            // a folder with it); its onDragOver is the drop, which cancels that wait.
            if (target instanceof DrawerSlidingView) {
                target.onDragExit(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
            } else {
                target.onDragOver(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
            }
        } else if (lastDropTarget != null) {
            lastDropTarget.onDragExit(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
        }
        lastDropTarget = target;
        dropTarget = target;
    }

    /** The last added target whose rectangle holds the point (each label of the delete zone), else the delete region; coords get the point inside it. */
    protected DropTarget findDropTarget(int x, int y, int[] coords) {
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = (DropTarget) dropTargets.get(i);
            if (target instanceof View && !((View) target).isShown()) {
                continue;
            }
            target.getLocationOnScreen(screenLocation);
            target.getHitRect(hitRect);
            hitRect.offsetTo(screenLocation[0], screenLocation[1]);
            if (hitRect.contains(x, y)) {
                coords[0] = x - screenLocation[0];
                coords[1] = y - screenLocation[1];
                return target;
            }
        }
        if (deleteRegion != null && deleteTarget != null && deleteRegion.contains(x, y)) {
            coords[0] = x;
            coords[1] = y;
            return deleteTarget;
        }
        return null;
    }

    private void checkScroll() {
        if (dragScroller == null || scrollDisabled || dragLayer == null) {
            return;
        }
        int width = dragLayer.getWidth();
        int state = touchX < SCROLL_ZONE ? 0 : touchX > width - SCROLL_ZONE ? 1 : -1;
        if (state == -1) {
            handler.removeCallbacks(scrollRunnable);
            scrollRunning = false;
        } else if (!scrollRunning && canAnimate(state == 0)) {
            scrollState = state;
            scrollRunning = true;
            handler.postDelayed(scrollRunnable, SCROLL_DELAY);
        }
    }

    /** Turns the page of the scroller: direction 0 is left, 1 is right. */
    public void scroll(Scrollable scroller, int direction) {
        if (scroller instanceof ScreenViewGroup) {
            ScreenViewGroup group = (ScreenViewGroup) scroller;
            group.snapToScreen(group.getCurrentScreen() + (direction == 0 ? -1 : 1), 0, false, false);
        } else {
            scroller.onScrollStart();
        }
    }

    protected boolean canAnimate(boolean left) {
        return true;
    }

    // ------------------------------------------------------------------ ending a drag

    private void endDrag(boolean drop) {
        handler.removeCallbacks(scrollRunnable);
        scrollRunning = false;
        boolean completed = false;
        if (drop && !dragCancelled) {
            completed = dropOnTarget();
        }
        if (!completed) {
            animateReturn();
        }
        onDragFinished(completed);
        // A long press let go where it began: the item's menu (rename, replace icon, app info, remove ...)
        if (drop && Math.hypot(touchX - startX, touchY - startY) < ViewConfiguration.get(context).getScaledTouchSlop()
                && (dragSource instanceof ScreenViewGroup || dragSource instanceof BaseMagicDockbar)) {
            LauncherBasePopup menu = createShortcutMenu();
            Object cell = sourceParent instanceof View ? ((View) sourceParent).getTag() : null;
            if (menu != null) {
                menu.show(cell instanceof ScreenCell ? (ScreenCell) cell : null, sourceView, (DropTarget) dragSource);
            }
        }
    }

    private boolean dropOnTarget() {
        DropTarget target = findDropTarget((int) touchX, (int) touchY, coordinates);
        if (target == null || !isDropEnabled()) {
            return false;
        }
        int x = coordinates[0];
        int y = coordinates[1];
        // The dock takes this exit for a drag that leaves it; a drop keeps the room its preview made.
        if (target instanceof BaseMagicDockbar) {
            ((BaseMagicDockbar) target).ignoreNextDrop();
        }
        // The drawer's grid makes its drop in onDragOver: the place taken, or the folder that its hover makes.
        if (target instanceof DrawerSlidingView) {
            target.onDragOver(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
        } else {
            target.onDragExit(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
        }
        if (target.acceptsDrop(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo)) {
            dropTarget = target;
            target.onDrop(dragSource, x, y, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
            finishDrop();
            return true;
        }
        return false;
    }

    /** Puts the source view back when nothing took the item; subclasses animate it. */
    protected void animateReturn() {
        if (sourceView != null) {
            sourceView.setVisibility(View.VISIBLE);
        }
    }

    /** Called after a target took the item. */
    public void finishDrop() {
    }

    /** Removes the drag view and tells the listeners that the drag is over. */
    public void onDragFinished(boolean completed) {
        dragging = false;
        heldAt = null;
        // The source hears where its item went (the target view, or null) and whether it was taken,
        // while the view the drag started from is still hidden: the dock closes its row over it.
        if (dragSource != null) {
            dragSource.setHighlighted(completed && dropTarget instanceof View ? (View) dropTarget : null, completed);
        }
        // The view the drag started from was hidden while its item moved; it shows again.
        if (sourceView != null) {
            sourceView.setVisibility(View.VISIBLE);
        }
        if (dragView != null) {
            dragView.removeFromLayer();
            dragView = null;
        }
        if (launcher != null && launcher.getDeleteZone() != null) {
            launcher.getDeleteZone().hide();
        }
        for (Object l : new ArrayList(dragListeners)) {
            ((DragListener) l).onDragEnd();
        }
        lastDropTarget = null;
        dragInfo = null;
    }

    public void cancelDrag() {
        if (dragging) {
            dragCancelled = true;
            endDrag(false);
        }
    }

    /** Ends the current drag without a drop. */
    public void finishDragging() {
        if (dragging) {
            endDrag(false);
        }
    }

    // ------------------------------------------------------------------ state read by the views

    public boolean isDropEnabled() {
        return true;
    }

    public boolean isInteractive() {
        return true;
    }

    public boolean isDragBusy() {
        return false;
    }

    public boolean isDropLocked() {
        return !isDropEnabled();
    }

    public boolean isDragActive() {
        return dragging;
    }

    public void setScrolling(boolean scrolling) {
        scrollRunning = scrolling;
    }

    public boolean isOverlayActive() {
        return false;
    }

    public boolean isFolderDragActive() {
        return false;
    }

    public static boolean isFolderSource(DragSource source) {
        return source != null && source.getClass().getName().contains(".folder.");
    }

    public static boolean isScreenSource(DragSource source) {
        return source instanceof ScreenViewGroup;
    }

    /** Whether the source view stays where it is while its item is dragged. */
    public boolean keepsSourceView(DragSource source) {
        return false;
    }

    public ArrayList getDragItemInfos() {
        return null;
    }

    public boolean hasDragItems() {
        return dragGroup != null && !dragGroup.isEmpty();
    }

    public void flushPendingTarget() {
    }

    public void handleFling(int velocityX) {
    }

    public boolean canDropIntoDrawer(DropTarget target) {
        return false;
    }

    public boolean canDropOn(DropTarget target, DropTarget dropTarget) {
        return dropTarget != null;
    }

    public boolean canAcceptFolder(Object item) {
        return false;
    }

    public boolean acceptsDropTarget(Object dropTarget) {
        return false;
    }

    public static void onScrollCheckDone(DragController controller) {
        controller.scrollRunning = false;
    }

    public static void onScrollHandled(DragController controller) {
        controller.scrollRunning = false;
    }

    public void notifyDockChanged() {
        handleOnDrag();
    }

    public void prepareDrop() {
        dispatchPending = false;
    }

    public void setRelayoutPending() {
        dispatchPending = true;
    }

    public DragView getDragView() {
        return dragView;
    }

    public View getDraggingView() {
        return sourceView;
    }

    /** The items dragged together (a group drag), or null. */
    public ArrayList getDragData() {
        return dragGroup;
    }

    public DragSource getDragSource() {
        return dragSource;
    }

    /** A drag resumed after its source rebuilt its views (the drawer): the new source and view. */
    public void setDragSource(DragSource source) {
        dragSource = source;
    }

    public void setDragView(View view) {
        sourceView = view;
    }

    /** The dragged item. */
    public Object getDragObject() {
        return dragInfo;
    }

    public ArrayList getDropTargets() {
        return dropTargets;
    }

    public DropTarget getLastDropTarget() {
        return lastDropTarget;
    }

    public int getDragOffsetX() {
        return (int) dragOffsetX;
    }

    public int getDragOffsetY() {
        return (int) dragOffsetY;
    }

    public Point getDragOrigin() {
        return new Point((int) (touchX - dragOffsetX), (int) (touchY - dragOffsetY));
    }

    public int getScrollX() {
        return (int) touchX;
    }

    public int getScrollY() {
        return (int) touchY;
    }

    /** A list for one-off use by the drop handlers; emptied on each call. */
    public ArrayList obtainTempList() {
        tempList.clear();
        return tempList;
    }

    /** Draws the dragged view into a bitmap of its size. */
    public static void drawPreview(Bitmap bitmap, Canvas canvas) {
        if (instance != null && instance.sourceView != null) {
            canvas.setBitmap(bitmap);
            instance.sourceView.draw(canvas);
        }
    }

    // ------------------------------------------------------------------ the drop outline

    /** A picture of the dragged item, drawn faintly at the cells it would drop into. */
    private Bitmap dragOutline;
    private Rect outlineRect;
    private CellLayout outlineLayout;
    private final Paint outlinePaint = new Paint();

    public void onDragStart(DragView dragView, ScreenViewGroup screen) {
        outlineRect = null;
        outlineLayout = null;
    }

    public void createDragOutline(DragView dragView, CellLayout layout, ScreenViewGroup screen) {
        if (dragView.getWidth() > 0 && dragView.getHeight() > 0) {
            Bitmap outline = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(), Bitmap.Config.ARGB_8888);
            dragView.draw(new Canvas(outline));
            setDragOutline(outline);
        }
    }

    public void setDragOutline(Bitmap outline) {
        dragOutline = outline;
        if (outline == null) {
            outlineRect = null;
            outlineLayout = null;
        }
    }

    public void showHighlight(Rect rect, CellLayout layout) {
        CellLayout previous = outlineLayout;
        outlineRect = rect;
        outlineLayout = layout;
        if (previous != null && previous != layout) {
            previous.invalidate();
        }
        layout.invalidate();
    }

    public void moveHighlight(Rect rect, CellLayout layout) {
        showHighlight(rect, layout);
    }

    public void drawDragOutline(Canvas canvas, CellLayout layout) {
        if (dragOutline != null && outlineRect != null && layout == outlineLayout) {
            outlinePaint.setAlpha(128);
            canvas.drawBitmap(dragOutline, null, outlineRect, outlinePaint);
        }
    }
}
