/*
 * Draws the cached new-mask bitmap at the right edge of the centered icon rect, shifted left by a
 * configured offset, at the configured newMaskY height.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;

//新建图层
public final class NewMaskDrawer extends IconDrawer {

    private NewMaskDrawer(){
    }

    private static NewMaskDrawer instance;

    public static NewMaskDrawer getInstance(){
        if(instance == null){
            instance = new NewMaskDrawer();
        }
        return instance;
    }


	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {
		
        Bitmap newMaskBitmap = IconBitmapCache.getInstance().getNewMaskBitmap();
        // (iconWidth + rect width) / 2 is the right edge of a rect centered in iconWidth. For
        // example, 100 and 60 give 80, and an offset of 10 puts the bitmap's left edge at 70.
        canvas.drawBitmap(newMaskBitmap,
                (data.iconWidth + iconRect.width()) / 2
                        - data.sizeConfig.newMaskOffsetX,

                data.sizeConfig.newMaskY, null);	
	}

}
