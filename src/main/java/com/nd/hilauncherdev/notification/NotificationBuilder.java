/*
 * Collects notification fields through chained setters and passes them to a shared strategy in
 * build(). Only when and audioStreamType are written straight into the Notification created in the
 * constructor. Title, text, priority and the other fields are kept on the builder.
 */
package com.nd.hilauncherdev.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class NotificationBuilder {
	Context context;
	Notification notification;
	CharSequence title;
	CharSequence text;
	Bitmap largeIcon;
	int priority;
	PendingIntent contentIntent;

	/**
	 * 构造通知栏的消息通知类。
	 * 
	 * @param context
	 *            上下文
	 */
	public NotificationBuilder(Context context) {
		this.notification = new Notification();
		this.context = context;
		// Defaults to the time the builder was created; setWhen overrides it.
		this.notification.when = System.currentTimeMillis();
		// -1 is the platform's default-stream value for notification sound.
		this.notification.audioStreamType = -1;
		priority = 0; // Notification.PRIORITY_DEFAULT
	}

	public final NotificationBuilder setWhen(long when) {
		this.notification.when = when;
		return this;
	}

	public final NotificationBuilder setLowPriority() {
		priority = -2; // Notification.PRIORITY_MIN

		return this;
	}

	public final NotificationBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public final NotificationBuilder setText(CharSequence text) {
		this.text = text;
		return this;
	}

	public final Notification build() {
		// Building is handed to NotificationBuilders.STRATEGY, which reads the fields set on this
		// builder.
		return NotificationBuilders.STRATEGY.build(this);
	}
}
