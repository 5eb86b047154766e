/*
 * Holds one constant int, so callers refer to the identifier by name.
 */
package com.baidu.android.launcher;

public final class R$menu {
	public static final int themeshop_main_menu = 2131689472;
}
