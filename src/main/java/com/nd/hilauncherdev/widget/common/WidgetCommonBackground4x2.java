/*
 * Loads a 4×2 widget background that tracks the launcher theme. It queues one load on the serial
 * executor after inflation, and one more for each theme change notified while attached. The
 * listener is added on attach and removed on detach, so theme callbacks reach only attached views.
 */
package com.nd.hilauncherdev.widget.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;

/**
 * 4×2常用背景
 * 
 */
public class WidgetCommonBackground4x2 extends LinearLayout implements ThemeChangeListener{

    public WidgetCommonBackground4x2(Context context) {
        super(context);
    }

    public WidgetCommonBackground4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeChangeNotifier.getInstance().addListener(this);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeNotifier.getInstance().removeListener(this);
        Drawable drawable = getBackground();
        if(drawable != null){
            // Once detached, this clears the background drawable's callback so it no longer points
            // at this view.
            drawable.setCallback(null);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view is not attached yet here, so this gives the initial load without waiting for a
        // theme event.
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        refreshHandler = getHandler();
        if (refreshHandler == null) {
            // This is reached when getHandler returns null before attachment; new Handler() uses
            // the current thread's Looper.
            refreshHandler = new Handler();
        }
        //更新Widget
        ExecutorPools.executeSerial(new BackgroundLoader4x2(this));
    }
    
    Handler refreshHandler = null;
}
