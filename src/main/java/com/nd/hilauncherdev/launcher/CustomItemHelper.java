package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

/**
 * The home screen's custom items, those that are neither shortcuts nor folders (HiddenIconTag):
 * their icon view, and what a tap on them does.
 */
public final class CustomItemHelper {

    private CustomItemHelper() {
    }

    /** An icon that carries the item as its tag and reports taps to the launcher. */
    public static View createView(BaseLauncher launcher, ItemInfo info) {
        ShortcutInfo shown = new ShortcutInfo();
        if (info instanceof BaseItemInfo && ((BaseItemInfo) info).title != null) {
            shown.title = ((BaseItemInfo) info).title;
        }
        IconMaskTextView view = ShortcutViewFactory.createIconView(launcher, shown.title, shown);
        view.setTag(info);
        return view;
    }

    /** A custom item that names an app's activity starts it. */
    public static void handleClick(Launcher launcher, ItemInfo info, View view) {
        if (info instanceof HiddenIconTag) {
            HiddenIconTag tag = (HiddenIconTag) info;
            if (tag.packageName != null && tag.className != null) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(tag.packageName, tag.className));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityLauncher.launch(view, launcher, intent);
            }
        }
    }
}
