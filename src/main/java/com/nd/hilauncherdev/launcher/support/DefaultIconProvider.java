package com.nd.hilauncherdev.launcher.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * The icon drawn for an item whose own icon is missing, and the face drawn behind a page in the
 * 3D page effects.
 */
public final class DefaultIconProvider {
    private static final DefaultIconProvider instance = new DefaultIconProvider();
    /** A dim face, so the turning page stands out from the wallpaper. */
    private static final int PAGE_FACE_COLOR = 0x40000000;

    private DefaultIconProvider() {
    }

    public static DefaultIconProvider getInstance() {
        return instance;
    }

    public Bitmap getDefaultIcon() {
        return AppContextHolder.getIconCache().getDefaultIcon();
    }

    public Bitmap getDefaultBitmap() {
        return getDefaultIcon();
    }

    public Drawable getBackgroundDrawable(Resources res) {
        return new ColorDrawable(PAGE_FACE_COLOR);
    }

    public Drawable getDrawable(Resources res) {
        return getBackgroundDrawable(res);
    }
}
