/*
 * Base ListActivity host that loads a plugin from launch-intent extras and forwards its life to
 * it. onCreate builds the class loader from the path extras and reads the package and Application
 * class names from the parsed package. It then sets the theme and calls the subclass's loadPlugin.
 * Later framework callbacks are forwarded through dispatcher to the plugin in pluginHolder.
 * startActivity, startActivityForResult, startService and stopService send intents flagged
 * is_explicit_intent to the subclass's plugin routing, and pass all others to the framework.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.ListActivity;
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

@SuppressWarnings("unchecked")
public abstract class PluginLoaderListActivityBase extends ListActivity implements PluginHost {

    /**
     * Assigned in onCreate before loadPlugin, which uses it as the per-dex-path Application cache.
     */
    protected LauncherApplication launcherApp;

    /**
     * Created at the start of onCreate; every forwarded callback relies on it.
     */
    protected PluginEventDispatcher dispatcher;

    private String dexOptPath;

    private String libPath;

    protected String dexPath;

    protected String packageName;

    protected String className;

    /**
     * Filled by loadPlugin with the plugin class and instance; every dispatch call reads the
     * plugin from here.
     */
    protected PluginInstanceHolder pluginHolder = new PluginInstanceHolder();

    /**
     * Built once in onCreate and used by the subclass to load the Application and activity
     * classes.
     */
    protected DexClassLoader pluginClassLoader;

    /**
     * Application class named in the parsed package; stays null when parsing yields nothing.
     */
    private String pluginClassName;

    private int themeResId = 0;

    /** 宿主的contexte **/
    public Context hostContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before getThemeResId, which passes it to the theme lookup.
        hostContext = this;

        dispatcher = new PluginEventDispatcher();

        Intent i = getIntent();

        // With no launch intent the paths and names stay null, and loadPlugin skips loading any
        // plugin class.
        if (i != null) {

            dexPath = i.getStringExtra("dexpath");
            dexOptPath = i.getStringExtra("dexoptpath");
            // The key here is libPath in mixed case, unlike dexpath and dexoptpath.
            libPath = i.getStringExtra("libPath");
            className = i.getStringExtra("classname");

            // 初始化类加载器
            pluginClassLoader = PluginContext.createClassLoader(dexPath, dexOptPath, libPath, null);

            // packageName and the Application class name come only from the parsed package.
            PluginPackage pluginPackage = PluginContext.getPluginPackage(dexPath);

            PackageParser.Package pkgInfo = pluginPackage.getParsedPackage();

            if (pkgInfo != null) {
                packageName = pkgInfo.packageName;
                pluginClassName = pkgInfo.applicationInfo.className;

                // A non-empty classname extra is kept; otherwise resolveClassName picks the class
                // from the parsed package.
                if (className == null || "".equals(className)) {
                    className = PluginActivityHelper.resolveClassName(pkgInfo);
                }
            }
        }

        themeResId = getThemeResId();

        // Applied before loadPlugin, so the theme is set before the plugin is attached and
        // created.
        this.setTheme(themeResId);

        // Needed by loadPlugin; the app's Application must be a LauncherApplication for this cast.
        launcherApp = (LauncherApplication) getApplication();

        loadPlugin(pluginClassName, className, i);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lifecycle overrides run the framework method first and then forward the same event to
        // the plugin.
        dispatcher.dispatchResume(pluginHolder);

    }

    /**
     * 启动startActivity
     */
    @Override
    public void startActivity(Intent it) {
        // Intents without the flag read false and go to the system; flagged ones use request code
        // 0 and forResult false.
        if(it.getBooleanExtra("is_explicit_intent", false)) {
            // 目标为插件，使用框架服务启动
            startPluginActivity(it, 0, false);
        } else {
            // 为系统内置Activity
            super.startActivity(it);
        }
    }

    //显式启动有插件框架管理服务单例模式
    @Override
    public ComponentName startService(Intent sharedIntent) {
        // Same flag test as startActivity, applied to service starts.
        return sharedIntent.getBooleanExtra("is_explicit_intent", false) ? startServiceForPlugin(sharedIntent) : super.startService(sharedIntent);
    }

    //释放服务资源
    @Override
    public boolean stopService(Intent sharedIntent) {
        return sharedIntent.getBooleanExtra("is_explicit_intent", false) ? stopServiceForPlugin(sharedIntent) : super.stopService(sharedIntent);
    }

    @Override
    public void startActivityForResult(Intent it, int requestCode) {
        // The caller's request code is kept and forResult is true for flagged intents.
        if(it.getBooleanExtra("is_explicit_intent", false)) {
            // 目标为插件，使用框架服务启动
            startPluginActivity(it, requestCode, true);
        } else {
            // 为系统内置Activity
            super.startActivityForResult(it, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The plugin gets the result after the host has handled it.
        dispatcher.dispatchActivityResult(pluginHolder,requestCode, resultCode, data);

    }

    @Override
    protected void onPause() {
        super.onPause();

        dispatcher.dispatchPause(pluginHolder);

    }

    @Override
    protected void onStop() {
        super.onStop();

        dispatcher.dispatchStop(pluginHolder);

    }

    @Override
    protected void onStart() {
        super.onStart();

        dispatcher.dispatchStart(pluginHolder);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Forwarded after the host's own teardown.
        dispatcher.dispatchDestroy(pluginHolder);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        dispatcher.dispatchRestart(pluginHolder);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        dispatcher.dispatchNewIntent(pluginHolder, intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        // Only BACK and MENU go to the plugin first; for example, a volume key goes straight to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {

            handled = dispatcher.dispatchKeyDown(pluginHolder, keyCode, event);

            // A false return from the plugin means the default handling takes the key.
            if (!handled) {

                handled = super.onKeyDown(keyCode, event);

            }

        } else {

            handled = super.onKeyDown(keyCode, event);

        }

        return handled;
    }

    /**
     * 将返回键交给插件的onBackPressed方法处理
     */
    @Override
    public void onBackPressed() {

        // A null holder means the back press is ignored entirely; if the holder has no class, the
        // call below throws NullPointerException, which the generic catch handles.
        if (pluginHolder != null) {

            Method m = null;

            try {
                // Only methods declared on the plugin class itself are found, so an inherited
                // onBackPressed counts as missing.
                m = pluginHolder.getPluginClass().getDeclaredMethod("onBackPressed");
                m.setAccessible(true);
                m.invoke(pluginHolder.getInstance());
            } catch (NoSuchMethodException e1) {
                // 插件未定义onBackPressed时使用默认处理
                super.onBackPressed();
            } catch (Exception e1) {
                // Any other failure, including one raised inside the plugin's handler, is logged
                // and the default back handling runs too.
                e1.printStackTrace();
                super.onBackPressed();
            }

        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 状态无法恢复时关闭界面
        try {
            // A state bundle that cannot be unpacked closes the host; other exceptions are not
            // caught.
            dispatcher.dispatchRestoreInstanceState(pluginHolder, savedInstanceState);
        } catch(BadParcelableException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        dispatcher.dispatchSaveInstanceState(pluginHolder, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Forwards to the plugin only; the superclass handler is not called.
        dispatcher.dispatchWindowFocusChanged(pluginHolder, hasFocus);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        dispatcher.dispatchPostCreate(pluginHolder, savedInstanceState);

    }

}
