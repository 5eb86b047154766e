/*
 * Abstract base for folder handlers. The constructor captures the launcher and its drag layer.
 * Subclasses must supply view creation and the open, update, close and release steps. Attach,
 * detach and layout-change are empty hooks that subclasses may override.
 */
package com.nd.hilauncherdev.folder.animation.handler;

import android.view.View;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

public abstract class FolderHandler {
    public BaseLauncher launcher2;
    protected DragLayer dragLayer;
    protected View rootView;

    protected FolderHandler(BaseLauncher launcher2) {
        this.launcher2 = launcher2;
        // The drag layer is read once here, so launcher2 must be non-null, and later changes to
        // the launcher's field are not seen.
        this.dragLayer = this.launcher2.dragLayer;
    }

    public void onAttach() {

    }

    public abstract View createView();

    public abstract void open();

    public abstract void update();

    public abstract void close();

    public void onDetach() {

    }

    public void onLayoutChanged() {

    }

    public abstract void release();
}
