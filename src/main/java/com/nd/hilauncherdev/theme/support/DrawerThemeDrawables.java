package com.nd.hilauncherdev.theme.support;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * Pictures of the app drawer's bottom bar from the applied theme.
 */
public final class DrawerThemeDrawables {

	private DrawerThemeDrawables() {
	}

	/** The tools ("more") button: the normal picture, and the pressed one while pressed. */
	public static Drawable getToolsIcon() {
		StateListDrawable drawable = new StateListDrawable();
		Drawable pressed = ThemeManager.getInstance().getDrawable("panda_box_more_icon_pressed");
		Drawable normal = ThemeManager.getInstance().getDrawable("panda_box_more_icon_normal");
		if (pressed != null) {
			drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		}
		if (normal != null) {
			drawable.addState(new int[0], normal);
		}
		return drawable;
	}
}
