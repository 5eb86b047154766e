/*
 * Inflater factory that builds views by loading their class through the plugin context's class
 * loader, so layout tags can name classes the plugin provides. onCreateView first tries the
 * (Context, AttributeSet) constructor and copies the id read from the View styleable onto the
 * result. If that constructor is missing, it falls back to the one-argument (Context) constructor.
 * Any failure yields null, which lets LayoutInflater fall back to its default view creation.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

final class PluginLayoutInflaterFactory implements LayoutInflater.Factory {

	final PluginContextBase pluginContext;

	PluginLayoutInflaterFactory(PluginContextBase pluginContext) {
		this.pluginContext = pluginContext;
	}

	/**
	 * Returns null if the class is not found or construction fails; only a missing (Context)
	 * constructor reaches the caller as an exception.
	 */
	private View createView(String name, Context context)
			throws NoSuchMethodException {
		View view;
		view = null;

		try {
			view = (View) pluginContext.classLoader.loadClass(name)
					.getConstructor(Context.class).newInstance(context);
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Same rules as createView, but needs a (Context, AttributeSet) constructor;
	 * NoSuchMethodException tells onCreateView to try the one-argument form.
	 */
	private View createViewWithAttributes(String name, Context context,
			AttributeSet attrs) throws NoSuchMethodException {
		View view;
		view = null;

		try {
			view = (View) pluginContext.classLoader.loadClass(name)
					.getConstructor(Context.class, AttributeSet.class)
					.newInstance(context, attrs);
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public final View onCreateView(String name, Context context,
			AttributeSet attrs) {
		View view = null;

		try {

			// The view is built with the plugin context, not the context the inflater passes in.
			view = createViewWithAttributes(name, this.pluginContext,
					attrs);

			TypedArray typedArray = pluginContext
					.obtainStyledAttributes(
							attrs,
							com.android.internal.R.styleable.View, 0,
							0);

			// index 8 of the View styleable is the view id
			int resourceId = typedArray.getResourceId(8, -1);
			typedArray.recycle();
			// -1 is the default when the tag has no id attribute, so such views keep their own id.
			if (view != null && resourceId != -1) {
				view.setId(resourceId);
			}
		} catch (NoSuchMethodException e) {
			// Reached only when the two-argument constructor is absent; the view is then created
			// without attributes and no id is applied.
			try {
				view = createView(name, pluginContext);
			} catch (NoSuchMethodException e1) {
				Log.w("asd", "Custom View must have one constructor at least");
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return view;
	}
}
