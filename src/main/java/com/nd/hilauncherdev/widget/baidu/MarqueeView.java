/*
 * Draws one line of text that scrolls horizontally when it is wider than the view, and turns taps
 * on SearchLinkSpan ranges into link clicks. The text is wrapped in a MarqueeLayout with marquee
 * truncation. Each onDraw may create or re-prepare a MarqueeScroller and schedule its next step,
 * then draws the layout shifted left by the scroller's offset. A second copy is drawn one text
 * width later, so the loop looks seamless. onTouchEvent maps a touch through the same offset and
 * wrap to find the tapped span. The view also holds a task queue, a list of SearchItems, a
 * controller, a state listener and a handler, which other classes reach through its getters. While
 * attached it is registered with CallbackRegistry, so typeface refreshes reach refreshTextPaint.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.app.callback.CallbackRegistry;
import com.nd.hilauncherdev.app.callback.NavigationCallback;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.launcher.Workspace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MarqueeView extends View implements NavigationCallback{

	private Workspace workspace;
    private MarqueeController callback;
    /**
     * Filled by enqueue and handed out by getQueue.
     */
    private ConcurrentLinkedQueue callbackQueue = new ConcurrentLinkedQueue();
    private List searchItems = Collections.synchronizedList(new ArrayList());
    private Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    private CharSequence text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    Layout layout;
    private TextPaint textPaint;
    private int textColor;
    private int shadowColor;
    MarqueeView marqueeView = this;
    MarqueeScroller scroller;
    /**
     * Set to 1 only by enable; checkIdleTimeout does nothing until then.
     */
    private int mode;
    private int scrollSpeed;
    boolean paused = false;
    private boolean windowFocused = true;
    private long lastIdleCheck = 0L;
    private Handler handler = new MarqueeHandler(this);
    private MarqueeStateListener stateListener;
   
    /**
     * Tells startScrollIfNeeded to re-prepare the scroller's metrics after the text or typeface
     * changes.
     */
    private boolean needsLayout = true;
    /**
     * Set by a move of more than 5 px or by a long click; it makes the next ACTION_UP be ignored
     * as a tap.
     */
    private boolean dragged = false;
    private float downX;
    private float downY;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MarqueeView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Read by index: 0 text colour (default 0), 1 shadow colour, 2 text size (default 15 px)
        // and 3 scroll speed (default 30).
        TypedArray custom = context.obtainStyledAttributes(attr, R.styleable.MarqueeView);
        textColor = custom.getColor(0, 0);
        float textSize = custom.getDimension(2, 15F);
        shadowColor = custom.getColor(1, -65281);
        scrollSpeed = custom.getInteger(3, 30);
        custom.recycle();
        text = "";
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        textPaint = new TextPaint(1);
        textPaint.density = getResources().getDisplayMetrics().density;
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        TypefaceUtil.applyTypeface(textPaint);
    }

    static boolean hasScroller(MarqueeView view) {
        return view.scroller != null;
    }

    public final void setShadowEnabled(boolean enabled)
    {
        if(enabled)
        {
            // Enabling gives a 1 px shadow offset by (1, 1); disabling sets radius 0, which
            // removes the shadow layer.
            textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, getResources().getColor(R.color.search_hint_color));
        } else
        {
            textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, getResources().getColor(R.color.search_hint_color));
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outside a workspace, scrolling depends only on window focus; inside one, it also waits
        // while a workspace drag-scroll is active.
        if(workspace == null) {
        	if(windowFocused) startScrollIfNeeded();
        } else {
        	if(!Workspace.isDragScrollActive() && windowFocused) startScrollIfNeeded();
        }
        // The layout is built lazily, e.g. when onDraw comes before onMeasure.
        if(layout == null) rebuildLayout();
        canvas.save();
        canvas.translate(0.0F, getPaddingTop());
        // Shifts the text left by the scroll offset so it moves across the view.
        if(scroller != null) canvas.translate(-scroller.offset, 0.0F);
        layout.draw(canvas, null, null, 0);
        // Once the offset has passed the start, a second copy drawn one text width to the right
        // fills the gap left by the first.
        if(scroller != null && scroller.isOffsetBeyondStart()) {
        	canvas.translate((float)((int)scroller.getTextWidth()), 0.0F);
            layout.draw(canvas, null, null, 0);
        }
        canvas.restore();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        // An exact width is used as given; otherwise the width is the text's desired width plus
        // padding.
        if(wMode == MeasureSpec.EXACTLY) measuredWidth = wSize;
        else {
        	// Desired width is the ceiling of the text width plus horizontal padding, e.g. 179.3
        	// px text and 10 + 10 padding give 200. An AT_MOST limit of 150 then yields 150.
        	measuredWidth = Math.max((int)FloatMath.ceil(Layout.getDesiredWidth(text, textPaint)) + (getPaddingLeft() + getPaddingRight()), getSuggestedMinimumWidth());
        	if(wMode == MeasureSpec.AT_MOST) measuredWidth = Math.min(wSize, measuredWidth);
        }
        // Ensures a layout exists before the height branch below, which only uses font metrics
        // when a layout is present.
        if(layout == null) createLayout();
        int measuredHeight = hSize;
        if(hMode != MeasureSpec.EXACTLY) {
            int layoutHeight = hSize;
            // Height is one line from font metrics, e.g. ascent -14 and descent 4 give 18, plus
            // vertical padding.
            if(layout != null) layoutHeight = Math.max(getPaddingTop() + getPaddingBottom() + (int)(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent), getSuggestedMinimumHeight());
            measuredHeight = hMode == MeasureSpec.AT_MOST ? Math.min(layoutHeight, hSize) : layoutHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The superclass still sees every event, e.g. for long-press detection, but its result is
        // ignored: this method always returns true and so consumes all touches.
        super.onTouchEvent(event);
        if(action == MotionEvent.ACTION_DOWN){
        	downX = event.getX(); downY = event.getY();
        }
        if(action == MotionEvent.ACTION_MOVE && (Math.abs(event.getX() - downX) > 5F || Math.abs(event.getY() - downY) > 5F))
            dragged = true;
        // The ACTION_UP that ends a drag or long click only clears the flag, so no span is clicked
        // and no redraw is requested.
        if(dragged && action == MotionEvent.ACTION_UP) dragged = false;
        else {
	        if((text instanceof Spannable) && layout != null) {
	            Spannable spannable = (Spannable)text;
	            int eventAction = event.getAction();
	            if(eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_DOWN) {
	                int x = (int)event.getX() - getPaddingLeft();
	                int y = (int)event.getY() - getPaddingTop();
	                if(scroller != null) {
	                    // The touch x is shifted by the scroll offset and wrapped modulo the text width
	                    // so it hits the same character as the drawn copy.
	                    x = (int)((float)x + scroller.offset);
	                    y += getScrollY();
	                    int wrapWidth = (int)scroller.getTextWidth();
	                    if(wrapWidth > 0 && x >= wrapWidth) x = x % wrapWidth;
	                }
	                Layout mark_layout = layout;
	                // Hits the line at y and the character nearest x; spans are then looked up one
	                // position after that offset.
	                int offset = 1 + mark_layout.getOffsetForHorizontal(mark_layout.getLineForVertical(y), x);
	                SearchLinkSpan spans[] = spannable.getSpans(offset, offset, SearchLinkSpan.class);
	                // On ACTION_UP over a span, the span shows shadowColor, fires its click, and
	                // RestoreSpanColorTask returns its original colour 200 ms later. ACTION_DOWN
	                // over a span changes nothing, and a touch missing every span clears the
	                // selection.
	                if(spans.length != 0) {
		                    if(eventAction == MotionEvent.ACTION_UP) {
		                        int orignColor = spans[0].color;
		                        spans[0].setColor(shadowColor);
		                        spans[0].onClick(marqueeView);
		                        postDelayed(new RestoreSpanColorTask(this, spans, orignColor), 200L);
		                    }
		                    
	                } else Selection.removeSelection(spannable);
	            }
	        }
	        invalidate();
        }
        return true;
    }

    private void rebuildLayout() {
        getRight();
        getLeft();
        getPaddingLeft();
        getPaddingRight();
        createLayout();
    }

    private void createLayout() {
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        // The same text is passed twice, with marquee truncation; the layout is rebuilt whenever
        // the text changes.
        layout = new MarqueeLayout(this, text, text, textPaint, align, TextUtils.TruncateAt.MARQUEE);
    }

    private void startScrollIfNeeded() {
        //初始化控件的显示宽度
        int expectedWidth = getRight() - getLeft() - getPaddingLeft() - getPaddingRight();
        //如果宽度超出控件宽度，则需要滚动显示
        boolean flag = false;
        // A width of 0 or less, as before the first layout, never starts scrolling.
        if(expectedWidth > 0 && layout.getLineWidth(0) > (float)expectedWidth)
            flag = true;
        if(flag)
        {
        //滚动条为空，则初始化滚动条
            if(scroller == null)
            {
                // The first scroller is created with the styled speed, and its metrics are
                // prepared at once.
                scroller = new MarqueeScroller(this, scrollSpeed);
                scroller.prepareMetrics();
            }
        //重新初始化滚动条
            else
            if(needsLayout)
            {
                needsLayout = false;
                scroller.prepareMetrics();
            }
        //未暂停时，安排下一次滚动
            if(!paused)
                scroller.scheduleNext();
        }
    }

    public final MarqueeController getCallback()
    {
        return callback;
    }

    public final void setCallback(MarqueeController controller)
    {
        callback = controller;
    }

    public boolean performLongClick() {
        dragged = true;
        // Outside a workspace the long click is consumed without the superclass; either way
        // dragged is set, so the release is not treated as a tap.
        if(workspace != null) return super.performLongClick();
        else return true;
    }

    public final void setText(CharSequence newText)
    {
        text = newText;
        // The layout is rebuilt at once; needsLayout makes the existing scroller recompute its
        // metrics on the next draw.
        rebuildLayout();
        needsLayout = true;
        invalidate();
    }

    public final TextPaint getTextPaint()
    {
        return textPaint;
    }

    public final void setTextColor(int color) {
    	textPaint.setColor(color);
        new SpannableStringBuilder(text);
        // Link spans carry their own colour, so each one is recoloured as well as the paint.
        if(text instanceof Spannable) {
        	SearchLinkSpan spans[] = ((Spannable)text).getSpans(0, text.length(), SearchLinkSpan.class);
        	for(int index = 0; index < spans.length; index++) {
        		SearchLinkSpan span = spans[index];
                span.setColor(color);
           }
        }
        invalidate();

    }

    public final int countMatching(String s)
    {
        int count = 0;
        for(Object item : searchItems)
        {
            // Counts the stored items whose tag equals s.
            if(((SearchItem)item).tag.equals(s))
                count++;
        }
        return count;
    }

    public final void enqueue(MarqueeTask entry)
    {
        callbackQueue.add(entry);
    }

    public final void clearItems()
    {
        searchItems.clear();
    }

    public final void addItem(SearchItem item)
    {
        searchItems.add(item);
    }

    public final ConcurrentLinkedQueue getQueue()
    {
        return callbackQueue;
    }

    public final Handler getMarqueeHandler()
    {
        return handler;
    }

    public final void pause()
    {
        paused = true;
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        if(hasFocus)
        {
            windowFocused = true;
            invalidate();
        } else
        {
            windowFocused = false;
        }
    }

    public final List getItems()
    {
        return searchItems;
    }

    public final void registerWorkspace()
    {
        // Needs setWorkspace to have been called first; the weak reference lets this view be
        // collected even while it is in the workspace's list.
        workspace.getMarqueeViews().add(new WeakReference(this));
    }

    public final void setWorkspace(Workspace workspace)
    {
        this.workspace = workspace;
    }

    public final Workspace getWorkspace()
    {
        return workspace;
    }

    public final void enable()
    {
        mode = 1;
    }

    public void addTouchables(ArrayList views)
    {
        super.addTouchables(views);
    }

    protected float getLeftFadingEdgeStrength() {
        // Both fading edges are drawn at full strength.
        return 1.0F;
    }

    protected int getLeftPaddingOffset() {
        // With isPaddingOffsetRequired returning true, these offsets widen the drawing area by 10
        // px on each side, so the fades cover text beyond the padding.
        return -10;
    }

    protected float getRightFadingEdgeStrength() {
        return 1.0F;
    }

    protected int getRightPaddingOffset() {
        return 10;
    }

    protected boolean isPaddingOffsetRequired() {
        return true;
    }

    public final void setStateListener(MarqueeStateListener listener)
    {
        stateListener = listener;
    }

    public final MarqueeStateListener getStateListener()
    {
        return stateListener;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so refreshTextPaint reaches only views on screen.
        CallbackRegistry.getInstance().register(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CallbackRegistry.getInstance().unregister(this);
    }

    @Override
    public final void refreshTextPaint()
    {
        if(textPaint != null)
        {
            TypefaceUtil.applyTypeface(textPaint);
            // The new typeface can change the text width, so the scroller's metrics are
            // re-prepared on the next draw.
            needsLayout = true;
            invalidate();
        }
    }

    public final void checkIdleTimeout()
    {
        if(mode == 1)
        {
            // The first call only records the time. Later calls fire when more than 0x1d4c0
            // (120000) ms have passed since the last firing: they reset the mark and ask the
            // controller for an immediate refresh. Math.abs also lets a clock set backwards
            // trigger it.
            if(lastIdleCheck != 0L)
            {
                long curTimeMillis = System.currentTimeMillis();
                if(Math.abs(curTimeMillis - lastIdleCheck) > 0x1d4c0L)
                {
                    lastIdleCheck = curTimeMillis;
                    if(callback != null)
                       callback.scheduleRefresh(0L);
                }
            } else
            {
                lastIdleCheck = System.currentTimeMillis();
            }
        }
    }	
}
