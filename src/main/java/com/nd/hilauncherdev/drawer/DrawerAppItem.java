/*
 * Folder item that also carries a plain string label, read and written through final accessors.
 */
package com.nd.hilauncherdev.drawer;

import com.nd.hilauncherdev.launcher.item.FolderInfo;

/**
 * 
 * 抽屉应用条目
 * 
 */
public final class DrawerAppItem extends FolderInfo{
	
	/**标签*/
	private String label;
	public final String getLabel() {
		return label;
	}
	public final void setLabel(String label) {
		this.label = label;
	}

	
}
