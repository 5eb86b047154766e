/*
 * Plain RelativeLayout subclass with the three standard constructors; it adds no behaviour of its
 * own.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AppChooseReleatlayout extends RelativeLayout{

	public AppChooseReleatlayout(Context context) {
		super(context);
	}

	public AppChooseReleatlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppChooseReleatlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
