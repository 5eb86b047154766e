/*
 * Shows one ImageView per page in a horizontal LinearLayout and marks the selected page by
 * swapping its image from the normal drawable to the selected one. setPages adds or removes
 * children when the page count changes and then reselects. setCurrentPage moves the mark between
 * two children. Drawables and spacing must be set before setPages, because children only take
 * normalDrawable when they are created.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CommonLightbar extends LinearLayout implements PageIndicator {
    protected Drawable normalDrawable;
    protected Drawable selectedDrawable;
    protected int spacing = 0;
    /**
     * Starts at 0 while there are no children; -1 means no child is marked.
     */
    protected int selectedIndex;
    protected int count;
    protected Context context;

    public CommonLightbar(Context context) {
        super(context);
        this.context = context;
    }

    public CommonLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setCurrentPage(int pos) {

        // Positions out of range are logged and ignored, which includes every position while count
        // is 0. Selecting the page that is already selected does nothing.
        if (pos < 0 || pos >= count) {
            Log.e("CommonLightbar", "pos out of range!!!");
            return;
        }
        if (pos != selectedIndex) {
            ((ImageView) getChildAt(pos)).setImageDrawable(selectedDrawable);
            if (selectedIndex != -1) {
                ((ImageView) getChildAt(selectedIndex))
                        .setImageDrawable(normalDrawable);
            }
            selectedIndex = pos;
        }
    }

    @Override
    public void setPages(int count, int index) {
        // Nothing happens when the count is unchanged, even if index differs from the selection.
        // First call example: count goes from 0 to 3 with index 0. The old index 0 has no child
        // yet, so the null check skips it. Three views are added and child 0 is then selected.
        if (this.count != count) {
            // Reset the currently selected indicator to the normal drawable
            if (selectedIndex != -1) {
                ImageView im = (ImageView) getChildAt(selectedIndex);
                if (im != null) {
                    im.setImageDrawable(normalDrawable);
                }
            }
            if (this.count < count) {
                // We need to add indicators
                for (int i = this.count; i < count; i++) {
                    ImageView normalIndicator = new ImageView(context);

                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    if (spacing > 0) {
                        // Half the spacing goes on each side, so 10 gives margins of 5 and 5 and
                        // adjacent indicators sit 10 apart.
                        layoutParams.setMargins(spacing / 2, 0, spacing / 2, 0);
                    }
                    normalIndicator.setLayoutParams(layoutParams);

                    normalIndicator.setImageDrawable(normalDrawable);
                    addView(normalIndicator);
                }
            } else {
                // We need to remove the extra indicators
                removeViews(count, this.count - count);
            }
            this.count = count;
            // Reset so that setCurrentPage below always applies, even when index equals the old
            // selection.
            selectedIndex = -1;
            // Select the given index
            setCurrentPage(index);
            requestLayout();
        }
    }

    public final void setNormalDrawable(Drawable mDrawable) {
        this.normalDrawable = mDrawable;
    }

    public final void setSpacing(int mSpacing) {
        this.spacing = mSpacing;
    }

    public final void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    // Other names the callers use for the members above.

    public final void setGap(int spacing) {
        setSpacing(spacing);
    }

    public final void setNormalLighter(Drawable drawable) {
        setNormalDrawable(drawable);
    }

    public final void setInactiveDrawable(Drawable drawable) {
        setNormalDrawable(drawable);
    }

    public final void setNormalIndicator(Drawable drawable) {
        setNormalDrawable(drawable);
    }

    public final void setSelectedLighter(Drawable drawable) {
        setSelectedDrawable(drawable);
    }

    public final void setActiveDrawable(Drawable drawable) {
        setSelectedDrawable(drawable);
    }

    public final void setActiveIndicator(Drawable drawable) {
        setSelectedDrawable(drawable);
    }

    /**
     * Delegates to setCurrentPage, so the same range check and no-op rules apply.
     */
    public final void setCurrentIndex(int index) {
        setCurrentPage(index);
    }
}
