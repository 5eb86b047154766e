package com.nd.hilauncherdev.menu.personal.profile;

/**
 * 个人中心返回的状态
 */
public enum PersonalStatus {

	/**网络错误**/
	NETERROR,
	
	/**登录过期**/
	LOGIN_EXPIRED,
	
	/**本地头像加载完成**/
	LOCAL_FINISH,
	
	/**信息加载完成**/
	FINISH,
	
	/**失败**/
	FAILED,
}
