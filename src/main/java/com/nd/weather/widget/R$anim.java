/*
 * Named int ids for animation resources, each a compile-time constant that referencing classes
 * copy into their own code when compiled.
 */
package com.nd.weather.widget;

public final class R$anim
{

    public static final int left_in = 2130968588;
    public static final int left_out = 2130968589;
    public static final int pop_win_in_up = 2130968590;
    public static final int pop_win_out_down = 2130968591;
    public static final int pop_win_top_in = 2130968592;
    public static final int pop_win_top_out = 2130968593;
    public static final int right_in = 2130968623;
    public static final int right_out = 2130968624;

}
