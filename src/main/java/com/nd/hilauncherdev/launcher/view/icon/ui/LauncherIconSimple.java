/*
 * Icon data for an icon drawn without a label. measureIcon builds fresh metrics on each call with
 * a zero label height, bypasses IconMetricsCache and leaves the text paint alone. Its getters fall
 * back to the big rects where the base class uses the corner or normal ones, and it draws with no
 * padding.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

final public class LauncherIconSimple extends com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData {


    public LauncherIconSimple(Context context) {
        super(context);
    }

    /**
     * Used instead of the final measure. Every call allocates a new metrics object that is not put
     * into the cache. With textHeight 0, the content height is the icon plus both paddings; for
     * example, 48 + 4 + 4 = 56.
     */
    public final void measureIcon(int width, int height) {

        metrics = new IconMetrics();

        textHeight = 0;

        int size = style.iconSize;
        int realHeight = size + style.padding + style.padding + textHeight;
        metrics.iconBounds = IconMetricsCache.buildFitRect(width, height, size, realHeight, style.iconSize);
        if (metrics.textBounds == null) {
            metrics.textBounds = new IconBounds();
        }
        metrics.textBounds.bounds = IconMetricsCache.inflateRectWidth(metrics.iconBounds.bounds);

        size = style.bigIconSize;
        realHeight = size + style.padding + style.padding + textHeight;
        metrics.bigIconBounds = IconMetricsCache.buildFitRect(width, height, size, realHeight, style.bigIconSize);
        if (metrics.bigTextBounds == null) {
            metrics.bigTextBounds = new IconBounds();
        }
        metrics.bigTextBounds.bounds = IconMetricsCache.inflateRectWidth(metrics.bigIconBounds.bounds);

        size = style.backgroundSize;
        realHeight = size + style.padding + style.padding + textHeight;
        // The corner rects are still built, because code that reads metrics directly, such as the
        // fader in tablet mode, uses them.
        metrics.cornerBounds = IconMetricsCache.buildFitRect(width, height, size, realHeight, style.backgroundSize);
        if (metrics.cornerTextBounds == null) {
            metrics.cornerTextBounds = new IconBounds();
        }
        metrics.cornerTextBounds.bounds = IconMetricsCache.inflateRectWidth(metrics.cornerBounds.bounds);

        metrics.selectedBounds = IconMetricsCache.buildRect(width, height, false);
        metrics.selectedBigBounds = IconMetricsCache.buildRect(width, height, true);

        // Sets the width and the hasSize flag that the getters and setTitle depend on. textWidth
        // and the title are left as they were.
        iconWidth = width;

        hasSize = true;

    }

    @Override
    public final Rect getIconBounds(final IconStateFlags config) {
        Rect iconBounds;
        if (hasSize) {
            if (LauncherConfig.isHintMode()
                    && config.isSelected()) {
                if (config.isSelectedBig()) {
                    iconBounds = metrics.selectedBigBounds.bounds;
                } else {
                    iconBounds = metrics.selectedBounds.bounds;
                }
            } else if (LauncherConfig.isTabletMode()) {
                iconBounds = metrics.bigIconBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 1) {
                iconBounds = metrics.bigIconBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 0) {
                iconBounds = metrics.iconBounds.bounds;
            } else {
                iconBounds = metrics.bigIconBounds.bounds;
            }
        } else {
            iconBounds = new Rect();
        }

        return iconBounds;
    }

    @Override
    public final Rect getTitleBounds(final IconStateFlags config) {
        Rect titleBounds;
        if (hasSize) {
            if (LauncherConfig.isHintMode()
                    && config.isSelected()) {
                if (config.isSelectedBig()) {
                    titleBounds = metrics.selectedBigBounds.bounds;
                } else {
                    titleBounds = metrics.selectedBounds.bounds;
                }
            } else if (LauncherConfig.isTabletMode()) {
                titleBounds = metrics.bigTextBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 1) {
                titleBounds = metrics.bigTextBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 0) {
                titleBounds = metrics.textBounds.bounds;
            } else {
                titleBounds = metrics.bigTextBounds.bounds;
            }
        } else {
            titleBounds = new Rect();
        }

        return titleBounds;
    }

    @Override
    public final float getIconScale(final IconStateFlags config) {
        float iconScale;
        if (config != null && metrics != null) {
            try {
                if (LauncherConfig.isHintMode()
                        && config.isSelected()) {
                    if (config.isSelectedBig()) {
                        iconScale = metrics.selectedBigBounds.scale;
                    } else {
                        iconScale = metrics.selectedBounds.scale;
                    }
                } else if (LauncherConfig.isTabletMode()) {
                    iconScale = metrics.bigIconBounds.scale;
                } else if (SettingsPreference.getInstance().getAppIconSizeType() == 1) {
                    iconScale = metrics.bigIconBounds.scale;
                } else if (SettingsPreference.getInstance().getAppIconSizeType() == 0) {
                    iconScale = metrics.iconBounds.scale;
                } else {
                    iconScale = metrics.bigIconBounds.scale;
                }
            } catch (Exception e) {
                e.printStackTrace();
                iconScale = 1f;
            }
        } else {
            iconScale = 1f;
        }
        return iconScale;
    }

    @Override
    public final int getPadding() {
        return 0;
    }
}
