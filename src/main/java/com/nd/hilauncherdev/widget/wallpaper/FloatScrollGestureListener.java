/*
 * Turns gestures on a FloatScrollView into vertical scrolling and wallpaper selection, and keeps
 * its working state in that view's fields. onDown records the touch position and scroll offset.
 * onScroll reads and updates lastTouchY to scroll by the finger's movement, clamped between 0 and
 * maxScroll. onSingleTapUp finds the child preview under the tap and applies its wallpaper, and
 * anchorIndex holds the selected child between taps.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FloatScrollGestureListener implements GestureDetector.OnGestureListener {
    
    final FloatScrollView scrollView;
    
    FloatScrollGestureListener (FloatScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final boolean onDown(MotionEvent e) {
        // This must be reset here because onScroll measures each step from lastTouchY. Without it,
        // the first scroll of a new gesture would jump by the distance moved since the previous
        // gesture.
        scrollView.lastTouchY = e.getY();
        scrollView.touchStartY = e.getY();
        scrollView.scrollBase = scrollView.getScrollY();
        // Returning true claims the gesture, so the detector keeps delivering scroll and tap
        // callbacks.
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public final void onLongPress(MotionEvent e) {
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float newTouchY = e2.getY();
        // The delta is positive when the finger moves up. For example, lastTouchY 300 and a new y
        // of 280 give 20, so the content scrolls down 20 pixels.
        float deltaY = scrollView.lastTouchY - newTouchY;
        scrollView.lastTouchY = newTouchY;
        int scrollY = scrollView.getScrollY();
        // Clamping keeps the offset in range. scrollY 10 with deltaY -25 gives -15, so the view is
        // pinned at 0 instead of going negative.
        if (scrollY + deltaY < 0.0F) {
            scrollView.scrollTo(0, 0);
        } else if (scrollY + deltaY > (float) scrollView.maxScroll) {
            scrollView.scrollTo(0, scrollView.maxScroll);
        } else {
            scrollView.scrollBy(0, (int) deltaY);
        }
        return true;
    }

    public final void onShowPress(MotionEvent e) {
    }

    public final boolean onSingleTapUp(MotionEvent e) {
        // Adds the scroll offset to convert the tap into content coordinates, which children's top
        // and bottom use. A tap at y 100 with scrollY 400 matches a child spanning y 500.
        float touchMotionY = e.getY() + (float)scrollView.getScrollY();
        int i = 0;
        do {
            if (i >= scrollView.getChildCount()) {
                break;
            }
            
            // The cast requires every child to be a FloatPreviewView.
            FloatPreviewView preview = (FloatPreviewView)scrollView.getChildAt(i);
            if (preview.getTop() <= touchMotionY && preview.getBottom() >= touchMotionY) {
                // Selection only moves when applyWallpaper reports success, so a failed apply
                // leaves the old child highlighted.
                if (preview.applyWallpaper()) {
                    // The range check skips deselection when anchorIndex is -1 or no longer points
                    // at a child.
                    if (scrollView.anchorIndex >= 0 && scrollView.anchorIndex < scrollView.getChildCount()) {
                        FloatPreviewView previewView = (FloatPreviewView)scrollView.getChildAt(scrollView.anchorIndex);
                        previewView.setSelectedState(false);
                        previewView.invalidate();
                    }
                    preview.setSelectedState(true);
                    preview.invalidate();
                    scrollView.anchorIndex = i;  
                }
                break;
            }
            
            ++i;
            
        } while (true);
        
        return true;
    }   
}
