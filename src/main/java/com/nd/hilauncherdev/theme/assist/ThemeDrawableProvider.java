/*
 * Builds drawables from the current theme through ThemeManager: a quick search icon that reacts to
 * presses, and the launcher light icon with a built-in fallback.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 主题提供的图片提供器
 */
public final class ThemeDrawableProvider {

	/**
	 * 获取搜索栏，快捷搜索按钮
	 * 
	 * @return Drawable 快捷搜索按钮
	 */
	public static Drawable getQuickSearchIcon() {
		Drawable up, down;
		// 普通
		up = ThemeManager.getInstance().getDrawable("panda_box_quick_search_icon");
		StateListDrawable stateListDrawable = new StateListDrawable();
		// A negative attribute id means the state is absent, so this entry is the not-pressed
		// image and the next one the pressed image.
		stateListDrawable.addState(new int[] { -android.R.attr.state_pressed },
				up);
		// 按下
		down = ThemeManager.getInstance().getDrawable(
						"panda_box_quick_search_pressed_icon");
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				down);
		return stateListDrawable;
	}

	/**
	 * 获取桌面灯光图标，主题未提供时使用默认图标
	 */

	public static Drawable getLauncherLightIcon(Context context) {
		String lighticonstr = "home_light_hl";

		// The replace turns "home_light_hl" into "launcher_light_hl", the theme key looked up
		// below; the fallback resource keeps the "home" name.
		lighticonstr = lighticonstr.replace("home", "launcher");

		Drawable drawable = ThemeManager.getInstance().getResourceManager()
				.getDrawable(lighticonstr, false);
		if (drawable == null) {
			drawable = context.getResources().getDrawable(
					R.drawable.home_light_hl);
		}
		return drawable;
	}

}
