/*
 * Hosts an app widget and watches its touch stream for a long press. On ACTION_DOWN a
 * LongPressRunnable, created once and then reused, is posted after the system long-press timeout;
 * ACTION_UP, ACTION_CANCEL and cancelLongPress remove it. suppressTouch is package-visible; while
 * it is set, the next intercept call takes the touch stream away from the widget once, then clears
 * the flag.
 */
package com.nd.hilauncherdev.launcher.view;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.android.pandahome2.R;

public class LauncherAppWidgetHostView extends AppWidgetHostView {

    private LayoutInflater inflater;
    private LongPressRunnable longPressChecker;
    boolean suppressTouch;

    /**
     * @see android.appwidget.AppWidgetHostView#AppWidgetHostView(Context)
     */
	public LauncherAppWidgetHostView(Context context) {
		super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    @Override
    protected View getErrorView() {
        // Inflated without attaching; the host view adds the error view itself.
        return inflater.inflate(R.layout.appwidget_error, this, false);
    }

    /**
     * Intercepts the touch stream once a long press has been detected
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        if (suppressTouch) {
            // Cleared first so only this one event is intercepted.
            suppressTouch = false;
            return true; 
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                suppressTouch = false;
                if (longPressChecker == null) {
                    longPressChecker = new LongPressRunnable(this);
                }                    
                longPressChecker.recordWindowAttach();
                postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                suppressTouch = false;
                if (longPressChecker != null) {
                	removeCallbacks(longPressChecker);
                }
                break;
            }
        }

        // Outside the suppressed case, events always pass through to the widget.
        return false;
    }
    
    final int windowAttachCount() {
        // Exposes the protected attach count to code in the same package.
        return getWindowAttachCount();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        suppressTouch = false;
        if (longPressChecker != null) {
        	removeCallbacks(longPressChecker);
        }
    }
}
