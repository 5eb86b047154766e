/*
 * Draws the cached new-install marker bitmap against the right edge of the icon area, at the
 * configured newInstallY height.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.IconDrawer;

//新安装的应用
public final class NewInstallDrawer extends IconDrawer{

    private NewInstallDrawer(){
    }

    private static NewInstallDrawer instance;

    public static NewInstallDrawer getInstance(){
        if(instance == null){
            instance = new NewInstallDrawer();
        }
        return instance;
    }


	@Override
	public void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable) {

        Bitmap newInstallBitmap = IconBitmapCache.getInstance().getNewInstallBitmap();
        // The left edge is iconWidth minus the bitmap width, so the marker's right edge meets the
        // icon area's right edge. For example, iconWidth 96 and a 24-pixel-wide bitmap give x =
        // 72.
        canvas.drawBitmap(newInstallBitmap,
                data.iconWidth - newInstallBitmap.getWidth() ,
                data.sizeConfig.newInstallY, null);

    }
}
