/*
 * Drives a scale-and-dim effect drawn with a folder background drawable over an icon. The caller
 * sets the progress and calls applyFadeIn or applyFadeOut for each frame. Each of these resizes
 * the drawable around the icon's centre and sets the pressed flag and the alpha of the shadow and
 * dim paints held in LauncherIconData. The active and pendingClear flags are kept for the caller,
 * and tickFade consumes a pending clear. Scaling reads the data's metrics, so the icon must be
 * measured first.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/**
 * 图标淡入淡出
 */
public final class LauncherIconFader {

    private LauncherIconData iconData;
    private IconStateFlags config;

    private boolean active = false;
    private boolean pendingClear = false;

    private long fadeStart;
    private long fadeProgress;
    private Drawable drawable;

    public LauncherIconFader(Context context, LauncherIconData iconData, IconStateFlags config) {

        final Resources r = context.getResources();

        // Folder styles 0 and 1 pick their own backgrounds; any other value uses the alternative
        // one.
        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            drawable = new BitmapDrawable(r, com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache.getInstance().getFolderBackground());
        } else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
            drawable = new BitmapDrawable(r, com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache.getInstance().getAndroidFolderBackground());
        } else {
            drawable = new BitmapDrawable(r, com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache.getInstance().getFolderBackgroundAlt());
        }

        this.iconData = iconData;
        this.config = config;
    }


    /**
     * Builds a square of side h*scale, centred horizontally on the cell and vertically on the
     * chosen icon rect. For example, an icon rect 60 high at scale 1.2 gives a 72-pixel square. It
     * follows the same tablet and size-type choice as the bounds getters, but has no hint-mode
     * branch.
     */
    private void applyScale(float scale) {

        IconStateFlags flags = config;
        int h;
        Rect r;
        if (LauncherConfig.isTabletMode()) {
            h = iconData.metrics.cornerBounds.bounds.height();
            r = DrawableUtils.buildCenteredRect(
                    iconData.iconWidth / 2,
                    iconData.metrics.cornerBounds.bounds.top + h / 2,
                    h * scale,
                    h * scale);

        } else if (SettingsPreference.getInstance().getAppIconSizeType() == 1) {
            h = iconData.metrics.bigIconBounds.bounds.height();
            r = DrawableUtils.buildCenteredRect(
                    iconData.iconWidth / 2,
                    iconData.metrics.bigIconBounds.bounds.top + h / 2,
                    h * scale,
                    h * scale);

        } else {

            h = iconData.metrics.iconBounds.bounds.height();
            r = DrawableUtils.buildCenteredRect(
                    iconData.iconWidth / 2,
                    iconData.metrics.iconBounds.bounds.top + h / 2,
                    h * scale,
                    h * scale);
        }

        drawable.setBounds(r);

    }

    /**
     * A pending clear wins: it restores the label, unpresses the icon, puts the dim alpha back to
     * 150, clears the flag and returns true. Otherwise the drawable is held at the full 1.2 scale
     * and false is returned.
     */
    public final boolean tickFade() {
        if (pendingClear) {
            config.setTextEnabled(true);
            iconData.setPressed(false);
            iconData.dimPaint.setAlpha(150);
            pendingClear = false;
            return true;
        }

        applyScale(1.2f);
        return false;
    }

    public final void applyFadeIn() {
        // Progress 0 gives scale 0 and alpha 255. Progress 255 gives scale 1.2 and alpha 0, so the
        // drawable grows as the dim fades.
        final float scale = fadeProgress * 1.2f / 255.0f;
        final int alpha = (int) (0xff - fadeProgress);
        applyScale(scale);

        iconData.setPressed(true);
        iconData.getShadowPaint().setAlpha(alpha);
        iconData.getShadowPaint().setShadowLayer(alpha / 0xff, 1.0f, 1.0f, 0xff000000);
        iconData.dimPaint.setAlpha(alpha);
    }

    public final void applyFadeOut() {
        // The reverse of fade-in. Progress 255 shrinks the drawable to 0, brings the shadow to
        // alpha 255 and brings the dim paint to 150.
        final float scale = 1.2f - fadeProgress * 1.2f / 255.0f;
        applyScale(scale);

        iconData.setPressed(true);
        iconData.getShadowPaint().setAlpha((int) fadeProgress);
        iconData.getShadowPaint().setShadowLayer(fadeProgress / 0xff, 1.0f, 1.0f, 0xff000000);
        iconData.dimPaint.setAlpha((int) (150.0f * fadeProgress / 255.0f));
    }

    public final boolean isAnimating() {
        return active || pendingClear;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isPendingClear() {
        return pendingClear;
    }

    public final void setPendingClear(boolean pendingClear) {
        this.pendingClear = pendingClear;
    }


    public final long getFadeStart() {
        return fadeStart;
    }

    public final void setFadeStart(long fadeStart) {
        this.fadeStart = fadeStart;
    }

    public final void setFadeProgress(long fadeProgress) {
        this.fadeProgress = fadeProgress;
    }


    public final Drawable getDrawable() {
        return drawable;
    }

    /**
     * The new drawable starts without bounds until applyScale runs again.
     */
    public final void reloadDrawable(Context context) {
        final Resources r = context.getResources();

        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            drawable = new BitmapDrawable(r, com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache.getInstance().getFolderBackground());
        } else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
            drawable = new BitmapDrawable(r, com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache.getInstance().getAndroidFolderBackground());
        } else {
            drawable = new BitmapDrawable(r, com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache.getInstance().getFolderBackgroundAlt());
        }
    }
}
