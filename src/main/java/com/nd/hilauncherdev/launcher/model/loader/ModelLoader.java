package com.nd.hilauncherdev.launcher.model.loader;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.callbacks.LoaderTask;

/**
 * Reads the home screen's items in the background while the launcher builds its views; the
 * loader thread that the launcher starts then waits for it and only binds what it read.
 */
public final class ModelLoader extends Thread {

    private final ModelController controller;
    private final BaseLauncherModel model;
    private final BaseLauncher launcher;

    public ModelLoader(ModelController controller, BaseLauncherModel model, BaseLauncher launcher) {
        super("ModelLoader");
        this.controller = controller;
        this.model = model;
        this.launcher = launcher;
        model.getLoader().setPreloadThread(this);
    }

    @Override
    public void run() {
        new LoaderTask(model.getLoader(), launcher, LauncherConfig2.getLauncher(), launcher.getApplicationContext())
                .loadWorkspace(model);
    }
}
