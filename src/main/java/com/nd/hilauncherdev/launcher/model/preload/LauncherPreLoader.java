/*
 * Keeps the finish callback, the launcher model, a data holder fetched from LauncherModelConfig
 * and the context, then hands itself to a PreLoadThread when startPreLoad is called.
 */
package com.nd.hilauncherdev.launcher.model.preload;

import android.content.Context;

import com.nd.hilauncherdev.launcher.config.LauncherModelConfig;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;

/**
 * 桌面数据预加载器
 */
public final class LauncherPreLoader {


    AppModel callback;  //加载完成的回调函数
    BaseLauncherModel model;//LauncherModel
    ModelTools dataHolder;//用来存放需要读取的系统数据的持有对象

    private final String tag = "LauncherPreLoader";  // 标识调试类
    private PreLoadThread loaderThread; //负责预加载数据的线程
    Context context;

    /**
     * 初始化 LauncherPreloader
     */
    public LauncherPreLoader(AppModel callback, BaseLauncherModel model, Context context) {
        this.callback = callback;
        this.model = model;
        // The data holder comes from LauncherModelConfig rather than from the caller.
        this.dataHolder = LauncherModelConfig.getCallback();

        this.context = context;
    }


    /**
     * 执行数据加载的公共调用方法
     */
    public final void startPreLoad() {
        // Each call builds and starts a fresh thread and replaces the stored reference.
        loaderThread = new PreLoadThread(this);//启动预加载线程
        loaderThread.start();

    }


}
