/*
 * Builds theme-dependent drawables: the quick search icon as a pressed/unpressed state list, and
 * the launcher light icon with a bundled fallback.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 加载主题图片的工具类
 */
public final class ThemeDrawables {

    public static Drawable getQuickSearchIcon() {
        Drawable normal = ThemeManager.getInstance().getDrawable("panda_box_quick_search_icon");
        StateListDrawable icon = new StateListDrawable();
        // The unpressed entry goes first; a state list uses the first matching entry, and
        // -state_pressed matches any state set without pressed.
        icon.addState(new int[]{-android.R.attr.state_pressed}, normal);
        Drawable pressedIcon = ThemeManager.getInstance().getDrawable("panda_box_quick_search_pressed_icon");
        icon.addState(new int[]{android.R.attr.state_pressed}, pressedIcon);
        return icon;
    }

    public static Drawable getLauncherLightIcon(Context context) {
        // The id resolves to "launcher_light_hl".
        String id = "home_light_hl".replace("home", "launcher");
        Drawable launcherLight = ThemeManager.getInstance().getThemeResources().getDrawable(id, false);
        // A theme without this drawable falls back to main_icon_environment_list_panda from the
        // app's own resources.
        if (launcherLight == null) {
            launcherLight = context.getResources().getDrawable(R.drawable.main_icon_environment_list_panda);
        }
        return launcherLight;
    }
}
