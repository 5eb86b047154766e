/*
 * Builds a Notification through Notification.Builder, reached entirely by reflection. The
 * constructor resolves the class, creates a builder from the context and applies the setters in a
 * fixed order. build then invokes the builder's own build method and casts the result. Any failure
 * in the constructor is printed and swallowed, so a half-configured or absent builder can reach
 * build.
 */
package com.nd.hilauncherdev.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 使用反射实现Notification的构造
 */
final class ReflectiveNotificationBuilder {

	/**
	 * Stays null if Class.forName fails. build would then throw NullPointerException, which
	 * DefaultNotificationBuildStrategy catches as an Exception.
	 */
	private Class<?> builderClass;

	private Object builder;

	public ReflectiveNotificationBuilder(Context context, Notification raw, CharSequence title, CharSequence text, PendingIntent contentIntent, Bitmap largeIcon, int priority) {
		try {
			builderClass = Class.forName("android.app.Notification$Builder");
			// The constructor that takes only a Context (later versions add others).
			builder = builderClass.getConstructor(Context.class).newInstance(context);

			// Only the when timestamp is taken from raw. Its other fields are not copied.
			Method setWhen = builderClass.getMethod("setWhen", long.class);
			setWhen.invoke(builder, raw.when);

			Method setContentTitle = builderClass.getMethod("setContentTitle", CharSequence.class);
			setContentTitle.invoke(builder, title);

			Method setContentText = builderClass.getMethod("setContentText", CharSequence.class);
			setContentText.invoke(builder, text);

			Method setContentIntent = builderClass.getMethod("setContentIntent", PendingIntent.class);
			setContentIntent.invoke(builder, contentIntent);

			Method setLargeIcon = builderClass.getMethod("setLargeIcon", Bitmap.class);
			setLargeIcon.invoke(builder, largeIcon);

			Method setPriority = builderClass.getMethod("setPriority", int.class);
			setPriority.invoke(builder, priority);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final Notification build() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// The method is looked up by name on each call. Reflection errors and exceptions thrown
		// inside build propagate to the caller.
		Method builderMethod = builderClass.getMethod("build");
		return (Notification) builderMethod.invoke(builder);
	}

}
