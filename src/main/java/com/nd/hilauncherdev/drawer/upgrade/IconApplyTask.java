/*
 * Sets an already loaded bitmap as the left compound drawable of the loader's icon view, leaving
 * the top, right and bottom sides empty.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.graphics.drawable.BitmapDrawable;

final class IconApplyTask implements Runnable {


    final IconLoadTask loader;
    private final BitmapDrawable drawable;

    IconApplyTask(IconLoadTask l, BitmapDrawable d){
        loader = l;
        drawable = d;
    }

    @Override
    public final void run() {
        loader.iconView.setCompoundDrawables(drawable, null, null, null);
    }
}
