package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;

public class CustomDrawableLightbar extends CommonLightbar {
    
    private Drawable[] defaultDrawables;
    
    private Drawable[] highlightDrawables;
    
    private boolean customDrawablesEnabled = false;

    public CustomDrawableLightbar(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDrawableLightbar(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }
    
    /**
     * Only rebuilds when the size changes; the same size with a new pos is ignored here, so
     * callers must use setCurrentPos for that.
     */
    @Override
    public final void setSize(int size, int pos) {
        if (count != size) {
            // Restores the old highlighted item to its normal drawable before children are added
            // or removed, since it may be among those removed.
            if (currentPos != -1) {
                ImageView oldView = (ImageView)getChildAt(currentPos);
                if (oldView != null) {
                    oldView.setImageDrawable(getItemDrawable(currentPos));
                }
            }
            if (count < size) {
                for (int i = count; i < size; i++) {
                    ImageView image = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    // The gap is split evenly on both sides, so gap 10 gives 5 pixels left and
                    // right of each dot.
                    if (gap > 0) {
                        params.setMargins(gap / 2, 0, gap / 2, 0);
                    }
                    image.setLayoutParams(params);
                    image.setImageDrawable(getItemDrawable(i));
                    addView(image);
                }
            } else {
                removeViews(size, count - size);
            }
            count = size;
            // Reset so setCurrentPos treats pos as new and repaints it even if it equals the old
            // index.
            currentPos = -1;
            setCurrentPos(pos);
            requestLayout();
        }
    }
    
    @Override
    public final void setCurrentPos(int pos) {
        // Out-of-range positions, including any pos while count is 0, are only logged and leave
        // the highlight unchanged.
        if (pos >= 0 && pos < count) {
            if (pos != currentPos) {
                ImageView image = (ImageView)getChildAt(pos);
                // Falls back to the shared selected drawable when custom drawables are off or the
                // array is missing or shorter than pos.
                image.setImageDrawable(customDrawablesEnabled && highlightDrawables != null && highlightDrawables.length > pos ? 
                        highlightDrawables[pos] : selectedDrawable);
                if (currentPos != -1) {
                    ImageView oldView = (ImageView)getChildAt(currentPos);
                    oldView.setImageDrawable(getItemDrawable(currentPos));
                }
                currentPos = pos;
            }
            return;
        }
        Log.e("RecentLightbar", "pos out of range!!!");
    }
    
    public final void setDefaultDrawables(Drawable[] defaultDrawables) {
        this.defaultDrawables = defaultDrawables;
    }
    
    public final void setHighlightDrawables(Drawable[] highlightDrawables) {
        this.highlightDrawables = highlightDrawables;
    }
    
    /**
     * Same fallback rule as the highlight: a missing or short array gives the shared normal
     * drawable.
     */
    private Drawable getItemDrawable(int pos) {
        return customDrawablesEnabled && defaultDrawables != null && defaultDrawables.length > pos ? 
                defaultDrawables[pos] : normalDrawable;
    }
    
    /**
     * Does not repaint existing dots; the change shows only as items are next redrawn via setSize
     * or setCurrentPos.
     */
    public final void setCustomDrawablesEnabled(boolean enabled) {
        customDrawablesEnabled = enabled;
    }
    
    public final void clearItems() {
        count = 0;
        currentPos = -1;
        removeAllViews();
    }
}
