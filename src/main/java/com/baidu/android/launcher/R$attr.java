/*
 * Holds integer identifiers for attributes, one public static final field per name, which Android
 * uses when it reads these attributes from XML or styles through obtainStyledAttributes. All
 * fields are compile-time constants, so callers receive copies of the values at compile time, and
 * a value changed here does not reach classes that were compiled earlier.
 */
package com.baidu.android.launcher;

public final class R$attr {
    /**
     * The 75 values here fill 2130771968 through 2130772042 exactly once each, with no repeats,
     * and the fields are sorted by name rather than by value.
     */
    public static final int aspectRatio = 2130772040;
    public static final int bottomBarHeight = 2130772011;
    public static final int cellXCount = 2130771982;
    public static final int cellYCount = 2130771983;
    public static final int className = 2130771984;
    public static final int custom_shadow_color = 2130771970;
    public static final int custom_text_color = 2130771969;
    public static final int description = 2130772001;
    public static final int direction = 2130771968;
    public static final int focusDrawable = 2130772039;
    public static final int icon = 2130771991;
    public static final int iconNormal = 2130772016;
    public static final int iconPackage = 2130771994;
    public static final int iconPressed = 2130772017;
    public static final int iconResource = 2130771995;
    public static final int ignoreZone = 2130771996;
    public static final int imagePaddingBottom = 2130772015;
    public static final int imagePaddingLeft = 2130772012;
    public static final int imagePaddingRight = 2130772014;
    public static final int imagePaddingTop = 2130772013;
    public static final int isCellLayout = 2130771981;
    public static final int isRecommend = 2130771999;
    public static final int landHeight = 2130771976;
    public static final int landMarginBottom = 2130771978;
    public static final int landMarginLeft = 2130771979;
    public static final int landMarginRight = 2130771980;
    public static final int landMarginTop = 2130771977;
    public static final int localPkgName = 2130771997;
    public static final int marqueeSpeedInterval = 2130772037;
    public static final int normalDrawable = 2130772038;
    public static final int packageName = 2130771985;
    /**
     * Each port group and land group holds five fields in a block: port runs from 2130771971 to
     * 2130771975 and land from 2130771976 to 2130771980, with height first and then margins in the
     * order top, bottom, left, right.
     */
    public static final int portHeight = 2130771971;
    public static final int portMarginBottom = 2130771973;
    public static final int portMarginLeft = 2130771974;
    public static final int portMarginRight = 2130771975;
    public static final int portMarginTop = 2130771972;
    public static final int preview = 2130772000;
    public static final int screen = 2130771986;
    public static final int shadowColor = 2130772004;
    public static final int sizePaddingRight = 2130772009;
    public static final int sizePaddingTop = 2130772010;
    public static final int spanX = 2130771989;
    public static final int spanY = 2130771990;
    /**
     * The sixteen fields that start with spb share the block 2130772018 through 2130772033, and
     * spbStyle holds the lowest value of that block.
     */
    public static final int spbStyle = 2130772018;
    public static final int spb_background = 2130772031;
    public static final int spb_color = 2130772019;
    public static final int spb_colors = 2130772029;
    public static final int spb_generate_background_with_colors = 2130772032;
    public static final int spb_gradients = 2130772033;
    public static final int spb_interpolator = 2130772026;
    public static final int spb_mirror_mode = 2130772028;
    public static final int spb_progressiveStart_activated = 2130772030;
    public static final int spb_progressiveStart_speed = 2130772024;
    public static final int spb_progressiveStop_speed = 2130772025;
    public static final int spb_reversed = 2130772027;
    public static final int spb_sections_count = 2130772022;
    public static final int spb_speed = 2130772023;
    public static final int spb_stroke_separator_length = 2130772021;
    public static final int spb_stroke_width = 2130772020;
    public static final int stuckShadowDrawable = 2130772042;
    public static final int stuckShadowHeight = 2130772041;
    /**
     * textColor (2130772003) and text_Color (2130772034) are different ids, as are textSize and
     * text_Size, so choosing the wrong one of a look-alike pair reads another attribute.
     */
    public static final int textColor = 2130772003;
    public static final int textSize = 2130772002;
    public static final int text_Color = 2130772034;
    public static final int text_HighlightColor = 2130772035;
    public static final int text_Size = 2130772036;
    public static final int tipPaddingLeft = 2130772007;
    public static final int tipPaddingTop = 2130772008;
    public static final int title = 2130771992;
    public static final int titlePaddingLeft = 2130772006;
    public static final int titlePaddingTop = 2130772005;
    public static final int type = 2130771998;
    public static final int uri = 2130771993;
    /**
     * x and y are adjacent (2130771987, 2130771988), as are spanX/spanY and cellXCount/cellYCount.
     */
    public static final int x = 2130771987;
    public static final int y = 2130771988;
}
