package com.nd.hilauncherdev.framework.view.draggersliding.lockable;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;

/**
 * Dragger滑动视图lockable扩展接口
 *
 */
public interface Lockable extends PageState {
	
	/** 锁定滑动视图页面数量 */
	void lock();
	
	/** 视图页面是否被锁定 */
	boolean isLocked();
	
}
