/*
 * Serves the IconMask layer with a draw that does nothing. Requesting this layer leaves the canvas
 * unchanged but still returns a non-null drawer.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;

public final class IconMaskDrawer extends IconDrawer{

    private IconMaskDrawer(){
    }

    private static IconMaskDrawer instance;

    public static IconMaskDrawer getInstance(){
        if(instance == null){
            instance = new IconMaskDrawer();
        }
        return instance;
    }
	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {

        //不处理

    }
}
