/*
 * A LinearLayout that centers a single ImageView sized to fill it. The ImageView shows a bundled
 * drawable as its background until setImagePath swaps in an image file.
 */
package com.nd.hilauncherdev.shop.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.android.launcher.R;

import java.io.File;

public class LockFloatView extends LinearLayout {
    ImageView imageView;
    public LockFloatView(Context context) {
        super(context);
         imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(R.drawable.get_maozhua_free_icon);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image view is kept non-clickable, so taps are left to this layout and its listeners.
        imageView.setClickable(false);
        addView(imageView);
        this.setGravity(Gravity.CENTER);
    }

    public final void setImagePath(String s)  {
      File file = new File(s);
        // A missing file keeps the current background. createFromPath returns null for an
        // undecodable file, and passing that null clears the background.
        if(file.exists()){
        	 Drawable drawable = Drawable.createFromPath(s);
             imageView.setBackgroundDrawable(drawable);
        }
       
    }
}
