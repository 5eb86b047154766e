package com.nd.android.pandahome2;

/**
 * Ids of custom XML attributes. Layouts and style arrays refer to them by these values, so they
 * must stay in step with the packaged attribute declarations.
 */
public final class R$attr {
    public static final int custom_shadow_color = 2130771970;
    public static final int custom_text_color = 2130771969;
    /**
     * This is the lowest of the three values here. It is an identifier, not an index, so code must
     * not treat it as a position in an array.
     */
    public static final int direction = 2130771968;
}
