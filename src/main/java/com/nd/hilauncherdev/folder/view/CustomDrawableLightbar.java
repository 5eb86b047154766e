/*
 * Shows one ImageView dot per page, with the selected dot drawn differently from the rest. Each
 * dot can take its own drawable from per-index arrays when custom drawables are enabled. Otherwise
 * it uses the inherited normal and selected drawables. setPages adds or removes dots and
 * reselects, setCurrentPage moves the highlight, and refresh repaints all dots.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;

public class CustomDrawableLightbar extends CommonLightbar {
    
    /**
     * Normal image per index, used only while customDrawablesEnabled is true and the array reaches
     * that index.
     */
    private Drawable[] defaultDrawables;
    
    /**
     * Selected image per index, under the same conditions as defaultDrawables.
     */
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
     * callers must use setCurrentPage for that.
     */
    @Override
    public final void setPages(int size, int pos) {
        if (count != size) {
            // The old selected dot is given its normal image first, because selectedIndex is
            // cleared below and that dot would otherwise keep its highlight.
            if (selectedIndex != -1) {
                ImageView oldView = (ImageView)getChildAt(selectedIndex);
                if (oldView != null) {
                    oldView.setImageDrawable(getItemDrawable(selectedIndex));
                }
            }
            // Going from 3 to 5 dots adds indices 3 and 4; going from 5 to 2 removes the views at
            // 2, 3 and 4.
            if (count < size) {
                for (int i = count; i < size; i++) {
                    ImageView image = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (spacing > 0) {
                        // The spacing is split evenly on both sides, so a spacing of 10 gives a
                        // margin of 5 on the left and 5 on the right.
                        params.setMargins(spacing / 2, 0, spacing / 2, 0);
                    }
                    image.setLayoutParams(params);
                    image.setImageDrawable(getItemDrawable(i));
                    addView(image);
                }
            } else {
                removeViews(size, count - size);
            }
            count = size;
            // Reset so setCurrentPage treats pos as new and repaints it even if it equals the old
            // index.
            selectedIndex = -1;
            setCurrentPage(pos);
            requestLayout();
        }
    }
    
    @Override
    public final void setCurrentPage(int pos) {
        // A position outside 0..count-1 only logs an error and leaves the current selection as it
        // is.
        if (pos >= 0 && pos < count) {
            if (pos != selectedIndex) {
                ImageView image = (ImageView)getChildAt(pos);
                // The highlight falls back to selectedDrawable when custom drawables are off, the
                // array is null, or the array is shorter than pos.
                image.setImageDrawable(customDrawablesEnabled && highlightDrawables != null && highlightDrawables.length > pos ? 
                        highlightDrawables[pos] : selectedDrawable);
                // The previous dot is repainted only after the new one, so exactly one dot stays
                // highlighted.
                if (selectedIndex != -1) {
                    ImageView oldView = (ImageView)getChildAt(selectedIndex);
                    oldView.setImageDrawable(getItemDrawable(selectedIndex));
                }
                selectedIndex = pos;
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
     * For example, with custom drawables on and an array of length 2, index 3 gets normalDrawable.
     */
    private Drawable getItemDrawable(int pos) {
        return customDrawablesEnabled && defaultDrawables != null && defaultDrawables.length > pos ? 
                defaultDrawables[pos] : normalDrawable;
    }
    
    /**
     * Does not repaint existing dots; the change shows only as items are next redrawn via setPages
     * or setCurrentPage, or by refresh.
     */
    public final void setCustomDrawablesEnabled(boolean enabled) {
        customDrawablesEnabled = enabled;
    }
    
    /** Repaints every dot with the drawables in use now. */
    public final void refresh() {
        for (int i = 0; i < count; i++) {
            ImageView image = (ImageView)getChildAt(i);
            if (image != null) {
                image.setImageDrawable(i != selectedIndex ? getItemDrawable(i)
                        : customDrawablesEnabled && highlightDrawables != null && highlightDrawables.length > i
                        ? highlightDrawables[i] : selectedDrawable);
            }
        }
    }

    public final void clearItems() {
        // With count at 0, the next setPages call with a positive size rebuilds every dot from
        // index 0.
        count = 0;
        selectedIndex = -1;
        removeAllViews();
    }
}
