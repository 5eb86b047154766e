/*
 * Draws the icon title centered horizontally in the icon area, below the icon. It uses the shadow
 * paint while the icon is animating and the text paint otherwise.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;

//Title文本
public final class TextDrawer extends IconDrawer{

    private TextDrawer(){

    }

    private static TextDrawer instance;

    public static TextDrawer getInstance(){
        if(instance == null){
            instance = new TextDrawer();
        }
        return instance;
    }

	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {
		
        if (!StringUtils.isEmpty(data.title)) {
        	
            int selectTextWidth = data.getTextWidth();
            // Centered start: for example, iconWidth 100 and text width 60 give x = 20.
            int startX = (data.iconWidth - selectTextWidth) / 2;

            Paint paint = data.animating ? data.shadowPaint : data.textPaint;

            int textY;
            // The baseline is text height plus gap below the layout item's bottom on the current
            // screen, or below iconRect elsewhere. This is the same reference edge
            // TextBackgroundDrawer uses for its box.
            if (isCurrentscreen) {
                textY = data.layout.item.bounds.bottom + data.textHeight + data.getTextGap();
            } else {
                textY = iconRect.bottom + data.textHeight + data.getTextGap();
            }

            canvas.drawText(data.title.toString(), startX, textY, paint);


        }
	
	}

}
