package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.List;

/**
 * Finds the launcher's own shortcuts (the entries of MyPhoneShortcuts) by title or by intent
 * action, and makes shortcut items for components.
 */
public final class AppInfoFinder {

    private AppInfoFinder() {
    }

    /** The built-in shortcut with this title (a my-phone entry or one of the dock's own), or null. */
    public static ShortcutInfo find(Context context, String title) {
        if (title == null) {
            return null;
        }
        List entries = MyPhoneShortcuts.getAllEntries(context);
        if (entries != null) {
            for (Object o : entries) {
                ShortcutInfo info = (ShortcutInfo) o;
                if (info.title != null && title.equals(info.title.toString())) {
                    return info;
                }
            }
        }
        return DockShortcutHelper.getInstance().hasTitle(context, title)
                ? DockShortcutHelper.getInstance().createShortcutInfo(context, title) : null;
    }

    /**
     * The built-in shortcut with this title; for a title that no built-in entry has, a shortcut
     * with that title alone (no intent), as the default layouts store it.
     */
    public static ShortcutInfo findShortcutInfo(Context context, String title) {
        ShortcutInfo info = find(context, title);
        if (info == null) {
            info = new ShortcutInfo();
            info.title = title;
        }
        return info;
    }

    public static ShortcutInfo findItem(Context context, String title) {
        return find(context, title);
    }

    /**
     * The built-in shortcut whose intent has this action: a my-phone entry, else the dock's
     * built-in shortcut made for it (titled when the dock lists it: flashlight, screen capture,
     * ...); null for no action.
     */
    public static ShortcutInfo findShortcutByAction(Context context, String action) {
        if (action == null) {
            return null;
        }
        List entries = MyPhoneShortcuts.getAllEntries(context);
        if (entries != null) {
            for (Object o : entries) {
                ShortcutInfo info = (ShortcutInfo) o;
                if (info.intent != null && action.equals(info.intent.getAction())) {
                    return info;
                }
            }
        }
        return DockShortcutHelper.getInstance().createIntentShortcut(context, action);
    }

    public static ShortcutInfo findByAction(Context context, String action) {
        return findShortcutByAction(context, action);
    }

    /**
     * A shortcut for a built-in entry's title, or else for a flattened component name
     * ("package/class"); null when it is neither.
     */
    public static ShortcutInfo createShortcutInfo(Context context, String nameOrComponent) {
        ShortcutInfo info = find(context, nameOrComponent);
        if (info != null) {
            return info.duplicate();
        }
        ComponentName component = nameOrComponent == null ? null : ComponentName.unflattenFromString(nameOrComponent);
        if (component == null) {
            return null;
        }
        info = new ShortcutInfo();
        info.setComponent(component);
        try {
            info.title = context.getPackageManager().getActivityInfo(component, 0).loadLabel(context.getPackageManager());
        } catch (Exception e) {
            info.title = component.getClassName();
        }
        return info;
    }

    /** A desktop shortcut for a component at a cell of a screen, stored in the favorites. */
    public static ShortcutInfo createShortcut(Context context, int cellX, int cellY, String component, int screen) {
        ShortcutInfo info = createShortcutInfo(context, component);
        if (info == null) {
            return null;
        }
        info.container = -100L;
        info.screen = screen;
        info.cellX = cellX;
        info.cellY = cellY;
        LauncherModel.addItemToDatabase(context, info);
        return info;
    }

    public static ShortcutInfo createItemAt(Context context, int cellX, int cellY, String component, int screen) {
        return createShortcut(context, cellX, cellY, component, screen);
    }

    /** Whether an intent starts one of the built-in entries. */
    public static boolean isBuiltIn(Context context, Intent intent) {
        return intent != null && MyPhoneShortcuts.findByIntent(context, intent) != null;
    }
}
