package com.nd.hilauncherdev.framework.view;

/**
 * tab状态修改观察者接口
 */
public interface OnTabStateChangeListener {

	/**
	 * tab状态变化通知
	 */
	public void onTabStateChanged(boolean isShow, int nowTabIndex, int newTabIndex);
}
