/*
 * Inflation hook that builds each view tag through the plugin's class loader, so layouts can use
 * view classes defined in the plugin. onCreateView first tries a (Context, AttributeSet)
 * constructor and then copies an id read from the attributes onto the view. Only when that
 * constructor is absent does it fall back to a (Context) constructor, whose view gets neither
 * attributes nor id. Any other failure leaves the result null, and for LayoutInflater.Factory a
 * null result makes the inflater build the view itself.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.internal.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 插件的Layout工厂类
 */
final class PluginLayoutFactory implements LayoutInflater.Factory {

    /**
     * Supplies both the class loader and the context given to created views; the context argument
     * of onCreateView is never used.
     */
    final PluginContextBase plugin;

    PluginLayoutFactory(PluginContextBase plugin) {
        this.plugin = plugin;
    }

    /*
     * 自定义视图的创建,替换系统内置的创建
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        try {
            // The plugin context, not the inflater's context, becomes the view's context.
            view = createView(name, plugin, attrs);

            // The attributes are read even when view is null; index 8 returns -1 when the value is
            // absent, and in that case no id is set.
            TypedArray a = plugin.obtainStyledAttributes(attrs, R.styleable.View, 0, 0);
            int viewId = a.getResourceId(8, -1);
            a.recycle();
            if (view != null && viewId != -1) {
                view.setId(viewId);
            }
        } catch (NoSuchMethodException e) {
            // Reached only when the class loaded but has no public two-argument constructor; the
            // fallback view is built without attrs and without an id.
            try {
                view = createViewFallback(name, plugin);
            } catch (NoSuchMethodException se) {
                // Neither constructor exists, so view stays null and the inflater falls back to
                // its own handling.
                Log.w("asd", "Custom View must have one constructor at least");
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return view;
    }

    private View createView(String name, Context context,
                            AttributeSet attrs) throws NoSuchMethodException {
        View view = null;
        try {
            // A class the plugin loader cannot find is swallowed silently and yields null.
            Class<?> viewClass = plugin.classLoader.loadClass(name);
            // getConstructor sees only public constructors, so a non-public two-argument
            // constructor also triggers the fallback in onCreateView.
            Constructor<?> constructor = viewClass.getConstructor(Context.class, AttributeSet.class);
            view = (View) constructor.newInstance(
                    context, attrs);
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

    private View createViewFallback(String name, Context context)
            throws NoSuchMethodException {
        View view = null;
        try {
            // Same steps as createView with a one-argument constructor; NoSuchMethodException
            // propagates to onCreateView.
            Class<?> viewClass = plugin.classLoader.loadClass(name);
            Constructor<?> constructor = viewClass.getConstructor(Context.class);
            view = (View) constructor.newInstance(context);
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

}
