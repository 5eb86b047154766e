/*
 * Horizontal gallery that lays children out in equal slots, scrolls them with the finger and snaps
 * a slot to the centre when the finger lifts. Touch handling tracks a drag, treats a short, still
 * touch as a tap, and hands the final position to a Scroller that computeScroll plays out frame by
 * frame. While drawing, each child is scaled down and faded by its distance from the centre, and
 * edge shadow bitmaps are drawn when both are set. currentIndex, chosen on lift, is what
 * getCurrentIndex reports.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.framework.view.commonsliding.NestedSlidingView;

public class ViewPageGallery extends ViewGroup implements View.OnClickListener {
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private Scroller scroller;
    private Bitmap leftShadow;
    private Bitmap rightShadow;
    private int shadowWidth;
    private NestedSlidingView parentView;
    /**
     * A slot is itemWidth plus itemSpacing on each side; with itemWidth 200 and spacing 10 each
     * slot is 220 px wide.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    private boolean clickable = true;

    private RectF shadowRect = new RectF();
    private long downTime = 0l;

    /**
     * Children 200 px or more from the centre are drawn at alpha 0.7 and scale 0.95; closer ones
     * move linearly toward 1.
     */
    private float minAlpha = 0.7f;

    float minScale = 0.95f;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    Paint shadowPaint = new Paint();
    private int shadowTop = 0;
    private int itemSpacing = 10;
    public ReadMeMarker pageChangeListener;
    int currentIndex = 0;
    /**
     * Taps select a slot only while this is true; drags scroll either way.
     */
    boolean dragEnabled = false;


    public ViewPageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ViewPageGallery(Context context) {
        super(context);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every dispatched event asks the parent sliding view not to intercept, so the gesture
        // stays with the gallery.
        if (this.parentView != null)
            this.parentView.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.parentView != null)
            this.parentView.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(event);
    }

    private void init(Context context) {
        this.scroller = new Scroller(context);
        setBackgroundColor(16777215);
        setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int i, int j, int k, int l) {
        int childCount = getChildCount();
        // Children are centred vertically and placed side by side at sizes from itemWidth and
        // itemHeight, not from measuring. With itemWidth 200 and spacing 10, child 0 spans 10 to
        // 210 and child 1 starts at 230.
        int top = (l - j - this.itemHeight) / 2;
        for (int k1 = 0; k1 < childCount; k1++) {
            View child = getChildAt(k1);
            int left = k1 * (this.itemWidth + this.itemSpacing * 2) + this.itemSpacing;
            child.layout(left, top, left + this.itemWidth, top + this.itemHeight);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.parentView != null)
            this.parentView.requestDisallowInterceptTouchEvent(true);
        // The tracker is obtained on the first event of a gesture and recycled on up.
        if (this.velocityTracker == null)
            this.velocityTracker = VelocityTracker.obtain();
        this.velocityTracker.addMovement(event);
        int i = event.getAction();
        float f1 = event.getX();
        float f2 = event.getY();
        switch (i) {
            default:
                return super.onTouchEvent(event);
            // A down stops any running snap and records the start of a
            // possible tap.
            case MotionEvent.ACTION_DOWN:
                if (!this.scroller.isFinished()) //停止当前的动画
                    this.scroller.abortAnimation();
                this.downX = f1;
                this.downY = f2;
                // Every down resets clickable so a new gesture can count as a tap.
                this.clickable = true;
                this.downTime = System.currentTimeMillis();
                this.lastX = f1;
                break;
            // On up, a tap means drag enabled, no move over 5 px, and held under 1
            // s. It jumps to the slot under the finger, clamped to 0..childCount-1. Anything else
            // snaps to the nearest slot.
            case MotionEvent.ACTION_UP:
                VelocityTracker tracker = this.velocityTracker;
                tracker.computeCurrentVelocity(1000);
                if (this.dragEnabled && this.clickable) {
                    long l = System.currentTimeMillis();
                    if (l - this.downTime < 1000) {

                        // lastX still holds the down position, since moves update only downX.
                        // Example: slot 220, scrollX 100, finger at 250 gives index 350 / 220 = 1;
                        // slot centre 330 and width 480 give target 90, so the scroll moves by
                        // -10.
                        int j = (int) this.lastX + getScrollX();
                        int k = this.itemWidth + this.itemSpacing * 2;
                        this.currentIndex = (j / k);
                        if (this.currentIndex < 0)
                            this.currentIndex = 0;
                        if (this.currentIndex >= getChildCount())
                            this.currentIndex = (getChildCount() - 1);

                        int slotCenter = k * this.currentIndex + k / 2;
                        int targetScroll = slotCenter - getWidth() / 2;
                        // startScroll takes a distance, so target minus current is passed.
                        this.scroller.startScroll(getScrollX(), 0, -(getScrollX() - targetScroll), 0); //滚动
                        invalidate();
                    } else {
                        snapToNearest();
                    }
                } else {
                    snapToNearest();
                }
                float f3 = tracker.getXVelocity();
                // Recycled at every up, so the next down obtains a fresh tracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            // Moving more than 5 px either way cancels the tap.
            case MotionEvent.ACTION_MOVE:
                int m = (int) (this.downX - f1);
                // The tap check compares with lastX, the down position, so it measures total
                // travel; downX is reset on each move, so m is only the step since the previous
                // event.
                if (((int) (this.lastX - f1) > 5) || ((int) (this.lastX - f1) < -5))
                    this.clickable = false;
                this.downX = f1;
                this.downY = f2;
                int n = m + getScrollX();
                int i5 = this.itemWidth + this.itemSpacing * 2;
                // The step is applied only while the new scroll stays between half a slot before
                // the position that centres the first slot and half a slot past the one that
                // centres the last. Example: width 480 and slot 220 give a lower bound of -130 -
                // 110 = -240.
                if (n > -((getWidth() - i5) / 2) - i5 / 2)
                    if (n < (getChildCount() - 1) * i5 - (getWidth() - i5) / 2 + i5 / 2)
                        scrollBy(m, 0);
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Centre of the view; each child's offset from it sets its scale and alpha.
        float f1 = getWidth() / 2;

        //先调整子控件的大小
        for (int i = 0; i < getChildCount(); i++) {
            canvas.save();

            float f4;
            float f5;
            View child = getChildAt(i);
            int j = child.getLeft();
            // Distance of the child's centre from the view centre after scrolling. Example: a
            // distance of 100 gives scale 1 - 0.025 = 0.975 and alpha 1 - 0.15 = 0.85.
            float f2 = j - getScrollX() + child.getWidth() / 2 - f1;
            float f3 = Math.abs(f2) / 200.0F * (1.0F - this.minScale);
            if (f3 > 1.0F - this.minScale) {
                f3 = 1.0F - this.minScale;
            }

            f4 = 1.0f - f3;
            f5 = Math.abs(f2) / 200.0F * (1.0f - this.minAlpha); //根据滚动的距离和最小值确定透明度
            if (f5 > 1.0F - this.minAlpha) {
                f5 = 1.0F - this.minAlpha;
            }


            this.shadowRect.left = 0.0F;
            this.shadowRect.right = 480.0F;
            this.shadowRect.top = 0.0F;
            this.shadowRect.bottom = getHeight();

            // Pre-translate moves the child's centre to the origin, pre-scale shrinks around it,
            // and post-translate puts it back at the child's laid-out centre.
            Matrix matrix = new Matrix();
            matrix.preScale(f4, f4); //按比例缩小图片
            matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
            matrix.postTranslate(child.getLeft() + child.getWidth() / 2, child.getTop() + child.getHeight() / 2);
            canvas.concat(matrix);
            // A layer at the computed alpha fades the whole child as it draws.
            canvas.saveLayerAlpha(this.shadowRect, (int) ((1.0F - f5) * 255.0F), 4);
            // 绘制image到canvas上
            child.draw(canvas);
            // The first restore pops the alpha layer and the second the matrix save, so each child
            // starts from the untransformed canvas.
            canvas.restore();

            canvas.restore();
        }
        if (this.leftShadow != null && this.rightShadow != null) {
            canvas.save();
            float f4 = getItemScale(0);
            // Translating by scrollX pins the shadows to the visible edges instead of the scrolled
            // content.
            canvas.translate(getScrollX(), 0.0F);
            this.srcRect.left = 0;
            this.srcRect.top = 0;
            this.srcRect.bottom = this.leftShadow.getHeight();
            this.srcRect.right = this.leftShadow.getWidth();
            // Shadows span the item height plus 10 px above and below, centred vertically like the
            // children.
            this.shadowTop = (int) (getHeight() - this.itemHeight * 1.0F) / 2;
            this.dstRect.top = (this.shadowTop - 10);
            this.dstRect.bottom = (this.dstRect.top + (int) (this.itemHeight * 1.0F) + 20);
            this.dstRect.left = 0;
            this.dstRect.right = this.shadowWidth;
            this.shadowPaint.setAlpha(computeShadowAlpha(Boolean.valueOf(true)));
            canvas.drawBitmap(this.leftShadow, this.srcRect, this.dstRect, this.shadowPaint);

            this.srcRect.left = this.leftShadow.getWidth();
            this.srcRect.right = 0;
            f4 = getItemScale(getChildCount() - 1);
            this.shadowTop = (int) (getHeight() - this.itemHeight * 1.0F) / 2;
            this.srcRect.left = 0;
            this.srcRect.top = 0;
            this.srcRect.bottom = this.rightShadow.getHeight();
            this.srcRect.right = this.rightShadow.getWidth();
            this.dstRect.top = (this.shadowTop - 10);
            this.dstRect.bottom = (this.dstRect.top + (int) (this.itemHeight * 1.0F) + 20);
            // The right shadow sits flush with the right edge, shadowWidth wide.
            this.dstRect.left = (getWidth() - this.shadowWidth);
            this.dstRect.right = getWidth();
            this.shadowPaint.setAlpha(computeShadowAlpha(Boolean.valueOf(false)));
            canvas.drawBitmap(this.rightShadow, this.srcRect, this.dstRect, this.shadowPaint);

            canvas.restore();
        }
    }

    private void snapToNearest() {
        int i = getScrollX();
        int j = this.itemWidth + this.itemSpacing * 2;


        // Example: width 480, slot 220, scrollX 300 gives index (240 + 300) / 220 = 2, slot centre
        // 550 and target 310, so the scroll moves by 10.
        this.currentIndex = ((getWidth() / 2 + i) / j); //计算当前居中的View的index


        int k = this.currentIndex * j + j / 2; //计算出当前View的中间点

        int l = k - getWidth() / 2; //当前这个页面滚动的长度

        this.scroller.startScroll(i, 0, -(i - l), 0); //以i为开始移动到距离l的位置

        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and posts another redraw until the scroll
        // ends.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (this.scroller.isFinished())
                if (this.pageChangeListener != null) {
                    ReadMeMarker listener = this.pageChangeListener;
                    int index = this.currentIndex;
                }
        }
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Left: the fraction is how far the view has scrolled before the start, over shadowWidth; at
     * scrollX -shadowWidth/2 it is 0.5 and alpha is 127, and at scrollX 0 or more alpha is 255.
     * Right: the fraction is the empty width past the children, counted at itemWidth each without
     * spacing.
     */
    private int computeShadowAlpha(Boolean left) {
        float f1;
        if (left) {
            float f4 = (float) -getScrollX() / this.shadowWidth;
            if (f4 < 0.0F) {
                f4 = 0.0F;
            }
            f1 = f4;
            if (f1 > 1.0F)
                f1 = 1.0F;
        } else {
            float f2 = getChildCount() * this.itemWidth;
            float f3 = (getWidth() - (f2 - getScrollX())) / this.shadowWidth;
            if (f3 < 0.0F)
                f3 = 0.0F;
            f1 = f3;
            if (f1 > 1.0F)
                f1 = 1.0F;
        }

        return (int) ((1.0F - f1) * 255.0F);
    }


    /**
     * Returns 1.0f on every path.
     */
    private float getItemScale(int index) {
        if ((index < 0) || (index >= getChildCount()))
            return 1.0F;
        int i = getWidth() / 2;
        View child = getChildAt(index);
        int j = child.getLeft() - getScrollX();
        float f1 = Math.abs(j + child.getWidth() / 2 - i) / 200.0F * (1.0F - this.minScale);
        if (f1 > 1.0F - this.minScale) {
            float f2 = this.minScale;
        }
        return 1.0f;
    }

}
