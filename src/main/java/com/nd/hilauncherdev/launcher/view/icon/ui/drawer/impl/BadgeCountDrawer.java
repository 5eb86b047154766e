/*
 * Draws a numeric badge near the icon's upper right: a cached background bitmap with the count
 * centered on it. It draws nothing when the count, held in data.iconMargin, is zero.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;

public final class BadgeCountDrawer extends IconDrawer {

    private BadgeCountDrawer(){

    }

    private static BadgeCountDrawer instance;

    public static BadgeCountDrawer getInstance(){
        if(instance == null){
            instance = new BadgeCountDrawer();
        }
        return instance;
    }


	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {
		//Badge Count
        if(data.iconMargin != 0){
            Bitmap countBackgroundBitmap = IconBitmapCache.getInstance().getCountBackgroundBitmap();
            // x holds the vertical position: the icon top raised by the badge margin, clamped at 0
            // so the badge stays on the canvas.
            int x = Math.max(0, iconRect.top - data.sizeConfig.badgeMargin);

            // Left edge at 80% across the icon rect, which is centered in data.iconWidth. Example:
            // iconWidth 100, rect width 60 and margin 4 give 20 + 48 - 4 = 64.
            int right = (int) ((data.iconWidth - iconRect.width()) / 2 + iconRect.width() * 0.8f
                    - data.sizeConfig.badgeMargin);

            // y holds the horizontal position. It is pulled left when needed so the badge bitmap
            // ends inside backgroundRect.
            int y = Math.min(right, backgroundRect.right - countBackgroundBitmap.getWidth());

            canvas.drawBitmap(countBackgroundBitmap, y, x, null);
            // Centers the number horizontally on the bitmap by its measured width and puts the
            // baseline a third of the text size below the bitmap's middle.
            canvas.drawText(String.valueOf(data.iconMargin), y+(countBackgroundBitmap.getWidth()-data.sizeConfig.badgeTextPaint.measureText(""+data.iconMargin))/2,
                    x + countBackgroundBitmap.getHeight()/2 + data.sizeConfig.badgeTextSize/3, data.sizeConfig.badgeTextPaint);
        }
		
	}
}
