/*
 * Forwards each addPicture call to the edit view's handler, so the paths are registered later on
 * that handler's thread.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

final class PictureListenerImpl implements PictureListener {
    final SceneEditView editView;

    PictureListenerImpl(SceneEditView view) {
        editView = view;
    }

    public final void addPicture(String... paths) {
        editView.handler.post(new PictureAddRunnable(this, paths));
    }
}
