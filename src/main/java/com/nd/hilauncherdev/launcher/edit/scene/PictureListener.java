/*
 * Callback that takes the path pair of a picture to add.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

interface PictureListener {
    public abstract void addPicture(String... paths);
}
