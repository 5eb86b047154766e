package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the full-size preview pages, so that they are measured and laid out at the screen's size;
 * the scaled cells of MoveDeskItemPreScaleWorkspace draw them.
 */
public class MoveDeskItemPreWorkspace extends FrameLayout {

	public MoveDeskItemPreWorkspace(Context context) {
		super(context);
	}

	public MoveDeskItemPreWorkspace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
