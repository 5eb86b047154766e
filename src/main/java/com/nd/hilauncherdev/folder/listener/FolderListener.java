package com.nd.hilauncherdev.folder.listener;

/**
 * 用途：对文件夹进行监听
 */
public interface FolderListener {
	/**
	 * @param type 变更类型
	 */
	public void notifyChanged(int type);
}
