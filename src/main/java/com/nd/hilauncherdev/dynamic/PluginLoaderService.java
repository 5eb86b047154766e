/*
 * Hosts plugin service objects inside one real Android service. Each start command rebuilds the
 * class loader from the intent's path extras. It then either tears down the named plugin, when the
 * stopservice extra is set, or delivers onStartCommand to it. A plugin seen for the first time is
 * loaded, given its contexts and created before that delivery. Live plugins are kept in
 * runningPlugins under a key joined from dex path, package and class name, so repeated starts
 * reuse one instance. Destroying this service destroys all of them.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.dynamic.model.PluginInstanceHolder;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PluginLoaderService extends Service {

    /**
     * Replaced on each start command with a non-null intent, so it reflects the most recent
     * request's paths.
     */
    private DexClassLoader pluginClassLoader;

    private String dexPath;

    private String dexOptPath;

    private String libPath;

    @SuppressWarnings("unchecked")
    private Map runningPlugins = new HashMap();

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; plugins are reached only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (runningPlugins != null) {
            // A new service instance starts with no tracked plugins.
            runningPlugins.clear();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With START_STICKY the system may restart the service with a null intent, and in that
        // case nothing is done.
        if (intent != null) {
            dexPath = intent.getStringExtra("dexpath");
            dexOptPath = intent.getStringExtra("dexoptpath");
            libPath = intent.getStringExtra("libPath");

            // 初始化类加载器
            pluginClassLoader = PluginContext.createClassLoader(dexPath, dexOptPath, libPath, null);

            // A stop request sent as a start command tears the plugin down instead of starting it.
            boolean isStop = intent.getBooleanExtra("stopservice", false);

            if (isStop) {
                destroyPlugin(intent);
            } else {
                if (intent != null) {

                    Class plugin = null;
                    Object pluginObject = null;

                    // Reads the same extra as the field above.
                    String dexPath = intent.getStringExtra("dexpath");
                    String pkgName = intent.getStringExtra("pkgname");
                    String serviceName = intent.getStringExtra("classname");

                    // A null or empty class name does nothing, so keys are only added for
                    // non-empty class names.
                    if (serviceName != null && !"".equals(serviceName)) {

                        // 唯一标示
                        String uuid = dexPath + pkgName + serviceName;

                        try {

                            // 如果service已经加载，则不重复启动
                            if (runningPlugins != null && runningPlugins.containsKey(uuid)) {
                                pluginObject = ((PluginInstanceHolder) runningPlugins.get(uuid)).getInstance();
                                plugin = ((PluginInstanceHolder) runningPlugins.get(uuid)).getPluginClass();
                            } else {
                                plugin = pluginClassLoader.loadClass(serviceName);
                                pluginObject = plugin.getConstructor().newInstance();

                                PluginInstanceHolder instance = new PluginInstanceHolder();
                                instance.setPluginClass(plugin);
                                instance.setInstance(pluginObject);
                                Method m;
                                m = plugin.getMethod("initContext", Context.class);
                                m.setAccessible(true);
                                // The plugin gets its PluginContext, then this service as parent,
                                // then onCreate, so it is set up before its creation runs.
                                m.invoke(pluginObject, new PluginContext(getApplicationContext(), dexPath, pkgName, pluginClassLoader));

                                m = plugin.getMethod("setParentContext", Context.class);
                                m.setAccessible(true);
                                m.invoke(pluginObject, this);

                                m = plugin.getMethod("onCreate");
                                m.setAccessible(true);
                                m.invoke(pluginObject);

                                // Stored only after all three calls succeed, so a failure leaves
                                // no entry and the next start tries again from the beginning.
                                runningPlugins.put(uuid, instance);
                            }

                            // Sent on every start, new or repeated, with the original intent,
                            // flags and startId; the plugin's return value is ignored.
                            Method m = plugin.getMethod("onStartCommand", Intent.class, int.class, int.class);
                            m.setAccessible(true);
                            m.invoke(pluginObject, intent, flags, startId);

                        } catch (Exception e) {
                            // A failure is only logged, and the service keeps running for other
                            // plugins.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Sticky regardless of what any plugin returned.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (runningPlugins != null) {
            // Each plugin is destroyed on its own, so one failing onDestroy is logged and the rest
            // still run.
            for (Object holder : runningPlugins.values()) {
                try {
                    ((Service) ((PluginInstanceHolder) holder).getInstance()).onDestroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            runningPlugins.clear();
        }

    }

    @Override
    public boolean stopService(Intent intent) {

        if (intent != null) {
            destroyPlugin(intent);
        }

        return false;
    }

    private void destroyPlugin(Intent intent) {

        // A null intent leaves the empty key, which never matches, because entries are only added
        // for non-empty class names.
        String uuid = "";

        if (intent != null) {
            String dexPath = intent.getStringExtra("dexpath");
            String pkgName = intent.getStringExtra("pkgname");
            String serviceName = intent.getStringExtra("classname");
            // 唯一标示
            uuid = dexPath + pkgName + serviceName;
        }

        if (runningPlugins != null && runningPlugins.containsKey(uuid)) {

            // The plugin instance must be a Service for this cast and direct onDestroy call.
            Service plugin = (Service) ((PluginInstanceHolder) runningPlugins.get(uuid)).getInstance();

            plugin.onDestroy();

            runningPlugins.remove(uuid);
        }

    }

}
