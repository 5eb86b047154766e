/*
 * A ListView whose interception of move events can be switched off through one static flag shared
 * by every instance. While the flag is set, a move event reaching onInterceptTouchEvent returns
 * false, so the list does not take the gesture from its children. A down or up event reaching this
 * method clears the flag before anything else is checked.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class BannerListView extends ListView {

    private static boolean interceptLocked = false;

    public BannerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        if (MotionEvent.ACTION_DOWN == action) {
            interceptLocked = false;
        } else if (MotionEvent.ACTION_UP == action) {
            interceptLocked = false;
        }

        if (MotionEvent.ACTION_MOVE == action) {
            if (interceptLocked) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public static void setInterceptLocked(boolean locked) {
        interceptLocked = locked;
    }

    public static boolean isInterceptLocked() {
        return interceptLocked;
    }
}
