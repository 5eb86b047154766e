package com.nd.hilauncherdev.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is always black, whichever constructor inflates it.
 */
public class LauncherNotificationView extends TextView {

    private  NotificationCache cache;

    public LauncherNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle();
    }

    public LauncherNotificationView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        setTextColor(Color.BLACK);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cache's last-update time is reset to 0 before the view detaches. The field is never
        // assigned in this class, so it may be null when the view leaves the window.
        if (cache != null) {
            cache.setLastUpdate(0L);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
