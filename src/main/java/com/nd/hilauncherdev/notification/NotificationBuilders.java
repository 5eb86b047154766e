/*
 * Holds the single strategy instance, a DefaultNotificationBuildStrategy created once when the
 * class initializes.
 */
package com.nd.hilauncherdev.notification;

/**
 * 创建Builder的工厂
 */
public final class NotificationBuilders {

	/**
	 * 创建Notification的策略类
	 */
	static final NotificationBuildStrategy STRATEGY;
	
	static {
		STRATEGY = new DefaultNotificationBuildStrategy();
	}
}
