/*
 * Connects a host activity to a plugin activity instance built from a plugin class loader.
 * createApplication builds and starts the plugin's Application, attachActivity then gives the
 * plugin object its contexts and that application, and each dispatch method forwards one host
 * callback by name through invoke and call. Callbacks are looked up only on classes whose names
 * don't start with android., so a callback the plugin doesn't declare is not called at all.
 * Checked exceptions from a call are printed and dropped, while a RuntimeException thrown inside
 * the plugin method is rethrown to the host.
 */
package com.nd.hilauncherdev.dynamic.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.hilauncherdev.dynamic.model.PluginInstanceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hands the host activity's life cycle on to the plugin activity it shows. The plugin activity is
 * a plain object of the plugin's class loader; its callbacks are reached by reflection, and those it
 * doesn't declare (its own or its plugin base classes') are skipped.
 */
public final class PluginEventDispatcher {

	/** Makes the plugin's Application on the plugin context and starts it. */
	public static Application createApplication(ClassLoader classLoader, String className, Context pluginContext) throws Exception {
		// Needs a public no-argument constructor; the cast throws ClassCastException when the
		// class is not an Application.
		Application app = (Application) classLoader.loadClass(className).getConstructor().newInstance();
		// attachBaseContext is protected on ContextWrapper, so it is reached by reflection; it
		// runs before onCreate so that the app's base context is already the plugin context when
		// onCreate uses it.
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(app, pluginContext);
		app.onCreate();
		return app;
	}

	/** Gives the plugin activity its plugin context, its host and its application. */
	public static void attachActivity(Activity host, Class<?> pluginClass, Object plugin, Object app, Context pluginContext, String packageName) throws Exception {
		// call searches only the plugin's own classes, so if initContext or setParentContext is
		// not declared there, that step is skipped without error.
		call(pluginClass, plugin, "initContext", new Class[]{Context.class}, pluginContext);
		call(pluginClass, plugin, "setParentContext", new Class[]{Context.class}, host);
		Object application = app != null ? app : host.getApplication();
		// mApplication is a private field of Activity; setting it makes getApplication on the
		// plugin return the plugin's Application, or the host's when none was made, and it throws
		// NoSuchFieldException where Activity has no such field.
		Field field = Activity.class.getDeclaredField("mApplication");
		field.setAccessible(true);
		field.set(plugin, application);
	}

	public static void dispatchCreate(PluginInstanceHolder holder) {
		// onCreate is always given a null Bundle here, whatever state the host had; saved state
		// reaches the plugin through the other dispatch methods.
		invoke(holder, "onCreate", new Class[]{Bundle.class}, (Object) null);
	}

	public static void dispatchPostCreate(PluginInstanceHolder holder, Bundle state) {
		invoke(holder, "onPostCreate", new Class[]{Bundle.class}, state);
	}

	public static void dispatchStart(PluginInstanceHolder holder) {
		invoke(holder, "onStart", new Class[0]);
	}

	public static void dispatchRestart(PluginInstanceHolder holder) {
		invoke(holder, "onRestart", new Class[0]);
	}

	public static void dispatchResume(PluginInstanceHolder holder) {
		invoke(holder, "onResume", new Class[0]);
	}

	public static void dispatchPause(PluginInstanceHolder holder) {
		invoke(holder, "onPause", new Class[0]);
	}

	public static void dispatchStop(PluginInstanceHolder holder) {
		invoke(holder, "onStop", new Class[0]);
	}

	public static void dispatchDestroy(PluginInstanceHolder holder) {
		invoke(holder, "onDestroy", new Class[0]);
	}

	public static void dispatchNewIntent(PluginInstanceHolder holder, Intent intent) {
		invoke(holder, "onNewIntent", new Class[]{Intent.class}, intent);
	}

	public static void dispatchActivityResult(PluginInstanceHolder holder, int requestCode, int resultCode, Intent data) {
		invoke(holder, "onActivityResult", new Class[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
	}

	public static boolean dispatchKeyDown(PluginInstanceHolder holder, int keyCode, KeyEvent event) {
		// A plugin that doesn't declare onKeyDown, or whose call fails, yields null, so the key is
		// reported as not handled.
		Object handled = invoke(holder, "onKeyDown", new Class[]{int.class, KeyEvent.class}, keyCode, event);
		return Boolean.TRUE.equals(handled);
	}

	public static void dispatchRestoreInstanceState(PluginInstanceHolder holder, Bundle state) {
		invoke(holder, "onRestoreInstanceState", new Class[]{Bundle.class}, state);
	}

	public static void dispatchSaveInstanceState(PluginInstanceHolder holder, Bundle state) {
		invoke(holder, "onSaveInstanceState", new Class[]{Bundle.class}, state);
	}

	public static void dispatchWindowFocusChanged(PluginInstanceHolder holder, boolean hasFocus) {
		invoke(holder, "onWindowFocusChanged", new Class[]{boolean.class}, hasFocus);
	}

	private static Object invoke(PluginInstanceHolder holder, String name, Class<?>[] types, Object... args) {
		// A null holder or a holder with no instance yet turns every dispatch into a no-op that
		// returns null.
		if (holder == null || holder.getInstance() == null)
			return null;
		try {
			return call(holder.getPluginClass(), holder.getInstance(), name, types, args);
		} catch (InvocationTargetException e) {
			// An exception thrown inside the plugin method arrives wrapped; a runtime one is
			// unwrapped and rethrown to the host, while checked exceptions and Errors are only
			// printed.
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Calls the plugin's own method (declared below the android.* classes); none: null. */
	private static Object call(Class<?> cls, Object target, String name, Class<?>[] types, Object... args) throws Exception {
		// Walks up from the plugin class and stops at the first android.* class, so framework
		// implementations are never invoked; e.g. a plugin activity whose plugin base extends
		// android.app.Activity is searched, then the base, then the walk stops.
		for (Class<?> c = cls; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			try {
				// getDeclaredMethod matches parameter types exactly, which is why callers pass
				// int.class and boolean.class for primitive arguments.
				Method method = c.getDeclaredMethod(name, types);
				method.setAccessible(true);
				// The first declaration found wins, so a subclass override is called rather than
				// its base's; exceptions from invoke go to the caller.
				return method.invoke(target, args);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
