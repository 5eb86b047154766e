/*
 * Persists widget-shop UI state in the private "widget_shop" SharedPreferences file: a list of
 * newly added widget packages, per-identifier click flags and widget types, and a map from install
 * action to widget identifier. The methods are static but read a static prefs field that only the
 * private constructor assigns, so getInstance must run once before any of them, or they throw
 * NullPointerException. Every write uses commit, which persists synchronously before returning.
 */
package com.nd.hilauncherdev.widget.shop.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

public final class WidgetShopPrefs {

    private static WidgetShopPrefs instance;
    private static SharedPreferences prefs;

    private WidgetShopPrefs() {
        prefs = AppContextHolder.getContext().getSharedPreferences("widget_shop", Context.MODE_PRIVATE);
    }

    public synchronized static WidgetShopPrefs getInstance() {
        if (instance == null) {
            instance = new WidgetShopPrefs();
        }
        return instance;
    }

    /**
     * Counts entries by splitting on ';', e.g. "a|Install;b|Install" gives 2; an absent or empty
     * value gives 0 rather than the 1 that splitting "" would produce.
     */
    public static int getNewAddedCount() {
        String string = prefs.getString("new_added_widget", "");
        if ("".equals(string)) {
            return 0;
        }
        String[] packs = string.split(";");
        return packs.length;
    }

    public static void clearNewAdded() {
        prefs.edit().remove("new_added_widget").commit();
    }

    /**
     * Entries are stored as "package|Install" joined by ';'; adding "b" to "a|Install" stores
     * "a|Install;b|Install", and an entry already present leaves the value unchanged.
     */
    public static void addNewAddedWidget(String packageName) {
        if (packageName == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(packageName);
        builder.append("|");
        builder.append("Install");

        String string = prefs.getString("new_added_widget", "");
        // Splitting an empty value yields one empty string, which never matches the non-empty
        // entry built above.
        String[] packs = string.split(";");
        for (int i = 0; i < packs.length; i++) {
            if (packs[i].equals(builder.toString())) {
                return;
            }
        }
        if ("".equals(string)) {
            string = builder.toString();
        } else {
            string += ";" + builder.toString();
        }
        prefs.edit().putString("new_added_widget", string).commit();
    }

    public static void removeNewAddedWidget(String packageName) {
        if (packageName == null) {
            return;
        }

        String string = prefs.getString("new_added_widget", "");
        String[] packs = string.split(";");
        StringBuilder builder = new StringBuilder();
        // The trailing '|' keeps matches exact, so removing "com.a" leaves "com.ab|Install" in
        // place; every entry for the package is dropped.
        String removePackageName = packageName + "|";
        for (int i = 0; i < packs.length; i++) {
            if (!packs[i].startsWith(removePackageName)) {
                // A separator goes only between kept entries, so removing the last one stores an
                // empty string rather than deleting the key.
                if (!"".equals(builder.toString())) {
                    builder.append(";");
                }
                builder.append(packs[i]);
            }
        }
        prefs.edit().putString("new_added_widget", builder.toString()).commit();
    }

    public static void markUpdateClicked(String identifier) {
        if (identifier != null) {
            // Marking an update clicked also sets the identifier's new-click flag.
            markNewClicked(identifier);
            prefs.edit().putBoolean("widget_update_click" + identifier, true).commit();
        }
    }

    public static boolean isUpdateClicked(String identifier) {
        // A null identifier, or one never marked, reads as false.
        if (identifier != null) { return prefs.getBoolean("widget_update_click" + identifier, false); }
        return false;
    }

    public static void markNewClicked(String identifier) {
        if (identifier != null) {
            prefs.edit().putBoolean("widget_new_click" + identifier, true).commit();
        }
    }

    public static void saveWidgetType(String identifier, int type) {
        if (identifier != null) {
            // Saving a type likewise sets the new-click flag before storing the type under
            // "widget_type" plus the identifier.
            markNewClicked(identifier);
            prefs.edit().putInt("widget_type" + identifier, type).commit();
        }
    }

    public static void saveInstallAction(String identifier, String action) {
        if (identifier != null && action != null) {
            // The action forms the key and the identifier is the value, so a later save for the
            // same action replaces the earlier identifier.
            prefs.edit().putString("nd.panda.custom.widget.install.action" + action, identifier).commit();
        }
    }

    public static String getInstallAction(String action) {
        // Returns "" when no identifier was saved for the action.
        return prefs.getString("nd.panda.custom.widget.install.action" + action, "");
    }

    public static void removeInstallAction(String action) {
        prefs.edit().remove("nd.panda.custom.widget.install.action" + action).commit();
    }
}
