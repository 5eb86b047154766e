/*
 * Sets up the canvas: it turns on anti-aliased, filtered drawing and scales about the top center
 * of the icon area. The filter and scale are left on the canvas, so they apply to everything drawn
 * on it afterward.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;

/**
 * 图标的准备工作，主要是resize
 */
public final class PrepareDrawer extends IconDrawer {
	
	private PrepareDrawer() {
		
	}
	
    private static PrepareDrawer instance;

    public static PrepareDrawer getInstance(){
        if(instance == null){
            instance = new PrepareDrawer();
        }
        return instance;
    }

	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {
		//环境配置
        canvas.setDrawFilter(AntiAliasDrawFilter.getInstance());

        float scale = data.getScale(host);
        // Values 1 and -1 are both skipped. Any other value scales about (iconWidth / 2, 0).
        if (scale != 1.0f && scale != -1.0f){
            canvas.scale(scale, scale, data.iconWidth / 2,0);
        }
		
	}
}
