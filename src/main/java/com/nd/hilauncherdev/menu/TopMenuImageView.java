/*
 * Loads the top_menu_arrow_show animation with a TopMenuAnimationListener at construction. On a
 * finger-up the optional ReadMeTrigger fires, the animation stops and the view goes GONE; leaving
 * VISIBLE by any route also cancels the animation and any pending auto-hide task.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nd.hilauncherdev.readme.ReadMeTrigger;

/**
 * 菜单顶部的箭头类
 */
public class TopMenuImageView extends ImageView {

    private Handler handler = new Handler();
    Animation animation;
    private ReadMeTrigger readmeHelper;
    private TopMenuAutoHideRunnable autoHideTask;

    
    public TopMenuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopMenuImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Both constructors call this, so animation and autoHideTask are set once construction ends.
     */
    private void init() {
        autoHideTask = new TopMenuAutoHideRunnable(this);
        animation = AnimationUtils.loadAnimation(getContext(),R.anim.top_menu_arrow_show);
        animation.setAnimationListener(new TopMenuAnimationListener(this));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_UP) {
    		if (readmeHelper != null) {
    			readmeHelper.trigger();
    		}
    		clearAnimation();
    		
    		setVisibility(View.GONE);
    	}
    	
        // Every touch event is consumed, so DOWN and MOVE are swallowed and only UP acts.
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            Log.v("TopMenuImageView", "TopMenuImageView != View.VISIBLE");
            clearAnimation();
            // Removing autoHideTask keeps a posted auto-hide from running once the view is already
            // hidden.
            handler.removeCallbacks(autoHideTask);
        }
    }
}
