package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 壁纸浮动面板中承载FloatScrollView的容器
 */
public class FloatScrollParentView extends ViewGroup {
	
	private FloatScrollView scrollView;
	private int remainderHeight;
	private WallpaperFloatingPanel swapListener;
	
	public FloatScrollParentView(Context context){
		this(context, null);
	}

	/**
	 * 初始化函数
	 * @param context
	 * @param attrs
	 */
	public FloatScrollParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Rows are measured from the height minus this remainder, so the scroll view gets a height
		// divisible by 3.
		this.remainderHeight = 0;
        this.scrollView = new FloatScrollView(context);
        addView(this.scrollView);
	}
	
	final void setListener(WallpaperFloatingPanel swapListener) {
        this.swapListener = swapListener;
        if (this.scrollView != null) {
            this.scrollView.setListener(swapListener);
        }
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
        // On detach the 1x1 widget refresh is scheduled and the panel is marked uninitialized, so
        // it sets itself up again on next show.
        WallpaperWidget1x1.scheduleRefresh();
        if (this.swapListener != null) {
            this.swapListener.initialized = false;
        }
    }
    
	/**
	 * Measure this view and its content to determine the measured width and the
     * measured height. This method is invoked by {@link #measure(int, int)} and
     * should be overriden by subclasses to provide accurate and efficient
     * measurement of their contents.
     * <p/>
     * <strong>CONTRACT:</strong> When overriding this method, you
     * <em>must</em> call {@link #setMeasuredDimension(int, int)} to store the
     * measured width and height of this view. Failure to do so will trigger an
     * <code>IllegalStateException</code>, thrown by
     * {@link #measure(int, int)}. Calling the superclass'
     * {@link #onMeasure(int, int)} is a valid use.
     * <p/>
     * The base class implementation of measure defaults to the background size,
     * unless a larger size is allowed by the MeasureSpec. Subclasses should
     * override {@link #onMeasure(int, int)} to provide better measurements of
     * their content.
     * <p/>
     * If this method is overridden, it is the subclass's responsibility to make
     * sure the measured height and width are at least the view's minimum height
     * and width ({@link #getSuggestedMinimumHeight()} and
     * {@link #getSuggestedMinimumWidth()}).
     * 
	 * @param widthMeasureSpec horizontal space requirements as imposed by the
	 *            parent. The requirements are encoded with
	 *            {@link android.view.View.MeasureSpec}.
	 * @param heightMeasureSpec vertical space requirements as imposed by the
	 *            parent. The requirements are encoded with
	 *            {@link android.view.View.MeasureSpec}.
	 * 
	 * @see #getMeasuredWidth()
	 * @see #getMeasuredHeight()
	 * @see #setMeasuredDimension(int, int)
	 * @see #getSuggestedMinimumHeight()
	 * @see #getSuggestedMinimumWidth()
	 * @see android.view.View.MeasureSpec#getMode(int)
	 * @see android.view.View.MeasureSpec#getSize(int)
	 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Trimming to a multiple of 3 gives three equal rows with no leftover pixels. For example,
        // 1000 px leaves 1, so the child gets 999 px and each row 333 px.
        this.remainderHeight = getMeasuredHeight() % 3;
        this.scrollView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), 
        		MeasureSpec.makeMeasureSpec(getMeasuredHeight() - this.remainderHeight, MeasureSpec.EXACTLY));
    }

	/**
	 * ViewGroup所有的子类都重写此方法，去给子View分配坐标区域。
     * Called from layout when this view should
     * assign a size and position to each of its children.
     *
     * Derived classes with children should override
     * this method and call layout on each of
     * their children.
     * @param changed This is a new size or position for this view
     * @param left Left position, relative to parent
     * @param top Top position, relative to parent
     * @param right Right position, relative to parent
     * @param bottom Bottom position, relative to parent
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The trimmed remainder is left empty at the bottom.
        this.scrollView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight() - this.remainderHeight);
    }
}
