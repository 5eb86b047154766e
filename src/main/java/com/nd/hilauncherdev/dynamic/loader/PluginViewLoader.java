/*
 * Loads views and drawables from a plugin APK, with one cached loader per APK path. The
 * constructor finds the plugin's config, opens a DexClassLoader on the APK, loads its R$layout
 * class and takes a plugin-aware inflater. createView and getDrawable2 map a caller's key to a
 * resource name through the config, find the static field with that name in the plugin's R class
 * by reflection, and build the result with the plugin's Resources.
 */
package com.nd.hilauncherdev.dynamic.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.dynamic.PluginLoader;
import com.nd.hilauncherdev.dynamic.PluginSourceNotFoundException;
import com.nd.hilauncherdev.dynamic.exception.InvalidClientException;
import com.nd.hilauncherdev.dynamic.model.PluginConfig;
import com.nd.hilauncherdev.dynamic.model.PluginResourceName;
import com.nd.hilauncherdev.kitset.graphic.WidgetBitmapUtils;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class PluginViewLoader {
    private String packageName;
    private PluginConfig clientConfig;
    private DexClassLoader classLoader;
    private LayoutInflater inflater;
    private PluginLoader pluginLoader;
    private Class layoutClass;
    /**
     * Maps a dexpath to its loader; entries are never removed in this class, so each path is set
     * up only once while the class stays loaded.
     */
    private static Map cache = new HashMap();

    /**
     * Throws InvalidClientException when PluginLookup has no config for dexpath, and
     * ClassNotFoundException when the APK has no R$layout class for its package.
     */
    private PluginViewLoader(Context context, String dexpath) throws InvalidClientException, PluginSourceNotFoundException, ClassNotFoundException {
        this.packageName = "";

        this.clientConfig = PluginLookup.findPlugin(dexpath);
        boolean found = this.clientConfig == null ? false : true;
        if (found) {
            this.packageName = this.clientConfig.getPackageName();
            // Optimized dex and native libs go into per-package directories from PluginInstaller.
            // With the system class loader as parent, plugin classes resolve against the platform,
            // not against the host app's classes.
            this.classLoader = new DexClassLoader(dexpath, PluginInstaller.getDexOptDir(context, this.packageName), PluginInstaller.getLibDir(context, this.packageName), ClassLoader.getSystemClassLoader());
            this.layoutClass = this.classLoader.loadClass(String.valueOf(this.packageName) + ".R$layout");
            this.pluginLoader = new PluginLoader(context, dexpath, this.packageName, this.classLoader);
            PluginLoader.getPluginPackage(dexpath);
            this.inflater = this.pluginLoader.getPluginInflater();
            return;
        }
        throw new InvalidClientException("Client is not Correct,Please Check the apk file existence in " + dexpath + " and the client.xml is defined correctly in the apk.");
    }

    /**
     * Synchronized so that two callers asking for the same new path cannot both build and cache a
     * loader. The application context is stored, so a cached loader does not keep the caller's
     * Activity.
     */
    public static synchronized PluginViewLoader getInstance(Context context, String dexpath) throws InvalidClientException, PluginSourceNotFoundException, ClassNotFoundException {
        PluginViewLoader pluginViewLoader;
        if (cache != null && cache.containsKey(dexpath)) {
            pluginViewLoader = (PluginViewLoader) cache.get(dexpath);
        } else {
            pluginViewLoader = new PluginViewLoader(context.getApplicationContext(), dexpath);
            cache.put(dexpath, pluginViewLoader);
        }
        return pluginViewLoader;
    }

    /**
     * Takes the drawable name that the config maps to layoutName, then scans the plugin's
     * R$drawable fields for that name. Returns null if the map has no entry, no field matches, or
     * a reflection or resource error occurs; such errors are only logged.
     */
    public final Drawable getDrawable2(String layoutName) {
        Drawable drawable = null;
        boolean hasConfig = this.clientConfig == null ? false : true;
        if (hasConfig) {
            try {
                Class drawableClass = this.classLoader.loadClass(String.valueOf(this.clientConfig.getPackageName()) + ".R$drawable");
                Field[] fields = drawableClass.getFields();
                String resourceName = "";
                Map widgets = this.clientConfig.getResources();
                if (widgets != null && !widgets.isEmpty()) {
                    PluginResourceName info = (PluginResourceName) widgets.get(layoutName);
                    if (info != null) {
                        resourceName = info.getDrawableName();
                    }
                }
                int length = fields.length;
                int i = 0;
                while (i < length) {
                    Field field = fields[i];
                    // R fields are static, hence the null receiver; the int value read is the
                    // resource id passed to the plugin Resources.
                    int resId = field.getInt(null);
                    if (resourceName.equals(field.getName())) {
                        drawable = this.pluginLoader.getResources().getDrawable(resId);
                        break;
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Same lookup as getDrawable2, but on the layout name and R$layout. For example, if the config
     * maps key "clock" to layout "widget_clock", the field widget_clock gives the id that the
     * plugin inflater inflates. Returns null when there is no config, no match, or a failure.
     */
    public final View createView(String layoutName, int viewType) {
        boolean hasConfig = false;
        View view = null;
        if (this.clientConfig != null) {
            hasConfig = true;
        }
        if (hasConfig) {
            try {
                Field[] fields = this.layoutClass.getFields();
                String resourceName = "";
                Map widgets = this.clientConfig.getResources();
                if (widgets != null && !widgets.isEmpty()) {
                    PluginResourceName info = (PluginResourceName) widgets.get(layoutName);
                    if (info != null) {
                        resourceName = info.getLayoutName();
                    }
                }
                int length = fields.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    Field field = fields[i];
                    int resId = field.getInt(null);
                    if (resourceName.equals(field.getName())) {
                        // Inflated with no parent, so the root's layout params from XML are not
                        // applied here.
                        view = this.inflater.inflate(this.pluginLoader.getResources().getLayout(resId), null);
                        break;
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view != null) {
                // The container holds the plugin loader and package name. prepareView runs on the
                // inner view before the optional container setup, and the caller gets the
                // container, not the raw view.
                PandaWidgetViewContainer container = new PandaWidgetViewContainer(this.pluginLoader, view);
                container.setPluginPackageName(this.clientConfig.getPackageName());
                WidgetBitmapUtils.prepareView(view, viewType);
                if (this.clientConfig.needsContainerSetup()) {
                    container.setupContainer();
                }
                view = container;
            } else {
                view = null;
            }
        }
        return view;
    }
}
