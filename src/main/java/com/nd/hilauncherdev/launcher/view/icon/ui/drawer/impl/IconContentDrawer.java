/*
 * Paints the icon's own bitmap into iconRect. For a pressed icon on the current screen, it also
 * paints a shared overlay bitmap into the point background rect. Both draws go through one helper
 * that tints the paint while the host reports a pressed favorite item, then restores it. Nothing
 * is drawn when the icon data has no bitmap.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;

//图标内容
public final class IconContentDrawer extends IconDrawer {
	
	private IconContentDrawer(){
	}
	
    private static IconContentDrawer instance;

    public static IconContentDrawer getInstance(){
        if(instance == null){
            instance = new IconContentDrawer();
        }
        return instance;
    }

	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect pointBackgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {
		
    	//Icon Preview Bitmap
        Bitmap b = data.getBitmap();
            if(b != null){
            	drawBitmapWithState(host, canvas,  b, iconRect, data.paint);
            
                // The overlay needs all five conditions: pressed drawing requested, an overlay
                // bitmap present, overlay enabled on the host, the icon not locked, and the icon
                // on the current screen.
                if (usePressedDrawable &&
                		LauncherContextHolder.overlayBitmap != null &&
                        host.isOverlayEnabled() &&
                        !host.isIconLocked() &&
                        isCurrentscreen) {
                	
                    //图标内部贴片层:绘制点击效果等
                    drawBitmapWithState(host, canvas, LauncherContextHolder.overlayBitmap, pointBackgroundRect, data.paint);
                }
           }
	}
	

    /**
     * Draws with the caller's paint unchanged. While the favorite item is pressed, it instead
     * swaps in the red color filter and the default alpha for this one draw.
     */
    private static void drawBitmapWithState(IconHost host, Canvas canvas, Bitmap b, Rect r, Paint p) {
        if (!host.isFavoriteItemPressed()) {
            canvas.drawBitmap(b, null, r, p);
        } else {
            ColorFilter oldFilter = p.getColorFilter();
            int oldAlpha = p.getAlpha();
            //临时替换滤镜和透明度，绘制后恢复
            p.setColorFilter(PaintCache.getRedColorFilter());
            p.setAlpha(PaintCache.getDefaultAlpha());
            canvas.drawBitmap(b, null, r, p);
            // Restoring the old filter and alpha matters because the paint is data.paint, which
            // other layers also use. Without it, later draws with that paint would keep the tint.
            p.setColorFilter(oldFilter);
            p.setAlpha(oldAlpha);
        }
    }
}
