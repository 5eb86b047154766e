/*
 * Declares one static final int, which Java inlines into the code that references it.
 */
package com.baidu.android.launcher;

public final class R$raw {
	public static final int calendar = 2131099648;
}
