/*
 * Holds the drawing state of one launcher icon: its paints, bitmap, title, pressed flag and the
 * layout rects it is drawn into. measure fills metrics with rects for the normal, big, corner and
 * selected layouts, reusing an entry from IconMetricsCache for the same width and height when one
 * exists. The bounds and scale getters then choose one set by hint mode, tablet mode and the icon
 * size setting. setTitle trims the title to the measured width, so trimming only takes effect
 * after measure; LauncherIconView sets the title again after each layout for this reason.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

public class LauncherIconData {


    /**
     * Null until measure runs. The bounds getters only read it once hasSize is set, while
     * getIconScale checks it for null itself.
     */
    public IconMetrics metrics;
    public Paint dimPaint;
    protected Bitmap iconBitmap;
    public Paint paint;
    public Paint shadowPaint;
    /**
     * 是否被touch选中
     */
    public boolean pressed;
    public float scaleMin = 0.0f;
    public float scaleMax = 1.0f;


    /**
     * Set by measure to the cell width. setTitle trims against it, and the fader centres its
     * drawable on half of it.
     */
    public int iconWidth;
    public int iconHeight;

    // 文字部分

    protected int textWidth;
    /**
     * Font line height of textPaint, raised to LauncherConfig.minTextHeight on the app-name size
     * path. measure sets it.
     */
    public int textHeight;
    public CharSequence title;
    private boolean textSizeSet = false;


    public Paint textPaint;

    public IconDimensions style;
    /**
     * Set by measure. Until then the bounds getters return empty rects and setTitle does not trim.
     */
    protected boolean hasSize;
    protected Context context;


    /**
     * Paints for views built in code. The label follows the app font colour and size settings with
     * an inverted-colour shadow. The shadow paint uses the font colour too, and the dim paint is
     * black at alpha 150.
     */
    public LauncherIconData(Context context) {

        this.context = context;


        style = IconMetricsCache.getInstance().getMetrics(context);

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);

        int alphaColor = SettingsPreference.getInstance().getAppFontColor();
        int invertColor = ColorUtils.invertColor(255, alphaColor);
        textPaint.setColor(alphaColor);
        textPaint.setShadowLayer(1.0f, 1f, 1f, invertColor);
        textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
        TypefaceUtil.applyTypeface(textPaint);

        shadowPaint = new Paint();
        shadowPaint.setDither(true);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(alphaColor);
        shadowPaint.setShadowLayer(1.0f, 1f, 1f, Color.BLACK);
        shadowPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());

        dimPaint = new Paint();
        dimPaint.setDither(true);
        dimPaint.setAntiAlias(true);
        dimPaint.setColor(Color.BLACK);
        dimPaint.setAlpha(150);

    }

    /**
     * Built from layout XML. This differs from the other constructor: the shadow paint is white
     * and the dim paint keeps full alpha. When attrs are given, the label colour, its shadow
     * colour and the style text size come from the LauncherIconView styleable.
     */
    public LauncherIconData(Context context, AttributeSet attrs) {

        this.context = context;


        style = IconMetricsCache.getInstance().getMetrics(context);

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);

        int alphaColor = SettingsPreference.getInstance().getAppFontColor();
        int invertColor = ColorUtils.invertColor(255, alphaColor);
        textPaint.setColor(alphaColor);
        textPaint.setShadowLayer(1.0f, 1f, 1f, invertColor);
        textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
        TypefaceUtil.applyTypeface(textPaint);

        shadowPaint = new Paint();
        shadowPaint.setDither(true);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(1.0f, 1f, 1f, Color.BLACK);
        shadowPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());

        dimPaint = new Paint();
        dimPaint.setDither(true);
        dimPaint.setAntiAlias(true);
        dimPaint.setColor(Color.BLACK);

        if (attrs != null) {

            // Indexes 0 and 1 are the first two entries of the styleable, with the settings
            // colours as fallbacks. The array is recycled once read, as TypedArray requires.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LauncherIconView);
            textPaint.setColor(typedArray.getColor(0, alphaColor));
            textPaint.setShadowLayer(1.0f, 1f, 1f, typedArray.getColor(1, invertColor));
            textPaint.setTextSize(style.textSize);
            typedArray.recycle();

        }

    }

    /**
     * 设置宽和高
     *
     * @param width  width
     * @param height height
     */
    public final void measure(int width, int height) {


        // A cache hit skips the whole rebuild below, so icons with the same cell size can share
        // one entry.
        IconMetrics entry = IconMetricsCache.getInstance().getEntry(width, height);
        if (entry == null) {

            entry = new IconMetrics();

            // The label height here comes from textPaint's current size, which may differ from the
            // size set further down.
            textHeight = textPaint.getFontMetricsInt(null);
            if (textHeight < LauncherConfig.minTextHeight) {
                textHeight = LauncherConfig.minTextHeight;
            }

            int size = style.iconSize;
            // The content height is the icon, plus padding above and below, plus the label. For
            // example, iconSize 48, padding 4 and textHeight 16 give 72.
            int realHeight = size + style.padding + style.padding + textHeight;
            entry.iconBounds = IconMetricsCache.buildFitRect(width, height, size, realHeight, style.iconSize);
            if (entry.textBounds == null) {
                entry.textBounds = new IconBounds();
            }
            // Each label rect is computed from its own icon rect by inflateRectWidth, so it has to
            // follow the icon rect assignment.
            entry.textBounds.bounds = IconMetricsCache.inflateRectWidth(entry.iconBounds.bounds);

            // The same steps repeat for the big size and then the corner background size; only the
            // size passed in differs.
            size = style.bigIconSize;
            realHeight = size + style.padding + style.padding + textHeight;
            entry.bigIconBounds = IconMetricsCache.buildFitRect(width, height, size, realHeight, style.bigIconSize);
            if (entry.bigTextBounds == null) {
                entry.bigTextBounds = new IconBounds();
            }
            entry.bigTextBounds.bounds = IconMetricsCache.inflateRectWidth(entry.bigIconBounds.bounds);

            size = style.backgroundSize;
            realHeight = size + style.padding + style.padding + textHeight;
            entry.cornerBounds = IconMetricsCache.buildFitRect(width, height, size, realHeight, style.backgroundSize);
            if (entry.cornerTextBounds == null) {
                entry.cornerTextBounds = new IconBounds();
            }
            entry.cornerTextBounds.bounds = IconMetricsCache.inflateRectWidth(entry.cornerBounds.bounds);

            // The selected rects depend only on the cell size, with the flag choosing the big
            // variant.
            entry.selectedBounds = IconMetricsCache.buildRect(width, height, false);
            entry.selectedBigBounds = IconMetricsCache.buildRect(width, height, true);


            IconMetricsCache.getInstance().putEntry(width, height, entry);

        }
        this.metrics = entry;


        iconWidth = width;

        hasSize = true;
        // On this path the label size is re-read from the settings and textHeight is clamped
        // again, so a size change in the settings takes effect on the next measure.
        if (!textSizeSet) {

            textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());

            textHeight = textPaint.getFontMetricsInt(null);
            if (textHeight < LauncherConfig.minTextHeight) {
                textHeight = LauncherConfig.minTextHeight;
            }

        } else {

            textPaint.setTextSize(style.textSize);

            textHeight = textPaint.getFontMetricsInt(null);
        }


    }

    /**
     * 设置图标
     *
     * @param bitmap 图标
     */
    public final void setIconBitmap(Bitmap bitmap) {
        this.iconBitmap = bitmap;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public final void setTitle(CharSequence title) {

        this.title = title;

        // An empty title is stored as given and measures 0 wide.
        if (StringUtils.isEmpty(title)) {

            textWidth = 0;

        } else {

            if (!hasSize) {

                textWidth = 0;

            }

            if (textSizeSet) {

                textPaint.setTextSize(style.textSize);

            } else {
                textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());

            }
            // The title is measured at the same size the label paint will draw it with.
            textWidth = (int) textPaint.measureText(title.toString());
            // The limit leaves 7dp of the icon width free. Before measure runs, there is no width
            // yet, so the title is kept whole.
            int valueMax = iconWidth - ScreenUtil.dipToPx(context, 7.0f);
            if (hasSize && textWidth > valueMax) {

                int subIndex = 0;
                // Finds the first prefix wider than the limit. With a limit of 100 and prefix
                // widths 30, 60, 90 and 110, subIndex is 4 and three characters are kept. If the
                // first character alone is too wide, the title becomes empty.
                for (int i = 1; i <= title.length(); i++) {

                    int partWidth = (int) textPaint.measureText(title, 0, i);
                    if (partWidth > valueMax) {

                        subIndex = i;

                        break;

                    }

                }

                if (subIndex != 0) {

                    this.title = title.subSequence(0, subIndex - 1);

                } else {

                    this.title = title;

                }
                // textWidth is measured again on the trimmed title, which carries no ellipsis.
                textWidth = (int) textPaint.measureText(this.title.toString());

            }

        }

    }

    /**
     * 获取图标
     *
     * @return 图标
     */
    public final Bitmap getIconBitmap() {
        return iconBitmap;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public final CharSequence getTitle() {

        return title;

    }

    /**
     * 设置是否被选中
     *
     * @param pressed 是否被选中
     */
    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }


    /**
     * 获取阴影paint
     *
     * @return 阴影paint
     */
    public final Paint getShadowPaint() {
        return shadowPaint;
    }

    /**
     * 获取文字的宽度
     *
     * @return 文字的宽度
     */
    public final int getTextWidth() {

        return textWidth;

    }

    /**
     * A selected icon in hint mode takes the selected rects first. Otherwise tablet mode takes the
     * corner rects, then size type 1 takes the big rects, and type 0 or any other type uses the
     * normal rects. The rect returned is the one held in metrics, not a copy, so changing it
     * changes the stored layout. Before measure, each call gets a new empty Rect.
     */
    public Rect getIconBounds(final IconStateFlags config) {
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
                iconBounds = metrics.cornerBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 1) {
                iconBounds = metrics.bigIconBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 0) {
                iconBounds = metrics.iconBounds.bounds;
            } else {
                iconBounds = metrics.iconBounds.bounds;
            }
        } else {
            iconBounds = new Rect();
        }

        return iconBounds;
    }

    /**
     * Makes the same choice as getIconBounds but returns the label rects. In hint mode, a selected
     * icon gets the same selected rect for its label as for its icon.
     */
    public Rect getTitleBounds(final IconStateFlags config) {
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
                titleBounds = metrics.cornerTextBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 1) {
                titleBounds = metrics.bigTextBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 0) {
                titleBounds = metrics.textBounds.bounds;
            } else {
                titleBounds = metrics.textBounds.bounds;
            }
        } else {
            titleBounds = new Rect();
        }

        return titleBounds;
    }

    /**
     * Like the bounds getters, the hint-mode branch needs metrics, so before measure the scale
     * is 1. An unknown size type falls back to the normal scale, as the bounds getters do.
     */
    public float getIconScale(final IconStateFlags config) {
        float iconScale;
        if (LauncherConfig.isHintMode()
                && config.isSelected() && metrics != null) {
            if (config.isSelectedBig()) {
                iconScale = metrics.selectedBigBounds.scale;
            } else {
                iconScale = metrics.selectedBounds.scale;
            }
        } else if (metrics != null) {
            if (LauncherConfig.isTabletMode()) {
                iconScale = metrics.cornerBounds.scale;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 1) {
                iconScale = metrics.bigIconBounds.scale;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 0) {
                iconScale = metrics.iconBounds.scale;
            } else {
                iconScale = metrics.iconBounds.scale;
            }
        } else {
            iconScale = 1f;
        }
        return iconScale;
    }

    /**
     * Tablet mode draws without label padding; otherwise the style's textPadding applies.
     */
    public int getPadding() {
        if (LauncherConfig.isTabletMode()) {
            return 0;
        } else {
            return style.textPadding;
        }
    }
}
