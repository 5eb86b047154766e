/*
 * Per-cell holder kept in a grid cell's tag, so getView can reuse the image and delete-button
 * views without looking them up again.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;
import android.widget.ImageView;

final class ViewHolder {
    public ImageView imageView;
    public View deleteButton;
    final ScenePictureAdapter owner;

    private ViewHolder(ScenePictureAdapter pictureAdapter) {
        owner = pictureAdapter;
    }

    ViewHolder(ScenePictureAdapter pictureAdapter, byte unused) {
        this(pictureAdapter);
    }
}
