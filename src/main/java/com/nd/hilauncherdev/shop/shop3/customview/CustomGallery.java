/*
 * Gallery that moves one item per fling and takes over a touch stream only when the drag is
 * clearly horizontal, so mostly vertical drags stay with the child views.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {
	
	private float downY;
	private float downX;

    public CustomGallery(Context context) {
        super(context);
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any fling becomes a single key step: moving right (end x greater than start x) sends
     * DPAD_LEFT, and anything else sends DPAD_RIGHT. super.onFling is not called.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    		if(e2.getX() > e1.getX()){
    			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
    		}else{
    			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    		}
        return false;
    }
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		float disX, disY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// The down event goes to the gallery's own handler, so its gesture tracking has a
			// start point if a later move is intercepted.
			super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			disX = Math.abs(event.getX() - downX);
			disY = Math.abs(event.getY() - downY);
			// Example: dx 30 and dy 10 gives 20 < 30, so the stream is intercepted; dy 15 gives 30
			// >= 30, and it is not.
			if (2.0f * disY >= disX) // 如果水平方向滑动的距离比垂直方向滑动的距离小的话，不执行。
				result = false;
			else
				result = true;
			break;
		default:
			break;
		}

		return result;
	}
}
