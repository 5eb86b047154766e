/*
 * Lays its children side by side, each as wide as the container, and pages between them
 * horizontally. Touches go to a GestureDetector driven by PreviewGestureListener. On finger-up,
 * unless userScrolled was set (markUserScrolled sets it), the view snaps to the page nearest its
 * centre. scrollToPage runs the Scroller animation, which computeScroll applies frame by frame; it
 * also loads the target page's image on first visit and reports the page to the
 * OnPageSelectedListener.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.framework.view.OnPageSelectedListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.shop3.DetailImageLoader;

public class ScenePreivewContainer extends ViewGroup {
	private Scroller scroller;
    private GestureDetector gestureDetector;
    
    PreviewListener previewListener;
    
    /**
     * Reset to false on every ACTION_UP; while true, the snap to the nearest page is skipped.
     */
    boolean userScrolled;
	
    /**
     * Index of the page last targeted by scrollToPage; it is not clamped to the child count.
     */
    int currentPage;
    
    private OnPageSelectedListener pageChangeListener;
    
    public final void setPreviewListener(PreviewListener previewListener) {
    	this.previewListener = previewListener;
    }
    
    public final void setPageChangeListener(OnPageSelectedListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }
    
    /** stops a page scroll that is still running */
    final void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    static void markUserScrolled(ScenePreivewContainer container) {
        container.userScrolled = true;
    }
    
	public ScenePreivewContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public ScenePreivewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public ScenePreivewContainer(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(new PreviewGestureListener(this, context));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
		    View child = getChildAt(i);
		    // Every child is made visible on each layout pass.
		    child.setVisibility(View.VISIBLE);
		    child.measure(r - l, b - t);
		    // Child i spans x from i*width to (i+1)*width; for example, with width 480, child 2
		    // sits at 960..1440.
		    child.layout(left + i * getWidth(), 0, left + getWidth() + i * getWidth(), getHeight());
		}
	}
	
	 @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Applies the Scroller's current x each frame; postInvalidate keeps frames coming
            // until the animation ends.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
	 
	 @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            if (!userScrolled) {
                // Picks the page under the scroll centre; for example, with width 480 and scrollX
                // 700, (700+240)/480 = 1.
                int whichScreen = (getScrollX() + (getWidth() / 2)) / getWidth();
                scrollToPage(whichScreen);
            }
            userScrolled = false;
            break;
        }

        // Consumes every touch event.
        return true;
    }
    public final void scrollToPage(int whichScreen) {
        //Ensure correct focus the scrolled to screen.
        if (getFocusedChild() != null && whichScreen != currentPage && getFocusedChild() == getChildAt(
        		currentPage)) {
            getFocusedChild().clearFocus();
        }

        final int newX = whichScreen * getWidth();
        final int delta = newX - getScrollX();
        // The duration is twice the pixel distance in milliseconds; for example, 480 pixels take
        // 960 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();

        currentPage = whichScreen;
        
        int index = currentPage;
		if (index <= getChildCount() - 1 && index >= 0) {
			View child = getChildAt(index);
			if (child != null && child instanceof ImageView) {
				final ImageView image = (ImageView) child;
				// The R.id.done tag "false" marks an image whose drawable is not set yet; the
				// plain tag holds the key passed to DetailImageLoader.
				String flag = (String) image.getTag(R.id.done);
				if ("false".equals(flag)) {
					String key = (String) image.getTag();
					final Drawable drawable = DetailImageLoader.loadDrawableFromSource(key);

					if (drawable != null) {
						image.setImageDrawable(drawable);
						// Marked "true" only after a successful load, so a failed load is tried
						// again on the next visit to this page.
						image.setTag(R.id.done, "true");
					}
				}
				
			}
		}
        
        // Called on every scrollToPage, even when the page has not changed.
        if (pageChangeListener != null) {
        	pageChangeListener.onPageSelected(currentPage);
        }
    }
    
}
