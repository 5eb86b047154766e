package com.nd.hilauncherdev.menu.personal.profile;

/**
 * 状态回调接口
 */
public interface StatusCallback {

	/**
	 * 状态改变回调
	 */
	void onStatusChanged(PersonalStatus status);
	
}
