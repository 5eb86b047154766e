/*
 * Computes and caches where an icon and its label sit inside a cell of a given width and height,
 * keyed by the text "width|height". The one shared instance also owns the single IconDimensions
 * object. refreshMetrics recomputes the icon, big-icon and background rectangles for every cached
 * key with buildFitRect, then widens each into its text rectangle with inflateRectWidth. It writes
 * into the existing IconMetrics objects, so code holding them sees the new values. An entry must
 * be added with putEntry before a refresh can reach it.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

import java.util.HashMap;
import java.util.Set;

public final class IconMetricsCache {
    private static IconMetricsCache instance;
    private IconDimensions metrics;
    private int fallbackOffset = -1;

    /**
     * getEntry and putEntry build keys the same way, so 120 by 150 becomes "120|150";
     * refreshMetrics splits the key back into numbers.
     */
    private HashMap entries = new HashMap();


    public final IconMetrics getEntry(final int width, final int height) {
        return (IconMetrics) entries.get(String.valueOf(width) + "|" + height);
    }

    public final void putEntry(final int width, final int height, final IconMetrics entry) {
        entries.put(String.valueOf(width) + "|" + height, entry);
    }

    /**
     * Builds the dimensions on the first call using that call's context; later calls ignore their
     * context and return the same object.
     */
    public final IconDimensions getMetrics(Context context) {
        if (metrics == null) {
            metrics = new IconDimensions(this, context);
        }
        return metrics;
    }

    public static IconMetricsCache getInstance() {
        if (instance == null) {
            instance = new IconMetricsCache();
        }
        return instance;
    }

    private IconMetricsCache() {

    }

    /**
     * Sets the plain paint to the app-name size preference and takes its line height, raised to
     * LauncherConfig.minTextHeight when smaller. Each rectangle then needs a height of its size
     * plus two paddings plus that text height.
     */
    public final void refreshMetrics() {
        Context context = LauncherConfig.getContext();
        this.metrics = this.getMetrics(context);
        Paint textpaint = this.metrics.paint;
        textpaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
        int textHeight = textpaint.getFontMetricsInt(null);
        if (textHeight < LauncherConfig.minTextHeight) {
            textHeight = LauncherConfig.minTextHeight;
        }

        // A key that does not split into exactly two parts is skipped. A non-numeric part, or a
        // key mapped to null, throws inside the try; that entry is left unchanged and the loop
        // goes on.
        for (String key : (Set<String>) this.entries.keySet()) {
            String[] sizes = key.split("\\|");
            if (sizes != null && sizes.length == 2) {
                try {
                    int width = Integer.parseInt(sizes[0]);
                    int height = Integer.parseInt(sizes[1]);
                    // Populate new values on existing entries
                    IconMetrics entry = (IconMetrics) this.entries.get(key);

                    // icon
                    entry.iconBounds = IconMetricsCache.buildFitRect(width, height,
                            metrics.iconSize, metrics.iconSize + metrics.padding + metrics.padding + textHeight, metrics.iconSize);
                    // Text rectangles are created only when missing, so existing IconBounds
                    // objects are reused and only their bounds are replaced.
                    if (entry.textBounds == null) {
                        entry.textBounds = new IconBounds();
                    }
                    entry.textBounds.bounds = IconMetricsCache.inflateRectWidth(entry.iconBounds.bounds);

                    // big icon
                    entry.bigIconBounds = IconMetricsCache.buildFitRect(width, height,
                            metrics.bigIconSize, metrics.bigIconSize + metrics.padding + metrics.padding + textHeight, metrics.bigIconSize);
                    if (entry.bigTextBounds == null) {
                        entry.bigTextBounds = new IconBounds();
                    }
                    entry.bigTextBounds.bounds = IconMetricsCache.inflateRectWidth(entry.bigIconBounds.bounds);

                    // background
                    entry.cornerBounds = IconMetricsCache.buildFitRect(width, height,
                            metrics.backgroundSize, metrics.backgroundSize + metrics.padding + metrics.padding + textHeight, metrics.backgroundSize);
                    if (entry.cornerTextBounds == null) {
                        entry.cornerTextBounds = new IconBounds();
                    }
                    entry.cornerTextBounds.bounds = IconMetricsCache.inflateRectWidth(entry.cornerBounds.bounds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Places a square of side size1 in a width by height cell and returns it with a scale. size is
     * checked against width, and height1 (the full icon-plus-label height) against height. An axis
     * that does not fit gets a scale below 1 and pins the square to the left edge or one padding
     * from the top; otherwise the square is centred. For example, width 100, height 120,
     * size=size1=72 and height1=110 give left 14, top 5, bottom 77 and scale 1.
     */
    public static IconBounds buildFitRect(int width,
                                          int height, int size, int height1, int size1) {
        Context context = LauncherConfig.getContext();
        float scaleWidth = 1.0F;
        float scaleHeight = 1.0F;
        IconBounds entry = new IconBounds();
        entry.bounds = new Rect();
        if (size > width) {
            scaleWidth = width * 1.0F / size;
            entry.bounds.left = 0;
        } else {
            entry.bounds.left = (width - size1) / 2;
        }
        entry.bounds.right = entry.bounds.left + size1;

        if (height1 > height) {
            scaleHeight = height * 1.0F / height1;
            // 此处上边留下 padding
            entry.bounds.top = IconMetricsCache.getInstance().getMetrics(context).padding;
        } else {
            entry.bounds.top = (height - height1) / 2;
        }
        entry.bounds.bottom = entry.bounds.top + size1;

        // The smaller ratio is kept, so 0.9 across and 0.8 down gives 0.8.
        entry.scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
        return entry;
    }

    /**
     * With portrait true the result is a square of the shorter side at the origin, so 100 by 140
     * gives 0,0,100,100; otherwise it covers the whole width by height.
     */
    public static IconBounds buildRect(int width, int height, boolean portrait) {
        IconBounds entry = new IconBounds();
        entry.bounds = new Rect();

        final int w, h;
        if (portrait) {
            w = h = width < height ? width : height;
        } else {
            w = width;
            h = height;
        }
        entry.bounds.left = 0;
        entry.bounds.top = 0;
        entry.bounds.right = w;
        entry.bounds.bottom = h;

        return entry;
    }


    /**
     * Grows the height by a quarter, split evenly between top and bottom; the same amount is moved
     * out on left and right too. For example, height 80 targets 100, sub is 10, and every edge
     * moves out by 10.
     */
    public static Rect inflateRectHeight(Rect rect) {
        Rect r = new Rect();

        int heightOrigin = rect.height();
        int heightTarget = (int) (heightOrigin * 1.25F);
        int sub = (heightTarget - heightOrigin) / 2;

        r.top = rect.top - sub;
        r.left = rect.left - sub;

        r.right = rect.right + sub;
        r.bottom = rect.bottom + sub;

        return r;
    }

    /**
     * Widens by 148/120 around the centre and sets the height to 151/120 of the original, measured
     * down from the unchanged top; integer division truncates. For example, a 72-wide rect at left
     * 14 targets 88, sub is 8, giving left 6 and right 94, and the height becomes 90.
     */
    public static Rect inflateRectWidth(Rect rect) {
        Rect r = new Rect();

        int widthOrigin = rect.width();
        int widthTarget = widthOrigin * 148 / 120;
        int sub = (widthTarget - widthOrigin) / 2;

        r.left = rect.left - sub;
        r.right = rect.right + sub;

        r.top = rect.top;
        int heightTarget = rect.height() * 151 / 120;
        r.bottom = r.top + heightTarget;

        return r;
    }
}
