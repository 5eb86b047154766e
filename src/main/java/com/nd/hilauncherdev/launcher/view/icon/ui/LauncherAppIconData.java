/*
 * App icon layout data that precomputes icon and label rects for normal, big and landscape sizes,
 * plus folder rects, then answers bounds and scale queries for a host icon. layoutIcon must run
 * first; before it, the bounds queries return empty rects. Each query chooses the same way: drawer
 * folder mode with the icon in a folder uses the folder rect, expanded or collapsed; landscape and
 * size type 1 use the big set; type 0 uses the normal set; any other type falls back to the big
 * set.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

public final class LauncherAppIconData extends LauncherIconData{

	public LauncherAppIconData(Context ctx) {
		super(ctx);
	}
	
	@Override
	public final int getTextGap() {
		// App icons have no gap between the icon and its label.
		return 0;
	}
	
	@Override
	public final Rect getIconBounds(IconHost renderer){
		if(!layoutReady)return new Rect();
		if(LauncherContextHolder.isDrawerFolderMode()&&renderer.isInFolder()){
			if (renderer.isFolderExpanded()) {
	            return layout.expandedFolder.rect;
	        }else{
	        	return layout.folder.rect;
	        }
		}else if(LauncherContextHolder.isLandscape()){
			return layout.bigIcon.rect;
		}
		SettingsPreference.getInstance();
		if(SettingsPreference.getAppIconSizeType() == 1){
			return layout.bigIcon.rect;
		}else if(SettingsPreference.getAppIconSizeType() == 0){
			return layout.normalIcon.rect;
		}
		return layout.bigIcon.rect;
	}
	
	public final void layoutIcon(final int width, final int height){
		
		// The layout is rebuilt on every call, so rects from an earlier width and height never
		// survive; text height is fixed at 0 here.
		layout = new IconLayoutRects();
		textHeight = 0;
		
		// 自适应（根据图标大小、文字大小重新设定间距）
		int firstRow = sizeConfig.iconSize;
		// With text height 0, the second row is the icon size plus twice the padding, for example
		// 48 + 4 + 4 = 56 pixels.
		int secondRow = sizeConfig.iconSize + sizeConfig.padding+ sizeConfig.padding+ textHeight;
		
		layout.normalIcon = IconLayoutFactory.createIconRect(width, height, firstRow, secondRow, sizeConfig.iconSize);
		if (layout.normalLabel == null) {
			layout.normalLabel = new IconRectPair();
		}
		layout.normalLabel.rect = IconLayoutFactory.createLabelRect(layout.normalIcon.rect);
		
		int sbfirstRow = sizeConfig.bigIconSize;
		int sbsecondRow = sizeConfig.bigIconSize + sizeConfig.padding+ sizeConfig.padding+ textHeight;
		
		layout.bigIcon = IconLayoutFactory.createIconRect(width, height, sbfirstRow, sbsecondRow, sizeConfig.bigIconSize);
		if (layout.bigLabel == null) {
			layout.bigLabel = new IconRectPair();
		}
		layout.bigLabel.rect = IconLayoutFactory.createLabelRect(layout.bigIcon.rect);
		
		int hfirstRow = sizeConfig.landscapeIconSize;
		int hsecondRow = sizeConfig.landscapeIconSize + sizeConfig.padding+ sizeConfig.padding+ textHeight;
		
		layout.landscapeIcon = IconLayoutFactory.createIconRect(width, height, hfirstRow, hsecondRow, sizeConfig.landscapeIconSize);
		if (layout.landscapeLabel == null) {
			layout.landscapeLabel = new IconRectPair();
		}
		layout.landscapeLabel.rect = IconLayoutFactory.createLabelRect(layout.landscapeIcon.rect);
		
		// Folder rects depend only on the cell size and on whether the folder is expanded, not on
		// icon size.
		layout.folder = IconLayoutFactory.createFolderRect(width, height, false);
		layout.expandedFolder = IconLayoutFactory.createFolderRect(width, height, true);
			
		// The ready flag is set last, so the bounds queries only return real rects once every rect
		// above has been built.
		this.iconWidth = width;
		this.layoutReady = true;
		
	}
	
	@Override
	public final Rect getLabelBounds(IconHost renderer){
		if(!layoutReady)return new Rect();
		// In folder mode the label shares the folder rect with the icon instead of using a
		// separate label rect.
		if(LauncherContextHolder.isDrawerFolderMode()&&renderer.isInFolder()){
			if (renderer.isFolderExpanded()) {
	            return layout.expandedFolder.rect;
	        }else{
	        	return layout.folder.rect;
	        }
		}else if(LauncherContextHolder.isLandscape()){
			return layout.bigLabel.rect;
		}
		SettingsPreference.getInstance();
		if(SettingsPreference.getAppIconSizeType() == 1){
			return layout.bigLabel.rect;
		}else if(SettingsPreference.getAppIconSizeType() == 0){
			return layout.normalLabel.rect;
		}
		return layout.bigLabel.rect;
	}
	
	
	@Override
	public final float getScale(IconHost renderer){
		
		// Falls back to a scale of 1 when there is no host, before any layout exists, or if a
		// lookup throws.
		if(renderer==null|| layout==null)return 1;
		
		try {
		    if (LauncherContextHolder.isDrawerFolderMode()&&renderer.isInFolder()) {
		    	if (renderer.isFolderExpanded()) {
		            return layout.expandedFolder.scale;
		        }else{
		        	return layout.folder.scale;
		        }
		    } else {
		    	if (LauncherContextHolder.isLandscape()) {
		            return layout.bigIcon.scale;
		        }
		    	SettingsPreference.getInstance();
				if(SettingsPreference.getAppIconSizeType() == 1){
					return layout.bigIcon.scale;
				}else if(SettingsPreference.getAppIconSizeType() == 0){
					return layout.normalIcon.scale;
				}
				return layout.bigIcon.scale;
		    }
	    } catch (Exception e) {
			e.printStackTrace();
			return 1;
		}   
	}
	
}
