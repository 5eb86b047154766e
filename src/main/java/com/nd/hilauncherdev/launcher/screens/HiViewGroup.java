/*
 * Abstract ViewGroup base whose locked flag starts false in every constructor. lock sets it, and
 * nothing in this class clears it.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class HiViewGroup extends ViewGroup {

	protected boolean locked;

	public HiViewGroup(Context context) {
        super(context);
		this.locked = false;
    }

    public HiViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
		this.locked = false;
    }

    public HiViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		this.locked = false;
    }
	
	public final void lock() {
		locked = true;
	}
	
}
