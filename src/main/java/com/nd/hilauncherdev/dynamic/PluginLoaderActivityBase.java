/*
 * Base activity that hosts one plugin activity inside the launcher. onCreate reads the dex path,
 * dex-opt path, lib path and optional class name from the launch intent extras and builds the
 * plugin class loader. It takes the package name, the Application class and, if needed, the launch
 * class from the parsed package, applies the subclass's theme and then calls loadPlugin. After
 * that, each lifecycle callback runs the platform's own handling first and then forwards to the
 * plugin instance in pluginHolder through PluginEventDispatcher. Intents whose is_explicit_intent
 * extra is true are diverted to the subclass's plugin routing instead of the platform.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nd.hilauncherdev.dynamic.model.PluginInstanceHolder;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.dynamic.plugin.PluginEventDispatcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public abstract class PluginLoaderActivityBase extends Activity implements PluginHost {
    /**
     * Set to this activity in onCreate and passed by the subclass to its theme lookup.
     */
    public Context hostContext;
    protected PluginInstanceHolder pluginHolder = new PluginInstanceHolder();
    protected DexClassLoader pluginClassLoader;
    protected String dexPath;
    private String dexOptPath;
    private String libPath;
    protected String packageName;
    private String appClassName;
    protected String className;
    protected PluginEventDispatcher pluginBridge;

    protected LauncherApplication launcherApp;
    private int pendingFlags = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostContext = this;

        this.pluginBridge = new PluginEventDispatcher();
        Intent i = this.getIntent();
        // With no launch intent nothing is read, so the class loader and the names are still null
        // when loadPlugin runs.
        if (i != null) {
            this.dexPath = i.getStringExtra("dexpath");
            this.dexOptPath = i.getStringExtra("dexoptpath");
            this.libPath = i.getStringExtra("libPath");
            this.className = i.getStringExtra("classname");
            this.pluginClassLoader = PluginContext.createClassLoader(dexPath, dexOptPath, libPath, null);
            PackageParser.Package p = PluginContext.getPluginPackage(this.dexPath).getParsedPackage();
            // A null parsed package leaves packageName and appClassName null.
            if (p != null) {
                this.packageName = p.packageName;
                this.appClassName = p.applicationInfo.className;
                // An empty or missing classname extra falls back to the launch class declared in
                // the parsed package.
                if (this.className == null || "".equals(this.className)) {
                    this.className = PluginActivityHelper.getLaunchClassName(p);
                }
            }
        }
        // The theme is applied before loadPlugin creates and attaches the plugin, and
        // getThemeResId needs the dexPath and className set above.
        setTheme(this.getThemeResId());
        this.launcherApp = (LauncherApplication) this.getApplication();
        this.loadPlugin(this.appClassName, this.className, i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginEventDispatcher.dispatchResume(this.pluginHolder);
    }

    @Override
    public void startActivity(Intent intent) {
        // Flagged intents go to the plugin with request code 0 and no result expected; unflagged
        // ones go to the platform.
        if (intent.getBooleanExtra("is_explicit_intent", false))
            this.startPluginActivity(intent, 0, false);
        else
            super.startActivity(intent);
    }

    @Override
    public ComponentName startService(Intent service) {
        return service.getBooleanExtra("is_explicit_intent", false) ? this.startServiceForPlugin(service)
                : super.startService(service);
    }

    @Override
    public boolean stopService(Intent name) {
        return name.getBooleanExtra("is_explicit_intent", false) ? this.stopServiceForPlugin(name)
                : super.stopService(name);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same split as startActivity, but the plugin route passes the request code and asks for a
        // result.
        if (intent.getBooleanExtra("is_explicit_intent", false)) {
            this.startPluginActivity(intent, requestCode, true);
        } else {
            super.startActivityForResult(intent, requestCode);
        }

    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginEventDispatcher.dispatchActivityResult(this.pluginHolder, requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginEventDispatcher.dispatchPause(this.pluginHolder);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginEventDispatcher.dispatchStop(this.pluginHolder);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginEventDispatcher.dispatchStart(this.pluginHolder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginEventDispatcher.dispatchDestroy(this.pluginHolder);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginEventDispatcher.dispatchRestart(this.pluginHolder);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginEventDispatcher.dispatchNewIntent(this.pluginHolder, intent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rawReturn;
        // Only BACK and MENU are offered to the plugin first, and the platform handles them if the
        // plugin returns false; every other key skips the plugin.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            rawReturn = PluginEventDispatcher.dispatchKeyDown(this.pluginHolder, keyCode, event);
            if (!rawReturn) {
                rawReturn = super.onKeyDown(keyCode, event);
            }
        } else {
            rawReturn = super.onKeyDown(keyCode, event);
        }

        return rawReturn;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pluginHolder != null) {
            try {
                Class<?> cls = this.pluginHolder.getPluginClass();
                // getDeclaredMethod finds only a method declared on the plugin class itself, so an
                // inherited onTouchEvent counts as missing and the platform handling runs.
                Method method = cls.getDeclaredMethod("onTouchEvent", new Class[]{MotionEvent.class});
                method.setAccessible(true);
                boolean result = (Boolean) method.invoke(this.pluginHolder.getInstance(), new Object[]{event});
                // A plugin result of false falls back to the platform handling.
                return result ? result : super.onTouchEvent(event);
            } catch (NoSuchMethodException e) {
                return super.onTouchEvent(event);
            } catch (Exception e) {
                // Other failures, such as an empty holder or an exception thrown by the plugin,
                // are logged and fall through to the platform handling.
                e.printStackTrace();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (this.pluginHolder != null) {
            try {
                Class<?> cls = this.pluginHolder.getPluginClass();
                Method method = cls.getDeclaredMethod("onBackPressed", new Class[0]);
                method.setAccessible(true);
                // When the plugin declares onBackPressed, only the plugin's method runs and the
                // host's default back handling is skipped.
                method.invoke(this.pluginHolder.getInstance());
            } catch (NoSuchMethodException e) {
                // Without a declared method, or when the call fails, the platform's back handling
                // runs.
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        try {
            PluginEventDispatcher.dispatchRestoreInstanceState(this.pluginHolder, savedInstanceState);
        } catch (BadParcelableException bpe) {
            bpe.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PluginEventDispatcher.dispatchSaveInstanceState(this.pluginHolder, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are forwarded only to the plugin; the platform method is not called here.
        PluginEventDispatcher.dispatchWindowFocusChanged(this.pluginHolder, hasFocus);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        PluginEventDispatcher.dispatchPostCreate(this.pluginHolder, savedInstanceState);
    }
}
