/*
 * Holds three compile-time constant identifiers for boolean resources, which are read through
 * Android's Resources.getBoolean.
 */
package com.baidu.android.launcher;

public final class R$bool {
    public static final int spb_default_mirror_mode = 2131623937;
    public static final int spb_default_progressiveStart_activated = 2131623938;
    public static final int spb_default_reversed = 2131623936;
}
