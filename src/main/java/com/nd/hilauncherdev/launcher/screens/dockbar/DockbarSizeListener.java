/*
 * Callback contract that receives the dockbar's new column or row count.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

/**
 * Dockbar尺寸改变时监听器
 */
public interface DockbarSizeListener {
	void onColumnCountChanged(int columnCount);

	void onRowCountChanged(int rowCount);
}
