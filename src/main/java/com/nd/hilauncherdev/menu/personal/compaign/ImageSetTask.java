/*
 * Runnable that applies an already prepared drawable to an ImageView. Android views may only be
 * changed on the thread that owns them, so this task has to run on that thread.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片设置
 *
 */
final class ImageSetTask implements Runnable {

    final ImageLoadTask task;

    private final ImageView imageView;
    private final Drawable drawable;

    ImageSetTask(ImageLoadTask imageLoadTask, ImageView imageView, Drawable drawable) {
        this.task = imageLoadTask;
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        imageView.setImageDrawable(drawable);
    }

}
