/*
 * Holds pixel sizes, colours and paints for drawing launcher icons and their labels, read once
 * from resources, preferences and dip conversions. IconMetricsCache.getMetrics creates one
 * instance and keeps it. The fields are public and read directly, and
 * IconMetricsCache.refreshMetrics resets the plain paint's text size.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

public final class IconDimensions {
    public int iconSize;
    public int backgroundSize;
    public int bigIconSize;
    public int padding;
    public int textPadding;
    public int textSize;
    public int fontHeight;
    public int baseColor;
    public int textAlpha;
    public Paint paint;
    public Paint textPaint;
    public RectF bounds;

    public int dotSize;
    public int markSize;
    public int gap;
    public int lineWidth;
    public int margin;
    public int radius;
    public int cornerRadius;
    public int smallGap;
    public int strokeWidth;
    /**
     * The cache that created this object, set once in the constructor.
     */
    final IconMetricsCache owner;

    public IconDimensions(IconMetricsCache iconBoundsCache, Context context) {
        this.owner = iconBoundsCache;
        this.bounds = new RectF();
        this.iconSize = context.getResources().getDimensionPixelSize(
                R.dimen.app_icon_size);
        this.backgroundSize = context.getResources().getDimensionPixelSize(
                R.dimen.app_background_size);
        this.bigIconSize = context.getResources().getDimensionPixelSize(
                R.dimen.app_icon_bigsize);

        this.padding = context.getResources().getDimensionPixelSize(
                R.dimen.min_padding);
        this.textPadding = context.getResources().getDimensionPixelSize(
                R.dimen.text_drawpadding);
        this.textSize = context.getResources().getDimensionPixelSize(
                R.dimen.text_size);
        this.baseColor = SettingsPreference.getInstance()
                .getAppFontColor();
        // Derived by ColorUtils.invertColor from full alpha 0xff and the font colour preference.
        this.textAlpha = ColorUtils.invertColor(0xff, baseColor);


        textPaint = new Paint();
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(
                R.dimen.frame_viewpager_tab_textsize));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        // The paint's line height in pixels at textPaint's size, raised to
        // LauncherConfig.minTextHeight when smaller. For example, a 14 px line with a minimum of
        // 18 gives 18.
        int textHeight = textPaint.getFontMetricsInt(null);
        if (textHeight < LauncherConfig.minTextHeight) {
            textHeight = LauncherConfig.minTextHeight;
        }
        this.fontHeight = textHeight;

        // Left at default settings here; refreshMetrics sets its text size later.
        paint = new Paint();

        // Each dip value becomes pixels for the screen density, so 20 dip is 40 px at density 2.0.
        this.dotSize = ScreenUtil.dipToPx(context, 20);
        this.markSize = ScreenUtil.dipToPx(context, 5);
        this.strokeWidth = ScreenUtil.dipToPx(context, 1);
        this.smallGap = ScreenUtil.dipToPx(context, 3);
        this.gap = ScreenUtil.dipToPx(context, 3);
        this.margin = ScreenUtil.dipToPx(context, 4);
        this.lineWidth = ScreenUtil.dipToPx(context, 1);
        this.radius = ScreenUtil.dipToPx(context, 4);
        this.cornerRadius = ScreenUtil.dipToPx(context, 4);
    }
}
