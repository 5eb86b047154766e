/*
 * Skin element that carries an enabled flag and a string value.
 */
package com.nd.weather.widget.skin;

/**
 * SkinFlagItem.
 */
public final class SkinFlagItem extends SkinElement {
    public boolean enabled;
    public String value;
}
