/*
 * Maps the launcher's up and down swipe gestures to actions configured in SettingsStore. Each
 * public trigger passes a settings key to dispatchGesture, which reads the action code for that
 * direction. Depending on the code, it starts a stored app's intent, dispatches a shortcut found
 * by that app's intent action, opens the top menu or the menu panel with statistics reports, or
 * expands the status bar. An action code of -1, or any code outside 1 to 5, does nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Rect;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.settings.SettingsStore;

public final class GestureManager {
    private static GestureManager instance;

    private GestureManager() {}

    /**
     * Builds the instance on first use; the gesture methods are static and do not go through it.
     */
    public static GestureManager getInstance() {
        if (instance == null) {
            instance = new GestureManager();
        }
        return instance;
    }

    public static void triggerGestureUp(Launcher launcher) {
        dispatchGesture("settings_personal_gesture_up", launcher);
    }

    public static void triggerGestureDown(Launcher launcher) {
        dispatchGesture("settings_personal_gesture_down", launcher);
    }

    /**
     * The key picks both the action code and the stored app. A key that matches neither string
     * leaves action at -1, and the method returns at once.
     */
    private static void dispatchGesture(String key, Launcher launcher) {
        int action = -1;
        if ("settings_personal_gesture_down".equals(key)) {
            action = SettingsStore.getInstance().getGestureDownAction();
        } else if ("settings_personal_gesture_up".equals(key)) {
            action = SettingsStore.getInstance().getGestureUpAction();
        }

        if (action == -1) {
            return;
        }

        SerializableAppInfo app = null;
        switch (action) {
            case 1:
            // Codes 1 and 3 share this path and start the stored app's intent directly; if the app
            // or its intent is null, nothing happens.
            case 3:
                if ("settings_personal_gesture_up".equals(key)) {
                    app = SettingsStore.getInstance().getGestureUpApp();
                } else if ("settings_personal_gesture_down".equals(key)) {
                    app = SettingsStore.getInstance().getGestureDownApp();
                }
                if (app != null && app.intent != null) {
                    // Rect(10, 10, 10, 10) has equal left and right and equal top and bottom, so
                    // the source bounds are an empty rectangle at point (10, 10).
                    app.intent.setSourceBounds(new Rect(10, 10, 10, 10));
                    ActivityLauncher.startActivity(launcher, app.intent);
                }
                break;

            case 2:
                if ("settings_personal_gesture_up".equals(key)) {
                    app = SettingsStore.getInstance().getGestureUpApp();
                } else if ("settings_personal_gesture_down".equals(key)) {
                    app = SettingsStore.getInstance().getGestureDownApp();
                }
                if (app != null) {
                    // The shortcut is looked up by the stored intent's action. Each gesture adds a
                    // new ShortcutActionHandler as a dispatcher listener before the dispatch,
                    // which passes 0 as its last argument.
                    ShortcutInfo gestureShortcut = AppInfoFinder.findShortcutByAction(launcher, app.intent.getAction());
                    ShortcutActionHandler handler = new ShortcutActionHandler(gestureShortcut);
                    ActionDispatcher.getInstance().addListener(handler);
                    ActionDispatcher.getInstance().dispatch(launcher, gestureShortcut, 0);
                }
                break;

            case 4:
            {
                // The down gesture opens the top menu. The up gesture shows the menu panel and
                // sends one extra statistics report. Both send the same theme report.
                if ("settings_personal_gesture_down".equals(key)) {
                    launcher.showTopMenu();
                    ThemeReporter.reportWithLabel(launcher, 61101001, "");
                } else if ("settings_personal_gesture_up".equals(key)) {
                    launcher.getMenuPanel().show();
                    StatisticsUtil.report(launcher, 60000103, "");
                    ThemeReporter.reportWithLabel(launcher, 61101001, "");
                }
                break;
            }

            case 5:
                // Code 5 ignores the key and expands the status bar for either direction.
                StatusBarUtil.expand((Context) launcher);
                break;

            default:
                break;
        }
    }
}
