package com.nd.hilauncherdev.framework.view;

/**
 * 索引发生变化监听器
 */
public interface OnIndexChangedListener {
	/**
	 * @param index 新索引
	 */
	void onIndexChanged(int index);
}
