/*
 * Vertical strip of FloatPreviewView cells, three rows to a screen, that the user pages through
 * three rows per swipe. On attach it runs a WallpaperListLoader on a cached executor, and
 * setWallpapers rebuilds the cells from a list. Releasing a finger snaps the scroll with a linear
 * Scroller, and once the animation ends computeScroll recycles far-off bitmaps and requests
 * previews for visible cells. On detach it releases the wallpaper manager and queues every cell
 * that canApply for WallpaperListApplyTask. Cells read reachedEnd and wallpaperManager from this
 * view.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.myphone.swapwallpaper.task.SwapWallpaperManager;

import java.util.ArrayList;
import java.util.List;

public class FloatScrollView extends ViewGroup {
    private GestureDetector gestureDetector;
    private Scroller scroller;
    WallpaperFloatingPanel listener;
    /**
     * Shared with the cells, which use it for fetching and recording wallpapers; it is released on
     * detach.
     */
    SwapWallpaperManager wallpaperManager;
    List wallpapers;
    private int gap;
    private int viewWidth;
    /**
     * One third of the measured height, including the gap below each cell.
     */
    private int cellHeight;
    /**
     * After layout, the bottom of the last row, equal to childCount * cellHeight.
     */
    private int rowBottom;
    /**
     * Number of rows one swipe moves in each direction.
     */
    private int scrollUpRows;
    private int scrollDownRows;
    /**
     * Index of the selected, current-wallpaper cell once setWallpapers has run.
     */
    int currentIndex;
    private boolean needsInitialLayout;
    /**
     * Set when a swipe up reaches maxScroll and never cleared here. Cells cannot apply until it is
     * set.
     */
    boolean reachedEnd;
    int anchorIndex;
    private GestureDetector.OnGestureListener gestureListener;
    /**
     * Scroll offset used as the base for the snap target when the finger is released.
     */
    float scrollBase;
    float touchStartY;
    float lastTouchY;
    /**
     * Largest scroll that still fills three rows: rowBottom - 3 * cellHeight.
     */
    int maxScroll;
    private boolean scrollingUp;
    private boolean animating;
    /**
     * 1000 dp per second in pixels; computeDuration divides distances by it.
     */
    private int scrollSpeedPx;
    
    public FloatScrollView(Context context){
		this(context, null);
	}
    
    public FloatScrollView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollUpRows = 3;
        this.scrollDownRows = 3;
        this.currentIndex = 0;
        this.needsInitialLayout = true;
        this.reachedEnd = false;
        this.anchorIndex = -1;
        this.gestureListener = new FloatScrollGestureListener(this);
        this.scrollingUp = false;
        this.animating = false;
        // Space left empty under each cell inside its row.
        this.gap = ScreenUtil.dipToPx(context, 5.0f);
        this.wallpaperManager = SwapWallpaperManager.getInstance();
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        // Linear interpolation keeps the speed constant, so computeDuration gives the real scroll
        // time.
        this.scroller = new Scroller(getContext(), new LinearInterpolator());
        this.scrollSpeedPx = ScreenUtil.dipToPx(getContext(), 1000.0f);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ExecutorPools.executeCached(new WallpaperListLoader(this));
	}
	
	/**
	 * View离开屏幕的时候调用。<p> 
	 * 此时View及垂直结构中的View都已经被从窗口中移除，但还保持此View的token。<p>
	 * 会立即被onAttachedToWindow()替换之后屏幕刷新时调用。
	 * <p>
	 * 要防止发生内存泄漏，可以通过onDetachedFromWindow()来释放相关的控件或值。
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the shared manager, then collects wallpapers from cells that canApply and runs
		// WallpaperListApplyTask on the serial executor. Every child must be a FloatPreviewView
		// for this cast.
		this.wallpaperManager.release();
        List list = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
        	FloatPreviewView view = (FloatPreviewView) getChildAt(i);
        	if (view.canApply()) {
        		list.add(view.getWallpaper());
        	}
        }
        ExecutorPools.executeSerial(new WallpaperListApplyTask(this, list));
	}

	/**
	 * The first time, the tip is marked as shown. On later calls the swap button is hidden.
	 */
	final void setListener(WallpaperFloatingPanel listener) {
		this.listener = listener;
		if (this.listener != null) {
			boolean mark;
			LauncherSettings.getInstance();
            mark = LauncherSettings.hasWallpaperFloatTipShown();
            if (mark) {
                this.listener.setSwapButtonVisible(false);
				return;
			}
			LauncherSettings.getInstance();
            LauncherSettings.markWallpaperFloatTipShown();
        }
	}

	/**
	 * 根据壁纸列表重建预览子视图：列表壁纸、默认壁纸、当前壁纸及9个可换壁纸
	 */
	static void setWallpapers(FloatScrollView view, List wallpapers) {
		// Child order: one cell per list entry (0..N-1), the default cell at N, the selected
		// current cell at N+1, then 9 swappable cells. Example: N=4 gives 15 children with the
		// current cell at index 5.
		view.wallpapers = wallpapers;
		view.removeAllViews();
		if (wallpapers == null) {
			return;
		}
		for (int i = 0; i < wallpapers.size(); i++) {
			FloatPreviewView item = new FloatPreviewView(view.getContext());
			item.setScrollView(view);
			view.addView(item);
		}
		FloatPreviewView defaultItem = new FloatPreviewView(view.getContext());
		defaultItem.setScrollView(view);
		defaultItem.useDefaultWallpaper();
		view.addView(defaultItem);
		if (wallpapers != null) {
			view.currentIndex = wallpapers.size() + 1;
		}
		// anchorIndex marks the same cell as currentIndex.
		view.anchorIndex = view.currentIndex;
		FloatPreviewView currentItem = new FloatPreviewView(view.getContext());
		currentItem.setSelectedState(true);
		currentItem.setScrollView(view);
		LauncherSettings.getInstance();
		currentItem.setPath(LauncherSettings.getCurWallpaperPath());
		view.addView(currentItem);
		for (int i = 0; i < 9; i++) {
			FloatPreviewView swapItem = new FloatPreviewView(view.getContext());
			swapItem.setScrollView(view);
			swapItem.markSwappable();
			view.addView(swapItem);
		}
		// When a network is available but Wi-Fi is not enabled, a hint toast is posted after 3
		// seconds.
		if (DeviceUtils.isNetworkAvailable(view.getContext()) && !DeviceUtils.isWifiEnable(view.getContext())) {
			view.postDelayed(new WallpaperHintToast(view), 3000L);
		}
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	// Takes every touch, so children never get touch events.
    	return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean needsRefresh = false;
        // While a snap is running, or when the gesture detector consumes the event, touches are
        // swallowed without snapping.
        if (this.scroller.isFinished() && !this.gestureDetector.onTouchEvent(event)) {
            int action = event.getAction();
            // The scroll snaps only when the finger is released.
            if (action == MotionEvent.ACTION_UP) {
                int scroll = getScrollY();
                float diff = event.getY() - this.touchStartY;
                int moveBy;
                // A downward move scrolls back three rows, clamped at 0. Example: cellHeight 200,
                // scrollBase 1200, current scroll 1150 gives target 600 and moveBy -550.
                if (diff >= 0.0f) {
                    this.scrollingUp = false;
                    moveBy = Math.max(((int) this.scrollBase) - (this.scrollDownRows * this.cellHeight), 0) - scroll;
                    this.scroller.startScroll(0, scroll, 0, moveBy, computeDuration(moveBy));
                    invalidate();
                    this.listener.setSwapButtonVisible(false);
                } else {
                    this.scrollingUp = true;
                    // An upward move targets scrollBase + 3 rows, capped at maxScroll. The swap
                    // button is shown and reachedEnd is set only when the target reaches
                    // maxScroll.
                    moveBy = Math.min(((int) this.scrollBase) + (this.scrollUpRows * this.cellHeight), this.maxScroll);
                    this.scroller.startScroll(0, scroll, 0, moveBy - scroll, computeDuration(moveBy - scroll));
                    invalidate();
                    WallpaperFloatingPanel wallpaperFloatingPanel = this.listener;
                    if (moveBy >= this.maxScroll) {
                        needsRefresh = true;
                    }
                    wallpaperFloatingPanel.setSwapButtonVisible(needsRefresh);
                    if (moveBy >= this.maxScroll) {
                        this.reachedEnd = true;
                    }
                }
            }
        }
        return true;
    }

    private int computeDuration(int distance) {
    	// Duration in ms is |distance| / speed * 1000. Example: 600 px at 3000 px/s gives 200 ms.
    	return (int) ((((float) Math.abs(distance)) / ((float) this.scrollSpeedPx)) * 1000.0f);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame scrolls to its position and posts another redraw.
        if (this.scroller.computeScrollOffset()) {
            this.animating = true;
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        } else {
            // animating makes the clean-up below run once per finished animation, not on every
            // computeScroll.
            if (!this.animating) {
                return;
            }
            this.animating = false;
            int scroll = getScrollY();
            boolean allFound = false;
            for (int i = 0; i < getChildCount(); i++) {
                FloatPreviewView child = (FloatPreviewView) getChildAt(i);
                // At the first fully visible cell i, bitmaps far from view are recycled. After a
                // swipe up, cells 0..i-4 are freed; after a swipe down, cells i+6 to the end.
                // Example: scrolling down with i=3 frees cells 9 and up.
                if (child.getTop() - scroll >= 0 && child.getBottom() - scroll <= getHeight()) {
                    if (!allFound) {
                        int start;
                        int end;
                        if (this.scrollingUp) {
                            start = 0;
                        } else {
                            start = i + 6;
                        }
                        if (this.scrollingUp) {
                            end = i - 4;
                        } else {
                            end = getChildCount() - 1;
                        }
                        if (end >= start) {
                            for (int j = start; j <= end; j++) {
                                ((FloatPreviewView) getChildAt(j)).recycleBitmap();
                            }
                        }
                        allFound = true;
                    }
                    // Every fully visible cell requests its preview, and those that already hold a
                    // bitmap do nothing.
                    child.requestPreview();
                }
            }
        }
        super.computeScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FloatScrollParentView measures this view to a height that is a multiple of 3, so three
        // cell heights fill it exactly.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        this.viewWidth = w;
        this.cellHeight = h / 3;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the full width and one cell height less the gap.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.cellHeight - this.gap, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            FloatPreviewView child = (FloatPreviewView) getChildAt(i);
            this.rowBottom = top + this.cellHeight;
            // Cell i spans i*cellHeight to (i+1)*cellHeight - gap.
            child.layout(0, top, this.viewWidth, this.rowBottom - this.gap);
            top = this.rowBottom;
            // The first N cells get their wallpaper info here, matching the order used by
            // setWallpapers.
            if (this.wallpapers != null && i < this.wallpapers.size()) {
                child.setWallpaper((WallpaperInfo2) this.wallpapers.get(i));
            }
        }
        // Example: 15 children at 200 px give rowBottom 3000 and maxScroll 2400.
        this.maxScroll = this.rowBottom - (this.cellHeight * 3);
        // The initial scroll runs only once, on the first layout that has children.
        if (getChildCount() > 0 && this.needsInitialLayout) {
            this.needsInitialLayout = false;
            int i;
            if (this.currentIndex > 0) {
                // Scrolls so the cell before the current one is on top. Example: currentIndex 5
                // and cellHeight 200 give scroll 800, and cells 4 to 6 are loaded.
                scrollTo(0, (this.currentIndex - 1) * this.cellHeight);
                for (i = this.currentIndex - 1; i < this.currentIndex + 2; i++) {
                    ((FloatPreviewView) getChildAt(i)).requestPreview();
                }
                return;
            }
            // With currentIndex 0, the first three cells are loaded without scrolling; this needs
            // at least three children.
            for (i = this.currentIndex; i < this.currentIndex + 3; i++) {
                ((FloatPreviewView) getChildAt(i)).requestPreview();
            }
        }
    }
    
}
