package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

/**
 * 文件夹图标的事件侦听对象
 */
public class FolderIconListener {

	/**
	 * 文件夹里添加了一个图标
	 */
	public void onItemAdded(FolderIconTextView iconView) {

	}
	
	/**
	 * 文件夹移除了一个图标
	 */
	public void onItemRemoved(FolderIconTextView iconView) {
		
	}
	
	/**
	 * 文件夹里某个图标已移动
	 */
	public void onItemMoved(FolderIconTextView iconView) {
		
	}
	
	/**
	 * 文件夹发生改变
	 */
	public void onChanged() {
		
	}
}
