/*
 * Paints the shared background bitmap, when one is set, scaled into backgroundRect.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;

//图标背景
public final class IconBackgroundDrawer extends IconDrawer {

    private IconBackgroundDrawer(){
    }

    private static IconBackgroundDrawer instance;

    public static IconBackgroundDrawer getInstance(){
        if(instance == null){
            instance = new IconBackgroundDrawer();
        }
        return instance;
    }

	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {

        if (LauncherContextHolder.backgroundBitmap != null) {
        	// The null source rect scales the whole bitmap into backgroundRect. The paint depends
        	// on LauncherContextHolder.backgroundMask: with no mask it is the alpha-255 paint,
        	// otherwise the paint from getDstOverPaint. The mask state read here therefore decides
        	// how the bitmap combines with what the canvas already holds.
        	canvas.drawBitmap(LauncherContextHolder.backgroundBitmap, null, backgroundRect,
        			LauncherContextHolder.backgroundMask == null ? 
        					PaintCache.getAlphaPaint(255) :
        						PaintCache.getDstOverPaint()
        			);//根据是否有遮罩层使用不同的画法
        }
        
		
	}
}
