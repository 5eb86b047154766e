/*
 * Loads a 4×1 widget background that follows the launcher theme. A load is queued on the serial
 * executor once after inflation, and again on each theme change received while the view is
 * attached. Registration with ThemeChangeNotifier follows window attach and detach, so a detached
 * view gets no theme callbacks.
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
 * 4×1常用背景
 * 
 */
public class WidgetCommonBackground4x1 extends LinearLayout implements ThemeChangeListener{

    public WidgetCommonBackground4x1(Context context) {
        super(context);
    }

    public WidgetCommonBackground4x1(Context context, AttributeSet attrs) {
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
            // Drops the drawable's callback to this view once detached, so the drawable stops
            // referring back to it.
            drawable.setCallback(null);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs before attachment, so the first load does not wait for a theme change.
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        refreshHandler = getHandler();
        if (refreshHandler == null) {
            // getHandler is null until the view is attached, as on the call from onFinishInflate;
            // a new Handler binds to the calling thread's Looper.
            refreshHandler = new Handler();
        }
        //更新Widget
        ExecutorPools.executeSerial(new BackgroundLoader4x1(this));
    }
    
    Handler refreshHandler = null;
}
