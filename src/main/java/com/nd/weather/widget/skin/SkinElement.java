/*
 * Base skin data: a name, two Rects and gravity starting at 0.
 */
package com.nd.weather.widget.skin;

import android.graphics.Rect;

/**
 * SkinElement.
 */
public class SkinElement {
    public String name;
    public Rect rect;
    public Rect padding;
    public int gravity = 0;
}
