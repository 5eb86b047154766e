/*
 * Draws its children as a horizontal cascade around a fractional page position. All children share
 * one centred rectangle. dispatchDraw shifts each child by its page distance times spacing,
 * shrinks it toward endScale and fades it, drawing the nearest child last so it sits on top.
 * Touches never reach the children: a drag moves scrollX and position, a release snaps to a whole
 * page with a Scroller, and computeScroll reports the settled page. setItemSize must run before
 * measuring, and onLayout before drawing, since it sizes the scales and offsets arrays.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPageCascade extends ViewGroup {

    private Scroller scroller;// 界面滚动器
    /*
     * 4、当前滚动至的页码位置
     */
    float position;

    /*
     * 5、item的宽、高
     */
    int itemWidth = 0;
    int itemHeight = 0;
    float scaleFactor = 0.95f;
    Paint paint = new Paint();
    float baseOffset = 0.0f;
    float scrollX = 0.0f; // 当前的X坐标
    /**
     * Pixels that one page of distance shifts a child; onLayout replaces this default when there
     * are two or more children.
     */
    float spacing = 30.0f;

    private float[] scales;

    private float[] offsets;

    private boolean clickable = true;
    /**
     * Scale of a child count - 1 pages from position, e.g. the last of five children when position
     * is 0.
     */
    private float endScale = 0.9f;

    private long downTime = 0;

    private boolean disallowRequested = false;
    private int touchSlop = 2;

    private ViewGroup parentGroup;

    /**
     * Finger pixels per page: 300 px of drag moves scrollX by one pageWidth.
     */
    private float dragSensitivity = 300.0f;

    private float edgePadding = 20.0f;

    private PageCascadeListener listener = null;

    /*
     * 8、最后回调的页码，从0开始
     */
    int lastPage = 0;
    /*
     * 9、左右滚动最后点击点
     */
    float lastTouchX = 0;

    public final void setListener(PageCascadeListener listener) {
        this.listener = listener;
    }

    /**
     * @Description 父滚动容器，需上层传入
     */
    public final void setParentGroup(ViewGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch, from down onward, to onTouchEvent, so children never
        // receive touches; taps reach the listener through onItemClicked instead.
        return true;
    }

    public final void setItemSize(int width, int height) {// 设置item的大小
        this.itemWidth = width;
        this.itemHeight = height;

    }

    public ViewPageCascade(Context context) {
        super(context);
        initScroller(context);
    }

    public ViewPageCascade(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public ViewPageCascade(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }


    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        // Every child gets the same centred item-sized rectangle; the visible spread comes only
        // from the canvas transforms in dispatchDraw.
        int top = (b - t - itemHeight) / 2;
        int left = (r - l - itemWidth) / 2;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            child.layout(left, top, left + itemWidth,
                    top + itemHeight);
        }

        scales = new float[childCount];
        offsets = new float[childCount];

        int qty = getChildCount();
        if (qty >= 2) {
            // 重新计算间距，保证最后一个页面显示在最右边
            float spacing = getWidth() - itemWidth * endScale - edgePadding
                    - (getWidth() / 2 - itemWidth / 2);
            // Example: width 1000, itemWidth 600 and edgePadding 20 give 1000 - 540 - 20 - 200 =
            // 240 px. With 3 children each page step is 120 px, so at position 0 the last child,
            // scaled 0.9, ends 20 px from the right edge.
            spacing /= (qty - 1);
            this.spacing = spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) { // 判断动作
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // 回调中断
                    if (this.listener != null) {
                        // A running scroll is stopped on touch, and the listener gets the rounded
                        // page, e.g. position 1.6 reports 2.
                        this.listener.onScrollInterrupted(Math.round(this.position));
                    }

                    scroller.abortAnimation();
                }

                disallowRequested = false;
                clickable = true;
                downTime = System.currentTimeMillis();

                lastTouchX = event.getX(); // 记录点击的X坐标
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the previous event, not the down point. It is positive
                // when the finger moves left, which raises scrollX toward later pages.
                int distance = (int) (lastTouchX - x);
                /*
                 * 移动超过阈值则不视为点击
                 */
                if (distance > 5 || distance < -5) {
                    // The 5 px test is per event, so a slow drag made of small steps still counts
                    // as a click on release.
                    clickable = false;
                }

                // Asked once per gesture, reset on down, and released on up.
                if (!disallowRequested && parentGroup != null
                        && (distance > touchSlop || distance < -touchSlop)) {
                    parentGroup.requestDisallowInterceptTouchEvent(true);
                    disallowRequested = true;
                }

                // 不断更新X的值，用来计算position的移动
                lastTouchX = x;
                // 30 px gives 30 / 300 * 200 = 20 units, moving position by 0.1.
                scrollX += distance / dragSensitivity * pageWidth;

                // These clamps keep position between -1 and count - 0.5, e.g. below 2.5 with three
                // children.
                if (scrollX <= -pageWidth) {
                    scrollX = -pageWidth + 1;
                }

                if (scrollX >= (getChildCount() - 0.5f) * pageWidth) {
                    scrollX = (getChildCount() - 0.5f) * pageWidth - 1;
                }

                // 重新计算滑动距离
                position = scrollX / pageWidth;

                invalidate(); // 当position值改变的时候自动调用dispatchDraw
                break;
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                // A click needs no single move over 5 px and under 600 ms. The child is
                // round(position) kept within [0, count - 1], e.g. 2.4 gives 2 and -0.6 gives 0.
                if (clickable && (upTime - downTime) < 600) {
                    int getChild = Math.max(0, Math.round(position > getChildCount() - 1 ? getChildCount() - 1
                            : position));

                    if (this.listener != null) {
                        this.listener.onItemClicked(getChildAt(getChild));
                    }
                }

                int now_x = (int) scrollX; // 滚动前的X坐标
                int smooth_x = 0; // 滚动距离
                int right = (int) scrollX % pageWidth;
                int l = (int) Math.floor(position); // 向下取整

                float post = 0;
                // A negative scrollX snaps to page 0; otherwise a remainder over half a page picks
                // the next page. With scrollX 330 the remainder is 130 > 100 and floor(1.65) = 1,
                // so the target is 2 and the scroller runs 70 units to 400. The snap also runs
                // after a click.
                if (right < 0) {
                    post = 0;
                } else if (right > pageWidth / 2) {
                    post = (float) (l + 1);
                } else {
                    post = (float) (l);
                }

                post = post > getChildCount() - 1 ? (getChildCount() - 1) : post;
                smooth_x = (int) (pageWidth * post) - now_x;
                scroller.startScroll(now_x, 0, smooth_x, 0);
                invalidate();

                // 恢复父容器拦截触摸事件
                if (parentGroup != null) {

                    parentGroup.requestDisallowInterceptTouchEvent(false);
                }

                break;
        }
        return true;
    }

    /**
     * Scroll units per page, fixed and independent of the children's pixel width.
     */
    int pageWidth = 200;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int childCount = getChildCount();

        /*
         * 11、计算尺寸比例和每个item位置
         */
        for (int i = 0; i < childCount; i++) {
            // Signed page distance of child i. Both branches give scale = 1 - |d| / (count - 1) *
            // (1 - endScale); three children at position 0 get scales 1, 0.95, 0.9 and offsets 0,
            // spacing, 2 * spacing.
            float offsetZeroToOne = i - this.position;
            if (offsetZeroToOne < 0) {
                float scale;
                float offset;
                if (childCount < 2)
                    scale = 1 - (-offsetZeroToOne) * (1.0f - endScale);
                else
                    scale = 1 - (-offsetZeroToOne) / (childCount - 1)
                            * (1.0f - endScale);
                offset = offsetZeroToOne * spacing;

                scales[i] = scale;
                offsets[i] = offset + baseOffset;
            } else {
                float scale;
                float offset;
                if (childCount < 2)
                    scale = 1 - offsetZeroToOne * (1.0f - endScale);
                else
                    scale = 1 - offsetZeroToOne / (childCount - 1)
                            * (1.0f - endScale);
                offset = offsetZeroToOne * spacing;

                scales[i] = scale;
                offsets[i] = offset + baseOffset;
            }
        }

        // add picks where drawing switches sides. The first loop draws children up to
        // floor(position), or one fewer when the fraction is at most 0.5; the second draws the
        // rest from the last down. The nearest child is drawn last and lands on top, ties at .5
        // going to the lower one: 1.3 draws 0, 2, 1.
        int add = 0;
        if (position - ((int) (position)) > 0.5) {
            add = 0;
        } else {
            add = -1;
        }
        /*
         * 被选中项左边
         */
        for (int i = 0; i <= position + add; i++) {
            float offsetZeroToOne = i - this.position;
            // Alpha is set only on Ice Cream Sandwich and newer. From -0.5 to -1 pages alpha rises
            // from 0 to 0.5 (-0.75 gives 0.25); farther children get 0.5, and the last child stays
            // opaque.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (i == childCount - 1) {
                    getChildAt(i).setAlpha(1);
                } else if (offsetZeroToOne < -0.5f && offsetZeroToOne > -1f) {
                    float a = (offsetZeroToOne + 0.5f) / -0.5f * 0.5f;
                    getChildAt(i).setAlpha(a);
                } else {
                    getChildAt(i).setAlpha(0.5f);
                }
            }
            // Translate, scale, translate back scales about (c, half height) and then shifts by
            // the offset. c is the item's right edge, so left-side children shrink toward it.
            int c = this.getWidth() / 2 + itemWidth / 2;
            canvas.save();
            canvas.translate(c + offsets[i], this.getHeight() / 2);
            canvas.scale(scales[i], scales[i]);
            canvas.translate(-c, -this.getHeight() / 2);
            drawChild(canvas, getChildAt(i), getDrawingTime());
            canvas.restore();
        }

        /*
         * 被选中项右边（除被选中）
         */
        for (int i = childCount - 1; i > position + add; i--) {
            // position + add can fall near -2 when position is near -1, so i could reach -1; this
            // stops before getChildAt(-1).
            if (i < 0) {
                break;
            }
            float offsetZeroToOne = i - this.position;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // From -0.5 up to 0 alpha rises from 0 to 1 (-0.25 gives 0.5), and from 0 toward 1
                // it falls to 0.5 (0.4 gives 0.8).
                if (i == childCount - 1 && offsetZeroToOne < 0) {
                    getChildAt(i).setAlpha(1);
                } else if (i == 0 && offsetZeroToOne > 0) {
                    getChildAt(i).setAlpha(1);
                } else if (offsetZeroToOne < 0 && offsetZeroToOne >= -0.5f) {
                    float a = offsetZeroToOne / -0.5f;
                    getChildAt(i).setAlpha(1 - a);
                } else if (offsetZeroToOne >= 0 && offsetZeroToOne < 1) {
                    float a = offsetZeroToOne * 0.5f;
                    getChildAt(i).setAlpha(1 - a);
                } else {
                    getChildAt(i).setAlpha(0.5f);
                }
            }
            // Here c is the item's left edge, so right-side children shrink toward their left
            // edge.
            int c = this.getWidth() / 2 - itemWidth / 2;
            canvas.save();
            canvas.translate(c + offsets[i], this.getHeight() / 2);
            canvas.scale(scales[i], scales[i]);
            canvas.translate(-c, -this.getHeight() / 2);
            drawChild(canvas, getChildAt(i), getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {

            // Each animation step copies the scroller's x into scrollX and position;
            // postInvalidate forces a redraw, during which this method runs again until the
            // scroller finishes.
            position = (float) scroller.getCurrX() / pageWidth;
            scrollX = scroller.getCurrX();
            // 根据滚动后的X坐标重绘
            postInvalidate();

            if (scroller.isFinished()) {// 判断是否滑动完成
                // 回调
                if (this.listener != null && !clickable) {
                    int page = (int) position;
                    if (lastPage != page) {
                        lastPage = page;
                        this.listener.onPageSelected((int) position);
                    }
                }

            }
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width spec's size is used in every mode. Height is always itemHeight, so the view
        // measures 0 tall until setItemSize is called.
        int width = MeasureSpec.getSize(widthMeasureSpec); // 最大可能宽度
        int height = MeasureSpec.getSize(heightMeasureSpec); // 最大可能高度
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int count = getChildCount(); // item个数
        // These specs go to measureChild as the parent spec, combined with each child's layout
        // params; onLayout then forces the item bounds.
        int itemWidth = MeasureSpec
                .makeMeasureSpec(this.itemWidth, MeasureSpec.EXACTLY);
        int itemHeight = MeasureSpec.makeMeasureSpec(this.itemHeight,
                MeasureSpec.EXACTLY);

        // 每个子视图按item大小精确测量
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, itemWidth, itemHeight);
        }

        this.setMeasuredDimension(width, this.itemHeight);
    }

}
