/*
 * Vertical ScrollView that decides per gesture whether it owns a vertical scroll or leaves a
 * horizontal swipe to its children, and adds a rubber-band pull at either end.
 * onInterceptTouchEvent records the down point and fixes touchState once movement passes the touch
 * slop; a vertical claim also sets touchActive false on the DragController given through
 * setToggleListener. onTouchEvent moves the first child by hand when the scroll is already at the
 * top or bottom, keeps the child's original bounds in original, and on release animates the child
 * back and empties original.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.widget.systemtoggler.model.DragController;

/**
 * 来与控制系统开关的整体滚动布局
 */
public class SystemSwitchScrollView extends ScrollView {
    // 横向滑动
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
    // 纵向滑动
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = 2;

    /**
     * 0 while the direction is undecided, else one of the two TOUCH_STATE constants;
     * onInterceptTouchEvent resets it on each ACTION_DOWN.
     */
    private int touchState = 0;
    // 动画时间
    private final int maxDuration = 400;
    private final int minSlide = 150; // 内容可拖出的最大距离(dp)
    private int touchSlop;
    private float downX, downY;

    private View content;
    private Rect original = new Rect();
    private DragController toggleListener;
    private int slideLimit;

    public SystemSwitchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public SystemSwitchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
        // The 150 dp cap is converted to pixels once, so it follows screen density; onTouchEvent
        // keeps the child's top strictly inside minus slideLimit to plus slideLimit.
        slideLimit = ScreenUtil.dipToPx(mContext, minSlide);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // The first child is the view moved during the overscroll pull; onTouchEvent expects
            // it to exist.
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    touchState = 0;
                }

                // original is only filled while the user pulls past an end, so releasing after a
                // normal scroll skips the restore.
                if (!original.isEmpty()) {// 如果原始位置信息不为空，那么需要执行滚动还原动画
                    // The animation starts and the child is then laid out at its recorded bounds
                    // at once, so only the drawing slides back over maxDuration (400 ms).
                    TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop(), original.top);
                    anim.setDuration(maxDuration);
                    content.startAnimation(anim);
                    content.layout(original.left, original.top, original.right, original.bottom);// 设置到新位置
                    // Emptying it lets the next overscroll record fresh bounds and prevents a
                    // second restore on a later release.
                    original.setEmpty();// 清空
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float curY = ev.getY();
                // A positive deltaY means the finger moved up since the last event; downY advances
                // on every move, so each step uses only the latest change.
                int deltaY = (int) (downY - curY);
                downY = curY;

                int scrollHeight = content.getMeasuredHeight() - getHeight();
                int scrollTop = getScrollY();
                // Scrolling is blocked at the top when pulling down, or at or past the bottom when
                // pushing up: with scrollTop 0 and the finger moving 10 px down, deltaY is -10 and
                // canScroll is false.
                boolean canScroll = !((scrollTop == 0 && deltaY < 0) || (scrollTop >= scrollHeight && deltaY > 0));
                if (!canScroll) {
                    if (original.isEmpty()) {// 记录原始位置
                        original.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                    }
                    // The child moves by -deltaY only while its new top stays strictly inside the
                    // limit; a step that would cross it is dropped entirely rather than clamped.
                    if ((content.getTop() - deltaY < slideLimit) && (content.getTop() - deltaY > -slideLimit)) {
                        content.layout(content.getLeft(), content.getTop() - deltaY, content.getRight(), content.getBottom() - deltaY);
                    }
                }
                break;
        }

        // The superclass still receives every event, so normal scrolling and flinging run
        // alongside the manual offset.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Called for its effect on ScrollView's own gesture tracking; its return value is ignored.
        super.onInterceptTouchEvent(ev);
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touchState = 0;
                return false;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    touchState = 0;
                }
                return false;// allow normal on click.

            case MotionEvent.ACTION_MOVE:
                // Once a direction is chosen it holds for the rest of the gesture: horizontal
                // moves stay with the children and vertical ones stay here.
                if (touchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    return false;
                }

                if (touchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    return true;
                }

                int xDiff = (int) Math.abs(x - downX);
                int yDiff = (int) Math.abs(y - downY);
                boolean xMoved = xDiff > touchSlop;
                boolean yMoved = yDiff > touchSlop;

                if (!xMoved && !yMoved) {// 判断是否是点击事件
                    return false;
                }

                if (touchState != 0) {
                    return false;
                }

                // When both axes pass the slop, vertical wins.
                if (yMoved) {
                    touchState = TOUCH_STATE_VERTICAL_SCROLLING;

                    if (null != toggleListener) {
                        // 设置中心控制器停止响应滑动
                        toggleListener.touchActive = false;
                    }
                    return true;
                } else {// x滑动
                    // Falls through to default and returns false, so the horizontal swipe reaches
                    // the children.
                    touchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                }
            default:
                break;
        }

        return false;
    }

    public final void setToggleListener(DragController listener) {
        this.toggleListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
