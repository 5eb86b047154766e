/*
 * Draws a rounded box behind the icon title, then clears the shadow layers of the icon's three
 * paints. Nothing happens for an empty title.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;

public final class TextBackgroundDrawer extends IconDrawer {

    private TextBackgroundDrawer(){

    }

    private static TextBackgroundDrawer instance;

    public static TextBackgroundDrawer getInstance(){
        if(instance == null){
            instance = new TextBackgroundDrawer();
        }
        return instance;
    }

	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {
		   if (!StringUtils.isEmpty(data.title)) {
	            int selectTextWidth = data.getTextWidth();
	            // Starts the box at the centered text position shifted left by titleOffsetX,
	            // clamped at 0.
	            int startX = (data.iconWidth - selectTextWidth) / 2 - data.sizeConfig.titleOffsetX;
	            if (startX < 0) {
	                startX = 0;
	            }
	            // offsetX is how far the start moved from the centered position; it is added on
	            // both sides. Example: iconWidth 100, text 60 and titleOffsetX 5 give start 15,
	            // offset 5, end 85. With titleOffsetX 30, the start clamps to 0, the offset is 20,
	            // and end 100.
	            int offsetX = Math.abs(startX - (data.iconWidth - selectTextWidth) / 2);
	            int endX = startX + selectTextWidth + offsetX + offsetX;
	            // The end is clamped to iconWidth so the box stays within the icon area.
	            if (endX >= data.iconWidth) {
	                endX = data.iconWidth;
	            }
	            // Reuses the RectF held in sizeConfig instead of allocating one, so its bounds are
	            // overwritten on every call.
	            RectF oval = data.sizeConfig.textBackgroundRect;

	            // On the current screen the box hangs below the layout item's bounds; elsewhere it
	            // hangs below iconRect. Its top sits gap plus margin below that edge, and its
	            // height is text height plus bottom padding.
	            if (isCurrentscreen ) {
	            	 oval.set(startX, data.layout.item.bounds.bottom + data.getTextGap()+data.sizeConfig.textBackgroundMarginTop, endX, data.layout.item.bounds.bottom + data.getTextGap()+data.sizeConfig.textBackgroundMarginTop + data.textHeight +data.sizeConfig.textBackgroundPaddingBottom);

	            } else {
	                oval.set(startX, iconRect.bottom + data.getTextGap()+data.sizeConfig.textBackgroundMarginTop, endX, iconRect.bottom + data.getTextGap()+data.sizeConfig.textBackgroundMarginTop+ data.textHeight+data.sizeConfig.textBackgroundPaddingBottom);
	            }
	            canvas.drawRoundRect(oval, 8, 8, data.overlayPaint);

	            // After a box is drawn, any later draw with these three paints has no shadow.
	            data.shadowPaint.clearShadowLayer();
	            data.paint.clearShadowLayer();
	            data.textPaint.clearShadowLayer();
	        }
	}

}
