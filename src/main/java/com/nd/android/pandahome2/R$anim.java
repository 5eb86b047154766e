/*
 * Holds compile-time int constants for the app's animation resources. Each value is an Android
 * resource ID that code passes to calls such as AnimationUtils.loadAnimation or
 * Activity.overridePendingTransition to get the animation.
 */
package com.nd.android.pandahome2;

/**
 * The fields are static final ints, so javac copies their values into every class that reads them;
 * a changed ID only takes effect once those classes are recompiled. No constant here is 0, the
 * value overridePendingTransition treats as no animation.
 */
public final class R$anim {
    public static final int fade_in_slow = 2130968587;
    public static final int fade_out_fast = 2130968588;
    public static final int popshortcutmenu_grow_from_bottom = 2130968595;
    public static final int popshortcutmenu_grow_from_bottomleft_to_topright = 2130968596;
    public static final int popshortcutmenu_grow_from_bottomright_to_topleft = 2130968597;
    public static final int popshortcutmenu_grow_from_top = 2130968598;
    public static final int popshortcutmenu_grow_from_topleft_to_bottomright = 2130968599;
    public static final int popshortcutmenu_grow_from_topright_to_bottomleft = 2130968600;
    public static final int popshortcutmenu_shrink_from_bottom = 2130968601;
    public static final int popshortcutmenu_shrink_from_bottomleft_to_topright = 2130968602;
    public static final int popshortcutmenu_shrink_from_bottomright_to_topleft = 2130968603;
    public static final int popshortcutmenu_shrink_from_top = 2130968604;
    public static final int popshortcutmenu_shrink_from_topleft_to_bottomright = 2130968605;
    public static final int popshortcutmenu_shrink_from_topright_to_bottomleft = 2130968606;
    public static final int popupmenu_in = 2130968617;
    public static final int popupmenu_out = 2130968618;
    public static final int push_bottom_in = 2130968619;
    public static final int push_bottom_out = 2130968620;
    public static final int push_top_in = 2130968621;
    public static final int push_top_out = 2130968622;
    public static final int workspace_app_enter = 2130968634;
}
