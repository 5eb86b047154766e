package com.nd.hilauncherdev.launcher;

import android.app.Application;
import android.content.Context;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.host.LauncherHost;
import com.nd.hilauncherdev.launcher.model.preload.ModelTools;
import com.nd.hilauncherdev.launcher.support.IconCache;

/**
 * The home screen's application: on start it sets up the process (context, crash handler,
 * configuration) and it makes the model and the icon cache that the launcher activity uses.
 */
public abstract class BaseLauncherApplication extends Application {

    private IconCache iconCache;

    @Override
    public void onCreate() {
        super.onCreate();
        initAppContext();
        initCrashHandler();
        initProcess();
    }

    /** The full start-up of the launcher's own process. */
    public void initProcess() {
        LauncherConfig.initWithApplication(this, getLauncherCallback());
        LauncherConfig2.init2(this, getLauncherHost());
        initLauncher();
    }

    public abstract void initLauncher();

    public abstract LauncherHost getLauncherHost();

    public abstract BaseLauncherModel createLauncherModel(IconCache iconCache);

    public abstract IconCache createIconCache(Context context);

    public void initCrashHandler() {
    }

    public void initAppContext() {
    }

    /** The callback of LauncherConfig's start-up steps; none by default. */
    public ModelTools getLauncherCallback() {
        return null;
    }

    public synchronized IconCache getIconCache() {
        if (iconCache == null) {
            iconCache = createIconCache(this);
        }
        return iconCache;
    }
}
