package com.nd.hilauncherdev.notification;

import android.app.Notification;

/**
 * 构造Notification的策略类（即兼容不同SDK版本的API）
 */
interface NotificationBuildStrategy {

	/**
	 * 通过Builder实例化Notification，手机系统软件中不一定全部支持构造器。
	 *
	 * @param nb Notification的构造器
	 */
	Notification build(NotificationBuilder nb);
}
