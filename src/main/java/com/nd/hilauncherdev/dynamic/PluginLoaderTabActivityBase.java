/*
 * Tab activity that hosts one plugin activity. onCreate reads the DEX, optimized-DEX and
 * native-library paths and the activity class name from the launching intent, then builds the
 * plugin class loader. It takes the package name and Application class from the parsed package,
 * applies a theme, and calls the abstract loadPlugin. Afterwards each lifecycle, result, key,
 * focus and saved-state callback is forwarded to PluginEventDispatcher with the shared
 * PluginInstanceHolder. Intents whose is_explicit_intent extra is true are diverted from the
 * system start and stop methods to the subclass's plugin routing.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.hilauncherdev.dynamic.model.PluginInstanceHolder;
import com.nd.hilauncherdev.dynamic.model.PluginPackage;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.dynamic.plugin.PluginEventDispatcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

/**
 * PluginLoaderTabActivity的基类.
 * <p/>
 * 主要包括加载插件Activity类,启动/停止插件Service类
 */
public abstract class PluginLoaderTabActivityBase extends TabActivity implements PluginHost {

    /**
     * 插件DEX路径
     */
    protected String dexPath;
    /**
     * 插件Application类名
     */
    private String appClassName;
    /**
     * 插件Activity类名
     */
    protected String className;
    /**
     * 插件包名
     */
    protected String packageName;
    /**
     * 插件DEX的OPT优化路径
     */
    private String dexOptPath;
    /**
     * 插件DEX包括的动态Lib路径
     */
    private String libPath;
    /**
     * 插件的ClassLoader
     */
    protected DexClassLoader dexClassLoader;
    /**
     * 插件Host
     */
    protected PluginEventDispatcher pluginHost;
    /**
     * 当前上下文
     */
    public Context context;
    /**
     * 持有实例状态类
     */
    protected PluginInstanceHolder pluginState = new PluginInstanceHolder();
    /**
     * Activity Theme ID
     */
    private int theme = 0;
    /**
     * LauncherApplication 主程序上下文.
     */
    protected LauncherApplication launcherApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before getThemeResId, which the subclass resolves against this field.
        context = this;
        // Created before the intent is read, so the lifecycle forwarders have a dispatcher even if
        // loading fails.
        pluginHost = new PluginEventDispatcher();

        // 读取加载插件的一些meta信息
        Intent intent = getIntent();
        // With no intent, every path and name stays null, yet getThemeResId and loadPlugin still
        // run with those nulls.
        if (intent != null) {
            dexPath = intent.getStringExtra("dexpath");
            dexOptPath = intent.getStringExtra("dexoptpath");
            libPath = intent.getStringExtra("libPath");

            className = intent.getStringExtra("classname");

            // 创建插件的ClassLoader
            dexClassLoader = PluginContext.createClassLoader(dexPath, dexOptPath, libPath, null);
            // 读取插件包信息
            PluginPackage pluginPackage = PluginContext.getPluginPackage(dexPath);
            // If the parsed package is null, packageName and appClassName stay null, so loadPlugin
            // creates no Application.
            PackageParser.Package pi = pluginPackage.getParsedPackage();
            if (pi != null) {
                packageName = pi.packageName;
                appClassName = pi.applicationInfo.className;
                // A class name from the intent wins; the package's default activity is used only
                // when that name is null or empty.
                if (className == null || "".equals(className)) {
                    className = PluginActivityHelper.getDefaultActivityName(pi);
                }
            }
        }
        // 修正外壳activity的主题
        theme = getThemeResId();
        // Applied before loadPlugin, so the theme is in place before the plugin's create is
        // dispatched.
        this.setTheme(theme);

        // Assumes the process Application is a LauncherApplication; loadPlugin uses it to cache
        // plugin Applications per DEX path.
        launcherApplication = (LauncherApplication) getApplication();

        // 加载插件Activity实例
        loadPlugin(appClassName, className, intent);

    }

    @Override
    protected void onResume() {
        super.onResume();

        pluginHost.dispatchResume(pluginState);
    }

    @Override
    public void startActivity(Intent intent) {
        // The extra defaults to false, so only intents flagged true go to the plugin router, as a
        // plain start with request code 0.
        if (intent.getBooleanExtra("is_explicit_intent", false)) {
            startPluginActivity(intent, 0, false);
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * 启动Service
     */
    @Override
    public ComponentName startService(Intent intent) {
        // Same routing rule as startActivity: only a true is_explicit_intent extra sends the
        // request to the plugin service router.
        if (intent.getBooleanExtra("is_explicit_intent", false)) {
            return startServiceForPlugin(intent);
        }
        return super.startService(intent);
    }

    /**
     * 停止Service
     */
    @Override
    public boolean stopService(Intent intent) {
        // A stop request is routed by the same flag test as startService.
        if (intent.getBooleanExtra("is_explicit_intent", false)) {
            return stopServiceForPlugin(intent);
        } else {
            return super.stopService(intent);
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Keeps the caller's requestCode and marks the start as for-result.
        if (intent.getBooleanExtra("is_explicit_intent", false)) {
            startPluginActivity(intent, requestCode, true);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result reaches the plugin instance after the host's own handling.
        pluginHost.dispatchActivityResult(pluginState, requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For pause, stop and destroy, as for start and restart, the host's own callback runs
        // first and the plugin's is dispatched after it.
        pluginHost.dispatchPause(pluginState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pluginHost.dispatchStop(pluginState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        pluginHost.dispatchStart(pluginState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pluginHost.dispatchDestroy(pluginState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pluginHost.dispatchRestart(pluginState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pluginHost.dispatchNewIntent(pluginState, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only Back and Menu are offered to the plugin first; the host's default handling runs
        // when the plugin returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            result = pluginHost.dispatchKeyDown(pluginState, keyCode, event);
            if (!result) {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        if (pluginState != null) {
            try {
                // getDeclaredMethod looks only at the plugin class itself, so an onBackPressed
                // defined only in a superclass of the plugin falls back to the host's back
                // handling.
                Method backMethod = pluginState.getPluginClass().getDeclaredMethod("onBackPressed");
                backMethod.setAccessible(true);
                backMethod.invoke(pluginState.getInstance());
            } catch (NoSuchMethodException e) {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                super.onBackPressed();
            }
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);

        try {
            // A Bundle that cannot be unparcelled finishes the host instead of propagating the
            // exception.
            pluginHost.dispatchRestoreInstanceState(pluginState, inState);
        } catch (BadParcelableException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        pluginHost.dispatchSaveInstanceState(pluginState, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // super is not called; the focus change goes only to the plugin.
        pluginHost.dispatchWindowFocusChanged(pluginState, hasFocus);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Forwarded after the host's onPostCreate, with the same saved state Bundle.
        pluginHost.dispatchPostCreate(pluginState, savedInstanceState);
    }

}
