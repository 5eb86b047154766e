/*
 * Runs on the loader's owner handler to put a decoded icon into its ImageView.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.edit.picker.model.WallpaperEditItem;

final class IconApplyTask implements Runnable {
    private final WallpaperEditItem entry;
    private final ImageView imageView;
    final AppIconLoader loader;

    IconApplyTask(AppIconLoader loader, ImageView imageView, WallpaperEditItem entry) {
        this.loader = loader;
        this.imageView = imageView;
        this.entry = entry;
    }

    @Override
    public final void run() {
        imageView.setImageDrawable(entry.icon);
        // For index 9, the icon is layered above a copy of the workspace background sized to the
        // view's current width and height. The background is layer 0, so the icon draws on top.
        if (entry.index == 9) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 自定义项叠加在桌面背景之上显示
            Drawable first = loader.owner.createScaledWallpaper(imageView.getWidth(), imageView.getHeight());
            Drawable[] drawables = new Drawable[2];
            drawables[0] = first;
            drawables[1] = imageView.getDrawable();
            imageView.setImageDrawable(new LayerDrawable(drawables));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }
}
