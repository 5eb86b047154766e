/*
 * Mutable holder pairing an int with a string through public fields.
 */
package com.nd.hilauncherdev.kitset.util;

public final class IntStringPair
{
    public int number;
    public String text;

    IntStringPair(final int num, final String text)
    {
        this.number = num;
        this.text = text;
    }
}
