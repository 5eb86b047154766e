/*
 * Builds the list of My Phone shortcut entries and finds a single entry by activity component.
 * getAllEntries, findByComponent and findByIntent all go through collectMatching. That method
 * walks a fixed order of ShortcutType values and hands each one to addIfMatches, which asks the
 * type's provider for an entry and decides whether the walk ends. getDefaultEntries uses the same
 * helper with no component and picks one of three fixed lists by tablet and feature checks. The
 * create*Entry methods build the entries that several providers delegate to, and the is*Entry
 * checks recognise an entry by its component's class name.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.LauncherFeatures;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速开关
 */
public final class MyPhoneShortcuts {
    /**
     * These are intent URIs in the #Intent;...;end form that Intent.parseUri reads, each naming an
     * activity in this app's package. The package part is joined in when the class is first
     * initialized, so AppContextHolder.packageName must already be set by then.
     */
    public static final String themeShopIntent = "#Intent;component="
            + AppContextHolder.packageName + "/com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;end";

    public static final String appManagerIntent = "#Intent;component="
            + AppContextHolder.packageName
            + "/com.nd.hilauncherdev.myphone.appmanager.AppManagerMainActivity;end";

    public static final String faqIntent = "#Intent;component="
            + AppContextHolder.packageName + "/com.nd.hilauncherdev.myphone.faq.FAQActivity;end";

    public static final String myCleanerIntent = "#Intent;component="
            + AppContextHolder.packageName
            + "/com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity;end";

    /**
     * launchFlags=0x10000000 is the value of Intent.FLAG_ACTIVITY_NEW_TASK. This URI and every one
     * after it starts its activity in a new task, while the four above carry no launch flags.
     */
    public static final String appStoreSwitchIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName
            + "/com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;end";

    /**
     * This has the same target as myCleanerIntent and differs only by the new-task flag.
     */
    public static final String myCleanerLaunchIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName
            + "/com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity;end";

    public static final String privateZoneIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName + "/com.nd.hilauncherdev.privatezone.EntranceActivity;end";
    public static final String myFileIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName
            + "/com.nd.hilauncherdev.myphone.myfile.MyFileActivity;end";
    public static final String myBatteryIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName
            + "/com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;end";
    public static final String safeCenterIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName
            + "/com.nd.hilauncherdev.safecenter.SafeCenterActivity;end";
    public static final String anyshareGuideIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName
            + "/com.nd.quick.activity.AnyshareGuideActivity;end";
    /**
     * The class name here matches the one ShortcutType.FLOW_MONITORING holds, as the other URIs do
     * for their screens.
     */
    public static final String flowMonitoringIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName + "/com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity;end";
    public static final String myBackupIntent = "#Intent;launchFlags=0x10000000;component="
            + AppContextHolder.packageName
            + "/com.nd.hilauncherdev.myphone.backup.MyBackupActivity;end";

    /**
     * 获取我的手机界面所有的快捷开关
     */
    public static List getAllEntries(Context context) {
        // A null component makes addIfMatches return false for every type, so the whole chain in
        // collectMatching runs. The list then holds one entry per type for all 14 types, minus
        // THEME_SHOP and MY_THEME_CENTER in simple mode and any type whose provider returns null.
        return collectMatching(context, null);
    }

    /**
     * 符合条件时添加快捷开关；按组件查找且命中时返回true，用于结束查找
     */
    private static boolean addIfMatches(List list, ComponentName component, String className,
            Context context, ShortcutType type, boolean showInSimpleMode) {

        boolean matches = false;

        // A null component means list mode, where every type qualifies. Otherwise only the type
        // whose class name equals the requested one does. className is non-null here because
        // collectMatching returns early when it would be null.
        if (component == null || className.equals(type.getClassName())) {
            // Types passed with showInSimpleMode=false are built only outside simple mode. For
            // example, THEME_SHOP in simple mode adds nothing, yet on a component lookup the
            // method still reports a match, so the search ends with an empty list.
            if (showInSimpleMode || !AppContextHolder.isSimpleMode()) {
                final ShortcutInfo info = type.getProvider().createEntry(context);
                // A null entry from a provider is skipped rather than added.
                if (info != null) {
                    list.add(info);
                }
            }

            // Only a real component lookup ends the chain. In list mode this stays false, so every
            // later type is still tried.
            matches = component != null;
        }
        return matches;
    }

