/*
 * Image view that sets its width from its measured height by a fixed factor.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ReadMeGalleryBgView extends ImageView {

    public ReadMeGalleryBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call runs first so getMeasuredHeight holds the height the layout allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a height of 100 gives 53.16, which the int cast truncates to a width of 53.
        setMeasuredDimension((int) (0.5316455696202531 * getMeasuredHeight()), getMeasuredHeight());
    }
}
