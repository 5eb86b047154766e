/*
 * Defines the single drawing call that every layer drawer implements, so the registry can hand out
 * any layer's drawer under one type.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;

public abstract class IconDrawer {
	
	//图标参数
    //iconRect：图标元素位置
	//backgroundRect：文件夹背景位置
    //host：当前图标主容器
	public abstract void draw(Canvas canvas, IconHost host, LauncherIconData data, Rect iconRect, Rect backgroundRect, boolean isCurrentscreen, boolean usePressedDrawable);
}
