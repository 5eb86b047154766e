/*
 * Data holder adding visibility, size, background, color, text size, font, corner radius and four
 * margins to SkinElement; radius starts at 0, the rest at Java defaults.
 */
package com.nd.weather.widget.skin;

/**
 * SkinDimens.
 */
public final class SkinDimens extends SkinElement {
    public boolean visible;
    public int width;
    public int height;
    public String backgroundName;
    public int color;
    public int textSize;
    public String fontName;
    public int radius = 0;
    
    // margins
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    
}
