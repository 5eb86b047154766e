/*
 * Loads widget views and icons from a plugin apk. getInstance keeps one loader per dex path in a
 * static cache. The constructor reads the plugin config, builds a DexClassLoader and a
 * PluginContext, and loads the package's R$layout class. createView and getIcon map a local id to
 * a resource name through the config, find the R field with that name and resolve its id through
 * the plugin's resources.
 */
package com.nd.hilauncherdev.dynamic.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.dynamic.PluginSourceNotFoundException;
import com.nd.hilauncherdev.dynamic.model.PluginConfig;
import com.nd.hilauncherdev.dynamic.model.PluginResourceName;
import com.nd.hilauncherdev.dynamic.exception.InvalidClientException;
import com.nd.hilauncherdev.kitset.widget.PandaWidgetHelper;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class PluginWidgetLoader {
	/**
	 * Keyed by dex path; entries are only ever added, so each loader stays cached for the life of
	 * the process.
	 */
	private static Map cache = new HashMap();
	private DexClassLoader classLoader;
	private PluginContext pluginContext;
	private PluginConfig config;
	private Class layoutClass;
	private LayoutInflater inflater;
	private String packageName = "";

	private PluginWidgetLoader(Context context, String dexPath)
			throws InvalidClientException,
			PluginSourceNotFoundException, ClassNotFoundException {
		this.config = PluginLoader.loadConfig(dexPath);
		// A null config aborts construction with InvalidClientException, and nothing is cached.
		if (!(this.config != null)) {
			throw new InvalidClientException(
					"Client is not Correct,Please Check the apk file existence in "
							+ dexPath
							+ " and the client.xml is defined correctly in the apk.");
		}
		this.packageName = this.config.getPackageName();
		// The system class loader is the parent, so plugin classes resolve against platform
		// classes, not the host app's loader.
		this.classLoader = new DexClassLoader(dexPath,
				PluginActivityHelper.getDexOptPath(context, this.packageName),
				PluginActivityHelper.getLibPath(context, this.packageName), ClassLoader
						.getSystemClassLoader());
		// Throws ClassNotFoundException if the package has no R$layout class, in which case
		// getInstance caches nothing.
		this.layoutClass = this.classLoader.loadClass(this.packageName
				+ ".R$layout");
		this.pluginContext = new PluginContext(context, dexPath,
				this.packageName, this.classLoader);
		PluginContext.getPluginPackage(dexPath);

		this.inflater = this.pluginContext.getPluginInflater();
	}

	/**
	 * Synchronized on the class, so concurrent callers for one dex path get the same instance; the
	 * application context is kept, not the caller's context.
	 */
	public static synchronized PluginWidgetLoader getInstance(Context context,
			String dexPath) throws InvalidClientException, PluginSourceNotFoundException,
			ClassNotFoundException {
		PluginWidgetLoader pluginWidgetLoader = null;

		if ((cache != null) && (cache.containsKey(dexPath)))
			pluginWidgetLoader = (PluginWidgetLoader) cache.get(dexPath);
		else {
			pluginWidgetLoader = new PluginWidgetLoader(
					context.getApplicationContext(), dexPath);
			cache.put(dexPath, pluginWidgetLoader);
		}
		return pluginWidgetLoader;
	}

	/**
	 * Returns null when no layout matches or inflation fails; otherwise the view is wrapped in a
	 * PandaWidgetViewContainer and sized with defalutSize.
	 */
	public final View createView(String localId, int defalutSize) {
		PandaWidgetViewContainer container = null;
		View widgetView = null;
		if (this.config != null)
			try {
				Field[] layoutFields = this.layoutClass.getFields();
				// With no mapping for localId the name stays empty, and no Java field name can
				// equal it, so nothing is inflated.
				String resourceId = "";
				Map resourceNames = this.config.getResources();
				if (resourceNames != null && !resourceNames.isEmpty()) {
					PluginResourceName widgetResource = (PluginResourceName) resourceNames
							.get(localId);
					if (widgetResource != null) {
						resourceId = widgetResource.getLayoutName();
					}
				}
				for (Field field : layoutFields) {
					int widgetLayoutId = field.getInt(null);
					// For example, a mapping to "main_widget" matches the R$layout field of that
					// name, and its int value is the layout id inflated below.
					if (resourceId.equals(field.getName())) {
						widgetView = this.inflater.inflate(this.pluginContext
								.getResources().getLayout(widgetLayoutId),
								null);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		if (widgetView != null) {
			container = new PandaWidgetViewContainer(this.pluginContext, widgetView);
			container.setPluginPackageName(this.config.getPackageName());
			PandaWidgetHelper.applyDefaultSize(widgetView, defalutSize);
			// Container setup runs only when the config asks for it, after the view is sized.
			if (this.config.needsContainerSetup())
				container.setupContainer();
		}
		return container;
	}

	/**
	 * R$drawable is loaded again on every call, unlike R$layout; returns null if the id has no
	 * drawable name or no field matches.
	 */
	public final Drawable getIcon(String localId) {
		Drawable icon = null;
		if (this.config != null)
			try {
				Class drawableClass = this.classLoader
						.loadClass(this.config.getPackageName() + ".R$drawable");
				Field[] drawableFields = drawableClass.getFields();
				String resourceId = "";
				Map resourceNames = this.config.getResources();
				if (resourceNames != null && !resourceNames.isEmpty()) {
					PluginResourceName drawableResource = (PluginResourceName) resourceNames
							.get(localId);
					if (drawableResource != null) {
						resourceId = drawableResource.getDrawableName();
					}
				}
				for (Field field : drawableFields) {
					int drawableId = field.getInt(null);
					// The first field whose name equals the mapped drawable name wins, and its id
					// is resolved through the plugin's resources, not the host's.
					if (resourceId.equals(field.getName())) {
						icon = this.pluginContext.getResources()
								.getDrawable(drawableId);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return icon;
	}
}