    /**
     * Returns null only when the component has no class name; otherwise it returns a new list,
     * possibly empty.
     */
    private static List collectMatching(Context context, ComponentName component) {
        String className = null;
        // With no component, className stays null and addIfMatches never reads it.
        if (component != null) {
            className = component.getClassName();
            if (className == null) {
                return null;
            }
        }

        final List entries = new ArrayList();

        // The empty branches exist only to stop at the first true result. This order sets the list
        // order for getAllEntries and the priority of component lookups. APP_MARKET and HOT_PLAY
        // share AppStoreSwitchActivity, so a lookup for that class stops at APP_MARKET and returns
        // its entry.
        if (addIfMatches(entries, component, className, context, ShortcutType.SAFE_CENTER, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.ANYSHARE, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.FLOW_MONITORING, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.MY_THEME_CENTER, false)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.RUNNING, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.BACKUP, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.POWER, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.SD, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.THEME_SHOP, false)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.APP_MANAGER, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.FAQ, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.APP_MARKET, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.HOT_PLAY, true)) {
        } else if (addIfMatches(entries, component, className, context, ShortcutType.PRIVACY_ZONE, true)) {
        }

        // On a component lookup this list has at most one entry, since only the matching type adds
        // and the walk then stops.
        return entries;
    }

    /**
     * Every call passes a null component, so no call stops its chain and every listed type is
     * added, subject to simple mode and non-null provider results.
     */
    public static List getDefaultEntries(Context context) {
        final List entries = new ArrayList();
        // Tablets get 10 types: the full list without MY_THEME_CENTER, FAQ, APP_MARKET and
        // HOT_PLAY.
        if (AppContextHolder.isTabletDevice()) {
            if (addIfMatches(entries, null, null, context, ShortcutType.SAFE_CENTER, true)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.ANYSHARE, true)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.FLOW_MONITORING, true)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.RUNNING, true)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.BACKUP, true)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.POWER, true)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.SD, true)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.THEME_SHOP, false)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.APP_MANAGER, true)) {
            } else if (addIfMatches(entries, null, null, context, ShortcutType.PRIVACY_ZONE, true)) {
            }
        } else {
            // Phones without feature 3 get 11 types, which is the tablet list with FAQ inserted
            // before PRIVACY_ZONE.
            if (!LauncherFeatures.isFeatureEnabled(3)) {
                if (addIfMatches(entries, null, null, context, ShortcutType.SAFE_CENTER, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.ANYSHARE, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.FLOW_MONITORING, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.RUNNING, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.BACKUP, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.POWER, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.SD, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.THEME_SHOP, false)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.APP_MANAGER, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.FAQ, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.PRIVACY_ZONE, true)) {
                }
            } else {
                // With feature 3 enabled, SAFE_CENTER, BACKUP and PRIVACY_ZONE are dropped and
                // APP_MARKET and HOT_PLAY are appended, giving 10 types.
                if (addIfMatches(entries, null, null, context, ShortcutType.ANYSHARE, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.FLOW_MONITORING, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.RUNNING, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.POWER, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.SD, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.THEME_SHOP, false)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.APP_MANAGER, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.FAQ, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.APP_MARKET, true)) {
                } else if (addIfMatches(entries, null, null, context, ShortcutType.HOT_PLAY, true)) {
                }
            }
        }

        return entries;
    }

    /**
     * 根据Intent获取快捷开关
     */
    public static ShortcutInfo findByIntent(Context context, Intent intent) {
        // A null intent yields null. An intent with no component hands null on, which puts
        // collectMatching in list mode, so the first entry of the full list comes back.
        return intent != null ? findByComponent(context, intent.getComponent()) : null;
    }

    /**
     * 根据组建获取快捷开关
     */
    public static ShortcutInfo findByComponent(Context context, ComponentName component) {
        List list = collectMatching(context, component);
        // The result is null when no type matches, when simple mode hid the matched type, when its
        // provider returned null, or when collectMatching returned null for a component without a
        // class name.
        return list != null && list.size() > 0 ? (ShortcutInfo) list.get(0) : null;
    }

    /**
     * 创建电池详情快捷开关
     */
    public static ShortcutInfo createBatteryEntry(Context context) {
        // Unlike the other builders, this one takes its icon from the current theme when it can
        // and records which source was used in customIcon.
        ShortcutInfo entry = new ShortcutInfo();

        entry.title = context.getText(R.string.my_phone_view_battery);

        entry.intent = new Intent();
        // The target comes from ShortcutType.POWER, the same class isBatteryEntry tests for.
        entry.intent.setClassName(context, ShortcutType.POWER.getClassName());

        entry.componentName = entry.intent.getComponent();
        entry.itemType = 2012;

        Drawable iconDrawable = ThemeManager.getInstance().getCurrentTheme().getIconTheme().getDrawable(
                "com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity", false);
        // With no themed drawable, the icon comes from the default resolver and customIcon is
        // cleared so callers can tell the two sources apart.
        if (iconDrawable == null) {
            // build-in style: use default icon theme
            entry.customIcon = false;
            // entry.intent is already set above, and resolveIcon takes it as its only argument, so
            // that assignment must stay first.
            entry.icon = AppContextHolder.getIconResolver().resolveIcon(entry.intent);
        } else {
            // theme style
            entry.customIcon = true;
            entry.icon = BitmapUtils.drawableToBitmap(iconDrawable);
        }
        return entry;
    }

    /**
     * 创建主题商店快捷开关
     */
    public static ShortcutInfo createThemeShopEntry(Context context) {

        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_android_pandahome2_manage_shop_themeshopmainactivity");
        shortcutInfo.title = context.getText(R.string.theme_title);
        shortcutInfo.intent = new Intent();
        shortcutInfo.intent.setClassName(context, ShortcutType.THEME_SHOP.getClassName());
        // Adds the boolean extra fromMyPhone=true, as FaqProvider does.
        shortcutInfo.intent.putExtra("fromMyPhone", true);
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }

    /**
     * 创建私密空间快捷开关
     */
    public static ShortcutInfo createPrivacyZoneEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        // Here the intent is built and attached before IconLoader.loadIcon receives the entry, as
        // in the app market and hot games builders.
        final Intent intent = new Intent();
        intent.setClassName(context, ShortcutType.PRIVACY_ZONE.getClassName());
        shortcutInfo.intent = intent;
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_privatezone_entranceactivity");
        // The title is resolved with getString, as in the app market and hot games builders, where
        // most builders here use getText.
        shortcutInfo.title = context.getString(R.string.privacy_zone);
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;

        return shortcutInfo;
    }

    /**
     * 创建应用市场快捷开关
     */
    public static ShortcutInfo createAppMarketEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        final Intent intent = new Intent();
        intent.setClassName(context, ShortcutType.APP_MARKET.getClassName());
        // APP_MARKET and HOT_PLAY target the same AppStoreSwitchActivity, and the MYACTION extra
        // (0 here, 10 for hot games) is what tells the two launches apart.
        intent.putExtra("MYACTION", 0);
        // setFlags replaces any flags with FLAG_ACTIVITY_CLEAR_TOP. If that activity is already in
        // the task, the activities above it are finished and it receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutInfo.intent = intent;
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "myphone_app_store");
        shortcutInfo.title = context.getString(R.string.title_menu_appStore);
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }

    /**
     * 创建热门游戏快捷开关
     */
    public static ShortcutInfo createHotPlayEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        final Intent intent = new Intent();
        intent.setClassName(context, ShortcutType.HOT_PLAY.getClassName());
        // The value 10 for MYACTION separates this launch from the app market one, which sends 0
        // to the same activity.
        intent.putExtra("MYACTION", 10);
        // It uses the same clear-top flag as the app market entry, so both reuse a running
        // AppStoreSwitchActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutInfo.intent = intent;
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "app_market_app_icon_play");
        shortcutInfo.title = context.getString(R.string.app_market_hot_top);
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }

    /**
     * 创建我的手机流量监控快捷开关
     */
    public static ShortcutInfo createFlowMonitoringEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_myphone_nettraffic_flowmonitoringactivity");
        shortcutInfo.title = context.getText(R.string.gesture_flow_title);
        final Intent intent = new Intent();
        // The class comes from ShortcutType.FLOW_MONITORING, which holds it as a string literal.
        intent.setClassName(context, ShortcutType.FLOW_MONITORING.getClassName());
        shortcutInfo.intent = intent;
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }

    /**
     * 创建我的手机我的主题快捷开关
     */
    public static ShortcutInfo createMyThemeCenterEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_shop_mythemecentermain");
        shortcutInfo.title = context.getText(R.string.menu_my_theme_center_not_del);
        shortcutInfo.intent = new Intent();
        // The class comes from ShortcutType.MY_THEME_CENTER, the one type besides THEME_SHOP that
        // is left out in simple mode.
        shortcutInfo.intent.setClassName(context, ShortcutType.MY_THEME_CENTER.getClassName());
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }

    /**
     * 是否是电池快捷开关
     */
    public static boolean isBatteryEntry(ShortcutInfo shortcutInfo) {
        // A null entry or one without a component is never a battery entry.
        if (shortcutInfo == null || shortcutInfo.componentName == null) {
            return false;
        } else {
            // The literal must stay equal to ShortcutType.POWER's class name, or entries built by
            // createBatteryEntry stop being recognised.
            return "com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity".equals(shortcutInfo.componentName
                    .getClassName());
        }
    }

    /**
     * 是否是主题商店快捷开关
     */
    public static boolean isThemeShopEntry(ShortcutInfo shortcutInfo) {
        if (shortcutInfo == null || shortcutInfo.componentName == null) {
            return false;
        } else {
            // The literal matches ShortcutType.THEME_SHOP's class name, so entries from
            // createThemeShopEntry pass this test.
            return "com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity".equals(shortcutInfo.componentName
                    .getClassName());
        }
    }

    /**
     * 是否是隐私空间快捷开关
     */
    public static boolean isPrivacyZoneEntry(ShortcutInfo shortcutInfo) {
        if (shortcutInfo == null || shortcutInfo.componentName == null) {
            return false;
        } else {
            // The literal matches ShortcutType.PRIVACY_ZONE's class name. isPrivacyZoneHidden
            // relies on this test.
            return "com.nd.hilauncherdev.privatezone.EntranceActivity".equals(shortcutInfo.componentName.getClassName());
        }
    }

    /**
     * 是否隐藏隐私空间快捷开关
     */
    public static boolean isPrivacyZoneHidden(ShortcutInfo shortcutInfo) {
        // Entries other than the privacy zone are never reported hidden, and neither are null
        // ones, since isPrivacyZoneEntry rejects them.
        if (isPrivacyZoneEntry(shortcutInfo)) {
            // It reads through LauncherConfig's context, not a caller's, and falls back to false
            // when the hide flag was never stored.
            SharedPreferences sp = LauncherConfig.getContext().getSharedPreferences(
                    "private_zone_config", Context.MODE_PRIVATE);
            return sp.getBoolean("key_private_zone_hide", false);
        } else {
            return false;
        }
    }

}
