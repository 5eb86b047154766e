/*
 * Places a navigation panel (child 0) and the screen group side by side and switches between them
 * by horizontal scroll, which can wrap from the last child to the first. onInterceptTouchEvent
 * decides when a touch becomes a layer drag: a mostly horizontal move, or a push past the inner
 * group's first or last screen. onTouchEvent then scrolls with the finger and, on release, picks a
 * target for snapToScreen. snapToScreen runs the Scroller and stores the raw target in nextScreen
 * for computeScroll to resolve, while dispatchDraw draws the visible pages with a shade that
 * tracks child 0.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.support.RollingWallpaperManager;

public class WorkspaceLayer extends ViewGroup {

    /**
     * Touch states: REST lets children receive moves, and SCROLLING means this layer drags itself
     * with the finger.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Sentinel for nextScreen meaning no snap is pending; it lies outside -1..childCount, the
     * range snapToScreen can store.
     */
    private static final int INVALID_SCREEN = -999;
    /**
     * Fling threshold in pixels per second, matching the units of computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 300;

    private ScreenViewGroup screenGroup;
    private BaseLauncher launcher;
    private VelocityTracker velocityTracker;

    /**
     * Receives scroll offsets and draws the rolling wallpaper at the wrap-around seam.
     */
    private RollingWallpaperManager edgeEffect;

    private Scroller scroller;
    private float downX;
    private float downY;
    private int touchSlop;
    private int maxFlingVelocity;
    private int touchState = TOUCH_STATE_REST;

    /**
     * Index of the child the layer is at or heading to. snapToScreen sets it when the animation
     * starts, already wrapped into 0..childCount-1.
     */
    private int currentScreen;
    /**
     * Raw snap target, which can be -1 or childCount when wrapping; computeScroll turns it into
     * the final position once the scroller stops.
     */
    private int nextScreen = INVALID_SCREEN;

    /**
     * Whether scrolling wraps from the last child to the first; reloaded from settings on every
     * dispatchDraw.
     */
    private boolean isLooping = true;
    private int screenWidth;
    /**
     * onMeasure uses this to set the initial scroll only once.
     */
    private boolean firstLayout = true;
    /**
     * True while child 0 is visible; onInterceptTouchEvent claims no touches when this is false.
     */
    private boolean workspaceShown = false;
    private boolean ignoreNextUp = false;

    /**
     * Set by moves in onInterceptTouchEvent, then read and cleared on the next ACTION_DOWN.
     */
    private boolean pendingLeftSwipe = false;
    private boolean pendingRightSwipe = false;
    /**
     * Set when the finger drags toward child 1 while child 0 is current.
     */
    private boolean flungToHome = false;
    /**
     * Set when the finger moves right on child 1 while the inner group is past its first screen;
     * on release it lets the inner group step back from its last screen.
     */
    private boolean pendingLastScreen = false;
    /**
     * Once a drag is classed as horizontal or vertical, this stops reclassification until the next
     * down, up or cancel.
     */
    private boolean touchHandled;

    /**
     * Factor applied to every shade alpha, so a full shade (255) is drawn with alpha 170.
     */
    private float dimAlpha = 0.67f;
    /**
     * Set by enterEditMode; the release handling in onTouchEvent only snaps when this is true.
     */
    private boolean showingPreview = false;
    /**
     * When true, both touch handlers consume events without acting and snapToScreen does nothing.
     */
    private boolean touchLocked = false;

    public WorkspaceLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration
                .get(getContext());
        // Distance in pixels a move must exceed before it counts as a drag.
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration
                .getScaledMaximumFlingVelocity();
    }

    /**
     * Matches child 0's visibility to the navigation setting; getChildAt(0) assumes at least one
     * child exists.
     */
    public final void refreshFirstChildVisibility() {
        SettingsPreference.getInstance();
        if (SettingsPreference.isScreenNavigationView()) {
            if (getChildAt(0).getVisibility() != View.VISIBLE) {
                getChildAt(0).setVisibility(View.VISIBLE);
            }
            workspaceShown = true;
        } else {
            if (getChildAt(0).getVisibility() != View.INVISIBLE) {
                getChildAt(0).setVisibility(View.INVISIBLE);
            }
            // Hiding the panel while it is the current child jumps straight to child 1 without
            // animation and restores the top panel.
            if (workspaceShown && currentScreen == 0) {
                currentScreen = 1;
                scrollTo(screenWidth, 0);
                onEnterScreen();
            }
            workspaceShown = false;
        }
    }

    public final void refresh() {
        refreshFirstChildVisibility();
        invalidate();
    }

    /**
     * Shows child 0 only when the navigation setting allows it; unlike
     * refreshFirstChildVisibility, it never hides the panel or moves the layer.
     */
    public final void showFirstChild() {
        if (getChildAt(0).getVisibility() != View.VISIBLE) {
            SettingsPreference.getInstance();
            if (SettingsPreference.isScreenNavigationView()) {
                getChildAt(0).setVisibility(View.VISIBLE);
                workspaceShown = true;
                invalidate();
            }
        }
    }

    /**
     * Unlike refreshFirstChildVisibility, this leaves the scroll position alone even if child 0 is
     * current.
     */
    public final void hideFirstChild() {
        if (getChildAt(0).getVisibility() != View.INVISIBLE) {
            getChildAt(0).setVisibility(View.INVISIBLE);
            workspaceShown = false;
            invalidate();
        }
    }

    public final boolean isWorkspaceShown() {
        return workspaceShown;
    }

    public final void setWorkspaceShown() {
        workspaceShown = true;
    }

    /** Set while the launcher moves the layer to its default screen. */
    private boolean scrolling;

    public final void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public final boolean isScrolling() {
        return scrolling;
    }

    /** Shows the workspace at its default screen. */
    public final void scrollToDefaultScreen() {
        // Snaps to child 1, then to the inner group's default screen.
        syncToCurrentScreen();
    }

    /** The navigation screen (the first child) is shown. */
    public final boolean isOnNavigation() {
        return isOnLeftmostScreen();
    }

    public final void enterNavigation() {
        // Does nothing while child 0 is hidden, because resetToHome checks workspaceShown.
        resetToHome();
    }

    public final void leaveNavigation() {
        syncToCurrentScreen();
    }

    /** The navigation panel's back key: back to the home screens. */
    public final void onNavigationBack() {
        leaveNavigation();
    }

    public final void snapToScreen(int screen) {
        // Public snaps pass velocity 0, which snapToScreen treats like a 2500 px/s fling.
        snapToScreen(screen, 0);
    }

    public final void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    public final void setEdgeEffect(RollingWallpaperManager edgeEffect) {
        this.edgeEffect = edgeEffect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width of one page; it is also the scroll offset per child, because onLayout places
        // children edge to edge.
        screenWidth = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // If several children are ScreenViewGroups, the last one measured becomes screenGroup.
            if (getChildAt(i) instanceof ScreenViewGroup) {
                screenGroup = (ScreenViewGroup) getChildAt(i);
            }
            // Every child gets this layer's specs unchanged, so with an exact width each page
            // fills the layer.
            getChildAt(i).measure(widthMeasureSpec,
                    heightMeasureSpec);
        }

        // The first measure starts the view at child 1's offset; currentScreen becomes 1 only if
        // enterEditMode already ran, and 0 otherwise.
        if (firstLayout) {
            scrollTo(screenWidth, 0);
            currentScreen = showingPreview ? 1 : 0;
            firstLayout = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        // Children sit in a row at their measured widths, and child i starts at the sum of the
        // widths before it. For example, with 1080 px pages child 2 starts at 2160.
        int left = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, 0, left + width,
                    child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public void computeScroll() {
        // While a snap animation runs, the layer follows the scroller and feeds the offset to the
        // edge effect. In scrolling mode it does so only for wrap-around snaps and for offsets
        // beyond child 0's left side or child 1's right side.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            if (RollingWallpaperManager.isScrollingMode()) {
                if ((currentScreen == 1 && nextScreen == -1)  ||
                        (currentScreen == 0 && nextScreen == 2) ||
                        (currentScreen == 1 && nextScreen == 1 && getScrollX() > getWidth()) ||
                        (currentScreen == 0 && nextScreen == 0 && getScrollX() < 0)) {
                    edgeEffect.onScroll(getContext(), getScrollX(), false);
                }
            } else {
                edgeEffect.onScroll(getContext(), getScrollX(), false);
            }
            postInvalidate();
            // computeScrollOffset still returns true on the last frame, so this tells the inner
            // group once per animation whether the layer ended away from child 1 or back on it.
            if (scroller.isFinished()) {
                if (workspaceShown && !isOnMainScreen()) {
                    screenGroup.onLayerScrolledAway();
                } else {
                    screenGroup.onLayerScrolledBack();
                }
            }
        } else if (nextScreen != INVALID_SCREEN) {
            if (nextScreen == -1) {
                currentScreen = getChildCount() - 1;
                scrollTo(currentScreen * getWidth(), 0);
            } else {
                if (nextScreen == getChildCount()) {
                    currentScreen = 0;
                    scrollTo(0, 0);
                } else {
                    currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
                }
            }
            nextScreen = INVALID_SCREEN;
        } else if (touchState == TOUCH_STATE_SCROLLING) {
            if (RollingWallpaperManager.isScrollingMode()) {
                if ((currentScreen == 0 && nextScreen == INVALID_SCREEN && getScrollX() < 0) ||
                        (currentScreen == 1 && nextScreen == INVALID_SCREEN && getScrollX() > getWidth())) {
                    edgeEffect.onScroll(getContext(), getScrollX(), false);
                }
            } else {
                edgeEffect.onScroll(getContext(), getScrollX(), false);
            }
            postInvalidate();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // isLooping is refreshed here, so a settings change takes effect on the next frame.
        SettingsPreference.getInstance();
        isLooping = SettingsPreference.isScreenRollingCycle();

        int count = getChildCount();
        // At rest only the current child is drawn. On child 0 in edit mode, a full shade is drawn
        // under it and the top panel is collapsed.
        boolean stopped = touchState != TOUCH_STATE_SCROLLING
                && nextScreen == INVALID_SCREEN;

        if (stopped) {
            if (showingPreview && isOnLeftmostScreen()) {
                canvas.drawColor(getDimColor(255f));
                collapseTopPanel();
            } else {
                restoreTopPanel();
            }
            drawChild(canvas, getChildAt(currentScreen), getDrawingTime());
            return;
        }

        final long duration = getDrawingTime();
        final int width = getWidth();
        // Which two children are visible follows from the scroll ratio. Take two 1080 px children
        // with looping: scrollX 1500 gives ratio 1.39, left child 1 and right child (1+1)%2 = 0,
        // drawn shifted by +2160. scrollX -300 gives left child 1 drawn shifted by -2160, and
        // right child 0.
        final float scrollRatio = (float) getScrollX() / (float) width;
        boolean shadowRight = false;
        int leftIndex;
        int rightIndex;

        if (scrollRatio < 0 && isLooping) {
            leftIndex = count - 1;
            rightIndex = 0;
        } else if (scrollRatio < 0) {
            leftIndex = -1;
            rightIndex = 0;
        } else {
            // Without looping, rightIndex can reach childCount, and it is then skipped as invalid.
            leftIndex = Math.min((int) scrollRatio, count - 1);
            rightIndex = leftIndex + 1;
            if (isLooping) {
                rightIndex %= count;
                shadowRight = true;
            }
        }

        // The rolling wallpaper is drawn only at the wrap-around seam, where child 0 is the
        // right-hand page.
        if (DeviceUtil.isRollingWallpaperEnabled(getContext())) {
            if (isValidScreen(leftIndex) && rightIndex == 0 && !shadowRight) {
                edgeEffect.drawRollingWallpaper(canvas, false, getScrollX(), getRight(), getLeft());
            }
            if (scrollRatio != leftIndex && isValidScreen(rightIndex) && isLooping && rightIndex == 0
                    && shadowRight) {
                edgeEffect.drawRollingWallpaper(canvas, shadowRight, getScrollX(), getRight(), getLeft());
            }
        }

        if (isValidScreen(leftIndex)) {
            // When child 0 is the left page, it gets a shade sized by how much of it shows.
            if (leftIndex == 0) {
                drawEdge(canvas, true);
            }
            if (rightIndex == 0 && !shadowRight) {
                int offset = count * width;
                canvas.translate(-offset, 0);
                drawChild(canvas, getChildAt(leftIndex), duration);
                canvas.translate(offset, 0);
            } else {
                drawChild(canvas, getChildAt(leftIndex), duration);
            }
        }

        // When scrollX is an exact multiple of the width, only the left child is visible, so the
        // right one is skipped.
        if (scrollRatio != leftIndex && isValidScreen(rightIndex)) {
            if (rightIndex == 0) {
                drawEdge(canvas, false);
            }
            if (isLooping && rightIndex == 0 && shadowRight) {
                int offset = count * width;
                canvas.translate(offset, 0);
                drawChild(canvas, getChildAt(rightIndex), duration);
                canvas.translate(-offset, 0);
            } else {
                drawChild(canvas, getChildAt(rightIndex), duration);
            }
        }
    }

    private boolean isValidScreen(int index) {
        return index >= 0 && index < getChildCount();
    }

    /**
     * Clamps the target to -1..childCount when looping (both ends stand for a wrap) or to
     * 0..childCount-1 otherwise. It then tells the launcher whether child 0 will show and animates
     * the scroll.
     */
    private void snapToScreen(int whichScreen, int velocity) {
        if (touchLocked) {
            return;
        }
        int _targetScreen = Math.max(isLooping ? -1 : 0,
                Math.min(whichScreen, getChildCount() - (isLooping ? 0 : 1)));
        // A target of 0 or childCount (the wrap onto child 0) calls onWorkspaceShow; any other
        // target calls onWorkspaceHide.
        if (_targetScreen != 0 && getChildCount() != _targetScreen) {
            launcher.onWorkspaceHide();
        } else {
            launcher.onWorkspaceShow();
        }
        // Nothing else happens when the layer already sits at the target, so currentScreen and
        // nextScreen keep their values.
        if (getScrollX() != _targetScreen * getWidth()) {
            final int delta = _targetScreen * getWidth() - getScrollX();
            // Duration is 150 ms per child crossed plus 150, scaled by how the fling speed
            // compares with 2500 px/s. One child at velocity 0 gives 300, so the scroll takes 300
            // × 0.4 + 300 = 420 ms. At 5000 px/s the scale halves to 150, giving 360 ms; at 1250
            // px/s it doubles to 600, giving 540 ms.
            final int distance = Math
                    .max(1, Math.abs(_targetScreen - currentScreen));
            final int duration = (150 * (distance + 1));

            final int mVelocity = Math.abs(velocity);
            final int durationTmp = mVelocity == 0 ? 2500 : mVelocity;

            if (durationTmp > 0) {
                final float scale = duration / (((float) durationTmp) / 2500f);
                scroller.startScroll(getScrollX(), 0, delta, 0,
                        (int) (scale * 0.4f + duration));
            } else {
                scroller.startScroll(getScrollX(), 0, delta, 0,
                        duration + 200);
            }
            // currentScreen is updated now, wrapped for looping targets, while nextScreen keeps
            // the raw value for computeScroll.
            nextScreen = _targetScreen;
            if (nextScreen == -1 && isLooping) {
                currentScreen = getChildCount() - 1;
            } else if (nextScreen == getChildCount() && isLooping) {
                currentScreen = 0;
            } else {
                currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
            }
            if (currentScreen == 0) {
                launcher.onDockbarUpdate();
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is consumed; back-press handling or a touch lock swallows it before anything
        // else.
        if (launcher.handleBackPress() || touchLocked) {
            return true;
        }

        // The tracker is created lazily. It is recycled on release in this method, or on up or
        // cancel in onInterceptTouchEvent.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap and jumps to its end point; computeScroll still
                // resolves the pending nextScreen afterwards.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrollTo(scroller.getFinalX(), 0);
                }
                downX = x;
                downY = y;
                break;

            case MotionEvent.ACTION_MOVE:

                // Positive when the finger has moved left since the recorded point.
                int scrolling = (int) (downX - x);
                
                if (isLooping) {
                    if (scrolling < 0
                            && isOnMainScreen()
                            && !pendingRightSwipe
                            && screenGroup.getCurrentScreen() != 0
                            && screenGroup.getChildCount() > 1) {
                        pendingLastScreen = true;
                    }
                }

                // The layer drags itself only after onInterceptTouchEvent has classed the gesture
                // as horizontal. downX is then moved to the current point, so each move scrolls by
                // its own increment.
                if (!ignoreNextUp
                        && touchState == TOUCH_STATE_SCROLLING) {

                    ActivityLauncher.notifyViewMoved(this);

                    final int delta = (int) (downX - x);

                    downX = x;
                    downY = y;

                    // On child 0, dragging toward child 1 first resets the inner group to its
                    // first screen. With looping, dragging past the left end sets it to its last
                    // screen, so the page brought into view matches the side it comes from.
                    if (currentScreen == 0
                            && getScrollX() + delta > 0
                            && screenGroup.getCurrentScreen() != 0) {
                        screenGroup.setCurrentScreen(0);
                    }
                    if (isLooping && currentScreen == 0
                            && getScrollX() + delta < 0
                            && screenGroup.getCurrentScreen() != screenGroup.getChildCount() - 1) {
                        screenGroup
                                .setCurrentScreen(screenGroup.getChildCount() - 1);
                    }
                    // At the inner group's first screen the layer only moves back toward child 0,
                    // and at its last screen only forward toward the wrap. The other direction is
                    // left to the inner group when it has more than one screen.
                    if ((isAtLeftEdge() && getScrollX() + delta > screenWidth)
                            || (isAtRightEdge() && getScrollX() + delta < screenWidth)) {
                        if (screenGroup.getChildCount() > 1) {
                            break;
                        }
                    }

                    scrollBy(delta, 0);
                    if (delta > 0 && isOnLeftmostScreen()) {
                        flungToHome = true;
                    }
                    break;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (ignoreNextUp) {
                    ignoreNextUp = false;
                    return true;
                }

                // Velocity is in pixels per second, positive when the finger moves right, and
                // capped at the system's maximum fling speed.
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000,
                        maxFlingVelocity);
                final int count = getChildCount();
                int velocityX = (int) velocityTracker
                        .getXVelocity();

                int targetScreen;
                // The target choice, snap and touch-state reset run only in edit mode with the
                // navigation setting on; otherwise the release ends here.
                if (!showingPreview) {
                    break;
                }

                SettingsPreference.getInstance();
                if (!SettingsPreference.isScreenNavigationView()) {
                    break;
                }

                // A fast rightward release at the inner group's last screen steps that group back
                // one screen instead of moving the layer.
                if (pendingLastScreen) {
                    if (velocityX > SNAP_VELOCITY && isAtRightEdge()) {
                        if (screenGroup.getChildCount() > 1) {
                            RollingWallpaperManager.enableRolling();
                            screenGroup.snapToScreen(screenGroup.getChildCount() - 2,
                                    velocityX, false, false);
                            pendingLastScreen = false;
                            break;
                        }
                    }
                }

                // A fast rightward fling from child 0 or the inner first screen moves one child
                // left (-1 wraps when looping), and a fast leftward fling from child 0 moves one
                // child right.
                if (velocityX > SNAP_VELOCITY
                        && (isOnLeftmostScreen() || isAtLeftEdge())) {
                    targetScreen = currentScreen - 1;
                } else if (velocityX < -SNAP_VELOCITY && isOnLeftmostScreen()) {
                    targetScreen = currentScreen + 1;
                } else if (velocityX > SNAP_VELOCITY
                        || velocityX < -SNAP_VELOCITY) {
                    // Any other fast fling aims at childCount when scrollX is positive, else at
                    // -1. It becomes child 1 when it leaves an inner edge that way and the inner
                    // group has more than one screen.
                    targetScreen = getScrollX() > 0 ? count : -1;
                    if (((isAtLeftEdge() && velocityX < -SNAP_VELOCITY) 
                            || (isAtRightEdge() && velocityX > SNAP_VELOCITY))
                            && targetScreen == count) {
                        if (screenGroup.getChildCount() > 1) {
                            targetScreen = 1;
                        }
                    }
                } else {
                    // A slow release rounds to the nearest child. With 1080 px pages, scrollX 600
                    // gives (600 + 540) / 1080 = 1.05, so child 1; scrollX 500 gives 0.96, so
                    // child 0. Velocity is zeroed, so the snap uses the default speed.
                    final int wtScreen = getScrollX() + screenWidth / 2;
                    targetScreen = (int) Math.floor((float) wtScreen
                            / (float) screenWidth);
                    velocityX = 0;
                }

                // Before the layer snaps, the inner group moves to the screen that should face the
                // arriving side: its first screen when entering child 1, its last screen when
                // wrapping to -1.
                if (isLooping && targetScreen == 1 
                        && (screenGroup.getCurrentScreen() != 0 
                                && targetScreen != currentScreen)) {
                    screenGroup.snapToScreen(0, 0, true, false);
                }
                if (isLooping && targetScreen == -1
                        && screenGroup.getCurrentScreen() != screenGroup.getChildCount() - 1
                                && targetScreen != currentScreen) {
                    screenGroup.snapToScreen(screenGroup.getChildCount() - 1, 0, true, false);
                }
                // Also realigns the inner group when it was left partly scrolled on its first
                // screen.
                if (screenGroup.getCurrentScreen() == 0
                        && targetScreen == 1
                        && screenGroup.getScrollX() != 0) {
                    screenGroup.snapToScreen(0, 0, true, false);
                }
                // When snapToScreen starts a scroll it has already updated currentScreen, so these
                // checks see the destination.
                snapToScreen(targetScreen, velocityX);
                if (currentScreen == 0) {
                    onScreenSettled();
                }
                if (currentScreen == 1 || currentScreen == count) {
                    onEnterScreen();
                }
                
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                touchState = TOUCH_STATE_REST;
                touchHandled = false;
                break;

            // Cancel drops any animation and jumps to child 0 with no scroll; nextScreen 0 lets
            // computeScroll set currentScreen to 0 on the next frame.
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                touchHandled = false;
                scroller.abortAnimation();
                nextScreen = 0;
                scrollTo(0, 0);
                onScreenSettled();
                break;
        }
        return true;
    }

    public final void setTouchLocked(boolean lock) {
        touchLocked = lock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Back-press handlers and the touch lock claim all events for onTouchEvent. With child 0
        // hidden no event is claimed, so the children get every touch.
        if (launcher.hasBackPressHandler() || touchLocked) {
            return true;
        }

        if (!workspaceShown)
            return false;

        final int action = ev.getAction();
        // A drag already under way keeps being taken.
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != TOUCH_STATE_REST)) {
            return true;
        }

        if (velocityTracker == null) {

            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final float x = ev.getX();
        final float y = ev.getY();

        int xDiff = 0;
        int yDiff = 0;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                xDiff = (int) Math.abs(downX - x);
                yDiff = (int) Math.abs(downY - y);
                // Swipe direction flags are only recorded here; they steer the next ACTION_DOWN
                // and onTouchEvent.
                if (downX - x < 0) {
                    if (!isOnMainScreen()
                            || isAtLeftEdge()
                            || (screenGroup.getChildCount() != 1
                            && isOnMainScreen()
                            && screenGroup.getCurrentScreen() == 1)) {
                        pendingLeftSwipe = true;
                    }
                }
                if (downX - x > 0) {
                    if (!isOnMainScreen()
                            || isAtRightEdge()) {
                        pendingRightSwipe = true;
                    }
                }
                // On the main screen only a swipe past the first or last inner screen is taken over
                if (isOnMainScreen()
                        && !(downX - x < -touchSlop && isAtLeftEdge())
                        && !(downX - x > touchSlop && isAtRightEdge())) {
                    // Moves left to the inner group re-enable the rolling wallpaper.
                    if (!isOnLeftmostScreen()) {
                        RollingWallpaperManager.enableRolling();
                    }
                    break;
                }

                // Classifies the gesture once it passes the slop, using the angle from horizontal
                // in degrees, atan(yDiff / xDiff) × 180 / 3.14. Under 50 with enough horizontal
                // travel makes this layer scroll; for example, xDiff 30 and yDiff 20 give about
                // 34. xDiff 0 gives Infinity and about 90. Otherwise a vertical move only marks
                // the gesture handled.
                if ((xDiff > touchSlop || yDiff > touchSlop) && !touchHandled) {
                    double tan = Math.atan((double) yDiff / (double) xDiff) / 3.14 * 180;
                    if (xDiff > touchSlop && tan < 50) {
                        touchState = TOUCH_STATE_SCROLLING;
                        touchHandled = true;

                        RollingWallpaperManager.disableRolling();
                    } else if (yDiff > touchSlop) {
                        touchHandled = true;
                        if (isOnLeftmostScreen()) {
                            ActivityLauncher.notifyViewMoved(this);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                touchHandled = false;
                downX = x;
                downY = y;
                // A touch first stops any inner-group animation at its end point.
                if (!screenGroup.getScroller().isFinished()) {
                    screenGroup.getScroller().abortAnimation();
                    screenGroup.scrollTo(screenGroup.getScroller()
                            .getFinalX(), 0);
                    onEnterScreen();
                }

                // If the last gesture left a pending state, or the layer rests on child 1, a
                // running layer scroll is finished at once and the touch goes to the children.
                // Otherwise a still-running scroll is caught mid-flight by starting in SCROLLING.
                if (pendingLastScreen || flungToHome
                        || (isOnMainScreen() && !pendingLeftSwipe && !pendingRightSwipe)) {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                        scrollTo(scroller.getFinalX(), 0);

                        if (isOnMainScreen()) {
                            onEnterScreen();
                        }
                    }
                    touchState = TOUCH_STATE_REST;
                } else {
                    touchState = scroller.isFinished() ? TOUCH_STATE_REST
                            : TOUCH_STATE_SCROLLING;
                }

                pendingLeftSwipe = false;
                pendingRightSwipe = false;
                flungToHome = false;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                touchHandled = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Returning true takes the rest of the gesture for onTouchEvent.
        return touchState != TOUCH_STATE_REST;
    }

    /**
     * Child 0 counts as current only while it is visible.
     */
    public final boolean isOnLeftmostScreen() {
        return workspaceShown && currentScreen == 0;
    }

    private boolean isOnMainScreen() {
        return currentScreen == 1;
    }

    private boolean isAtLeftEdge() {
        return isOnMainScreen() && screenGroup.getCurrentScreen() == 0;
    }

    /**
     * The right edge exists only with looping, since only then can the layer move past the inner
     * group's last screen.
     */
    private boolean isAtRightEdge() {
        return isLooping 
                && isOnMainScreen() && screenGroup.getCurrentScreen() == screenGroup.getChildCount() - 1;
    }

    /**
     * Used when the layer lands on child 0: hides the top panel and tells the launcher.
     */
    private void onScreenSettled() {
        collapseTopPanel();
        launcher.onGroupAttached(this);
    }

    /**
     * Used when the layer reaches child 1; LauncherConfig can turn off the move notification.
     */
    private void onEnterScreen() {
        restoreTopPanel();
        if (!LauncherConfig.isMoveNotifySuppressed()) {
            ActivityLauncher.notifyViewMoved(this);
        }
    }

    public final void syncToCurrentScreen() {
        showScreen(screenGroup.getDefaultScreen());
    }

    /**
     * Snaps the layer to child 1, then animates the inner group to the given screen. If the group
     * is already there, it only syncs the edge effect to offset screen × screenWidth.
     */
    public final void showScreen(int screen) {
        snapToScreen(1, 0);
        onEnterScreen();

        RollingWallpaperManager.enableRolling();
        if (screenGroup.getCurrentScreen() != screen) {
            screenGroup.snapToScreen(screen, 0, true, false);
        } else {
            edgeEffect.onScroll(getContext(), (screen) * screenWidth, true);
        }
    }

    /**
     * Does nothing while child 0 is hidden.
     */
    public final void resetToHome() {
        if (!workspaceShown) {
            return;
        }
        RollingWallpaperManager.disableRolling();
        snapToScreen(0, 0);
        onScreenSettled();
    }

    /**
     * dz is the visible width of child 0; isRight is true when child 0 is the left page. The
     * modulo over childCount × width covers both positions. With two 1080 px children, scrollX 540
     * gives 1080 − |(−540 − 2160) % 2160| = 540, and on the seam scrollX 1500 gives 1080 − (660 %
     * 2160) = 420.
     */
    private void drawEdge(Canvas canvas, boolean isRight) {
        if (workspaceShown) {
            int width = getWidth();
            int viewWidth = getWidth() * getChildCount();
            int dz = width
                    - Math.abs(isRight ? (getWidth() * 0 - getScrollX() - viewWidth)
                    % viewWidth : (getWidth() * 0 - getScrollX() + viewWidth)
                    % viewWidth);
            if (isRight) {
                drawShadow(canvas, dz);
            } else if (isLooping) {
                drawShadow(canvas, dz);
            } else {
                canvas.drawColor(getDimColor(255));
            }
        }
    }

    /**
     * Moves the dockbar container in step with dz: by twice its height when child 0 fills the
     * screen, and by its height at half. It draws a shade whose alpha is proportional to dz,
     * reaching 170 at full width.
     */
    private void drawShadow(Canvas canvas, int dz) {
        float d = launcher.getDockbarContainer().getHeight()
                * dz
                / (getWidth() * 0.5f);
        launcher.getDockbarContainer().scrollTo(0, -(int) (d));
        canvas.drawColor(getDimColor(255f * dz / getWidth()));
    }

    /**
     * alpha is 0–255 before the dimAlpha factor is applied.
     */
    private int getDimColor(float alpha) {
        return Color.argb((int) (dimAlpha * alpha), 0, 0, 0);
    }

    /**
     * Marks edit mode and sets the layer to child 1 without scrolling there.
     */
    public final void enterEditMode() {
        showingPreview = true;
        currentScreen = 1;
    }

    /**
     * Scrolls the dockbar container's content 1000 px down; restoreTopPanel undoes this.
     */
    public final void collapseTopPanel() {
        if (launcher != null && launcher.getDockbarContainer() != null) {
            launcher.getDockbarContainer().scrollTo(0, -1000);
        }
    }

    public final void restoreTopPanel() {
        if (launcher != null && launcher.getDockbarContainer() != null) {
            // Acts only when the container was moved, making it visible first if needed.
            if (launcher.getDockbarContainer().getScrollY() != 0) {
                if (launcher.getDockbarContainer().getVisibility() != View.VISIBLE) {
                    launcher.showDockbarContainer();
                }
                launcher.getDockbarContainer().scrollTo(0, 0);
            }
        }
    }
}
