/*
 * Background job that decodes a picker item's icon at the width and height of its layout params.
 * When decoding fails it falls back to a placeholder. It then caches the result under cacheKey and
 * posts an IconSetTask to the edit view's handler, so the ImageView is updated there rather than
 * inside run().
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.edit.picker.model.ExtendedPickerItem;
import com.nd.hilauncherdev.theme.dao.ThemeFileUtils;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

import java.io.File;

final class IconLoadTask implements Runnable {

    private final ExtendedPickerItem item;
    private final ImageView iconView;
    private final ViewGroup.LayoutParams layoutParams;
    private final String cacheKey;
    final LauncherEditSlidingView editView;

    IconLoadTask(LauncherEditSlidingView editView, ExtendedPickerItem item, ViewGroup.LayoutParams layoutParams, String cacheKey, ImageView iconView) {
        this.editView = editView;
        this.item = item;
        this.layoutParams = layoutParams;
        this.cacheKey = cacheKey;
        this.iconView = iconView;
    }

    public void run() {
        try {
            String file = ThemeUtils.getIconPath(this.item.name, this.item.order);
            // This runs before the decode, so whatever theme files it prepares are in place when
            // the icon path is read.
            ThemeFileUtils.ensureThemeFiles(this.editView.getContext(), this.item.name);
            Bitmap icon = BitmapUtils.decodeScaled(Uri.parse(file), this.editView.getContext(), this.layoutParams.width, this.layoutParams.height);

            if (icon != null) {
                this.item.icon = new BitmapDrawable(this.editView.getContext().getResources(), icon);
            } else
                this.item.icon = null;

            // A failed decode gets the empty preview placeholder, and the file that could not be
            // decoded is deleted if it exists.
            if (this.item.icon == null) {
                this.item.icon = this.editView.getContext().getResources().getDrawable(R.drawable.widget_preview_empty);
                File iconFile = new File(file);
                if (iconFile.exists())
                    iconFile.delete();
            }

            // The placeholder is cached too, so later lookups by cacheKey reuse it instead of
            // decoding again.
            LauncherEditSlidingView.iconCache.put(this.cacheKey, this.item.icon);

            this.editView.handler.post(new IconSetTask(this, this.iconView, this.item));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }

}
