/*
 * Static helpers that build, classify and remove launcher widget items from a table keyed by item
 * type, whose rows hold a view name, a widget key, a span, an inflate flag and a layout.
 * createView turns an item into a view by its type, and resolveWidgetType first rewrites a
 * container's type from its title so the same table applies. putItemTypeAndSpan maps a widget key
 * back to a type and span in ContentValues. The favorites table is written and cleared here, two
 * view names become shortcut views, and removeWidget releases or notifies a widget as its item
 * goes.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.widget.PandaWidgetHelper;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.LauncherAppWidgetHost;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.menu.personal.assist.PhoneCallActivity;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;
import com.nd.hilauncherdev.widget.baidu.WidgetView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LauncherWidgetHelper {
    // itemType -> {view name, widget key, spanX, spanY, inflate directly, layout id}
    static Map widgetInfos = new HashMap();

    static {
        // Rows are looked up three ways: by type key in createView and isBuiltInWidgetType, by the
        // view name at index 0 in resolveWidgetType, and by the widget key at index 1 in
        // putItemTypeAndSpan. A new row therefore needs all six values in this order, with the
        // boxed types those lookups cast to.
        widgetInfos.put(2020, new Object[]{"baidu_widget_view", "widget_baidu", 4, 1, false, R.layout.baidu_widget_view});
        widgetInfos.put(2019, new Object[]{"widget_powerwidget_4x1", "widget_power", 4, 1, true, R.layout.widget_powerwidget_4x1});
        widgetInfos.put(2021, new Object[]{"widget_powerwidget_4x2", "widget_power_4x2", 4, 2, true, R.layout.widget_powerwidget_4x2});
        widgetInfos.put(2018, new Object[]{"widget_memory_clean_2x1", "widget_cleaner", 2, 1, true, R.layout.widget_memory_clean_2x1});
        widgetInfos.put(2025, new Object[]{"widget_wallpaper_1x1", "widget_wallpaper_1x1", 1, 1, true, R.layout.widget_wallpaper_1x1});
        widgetInfos.put(2031, new Object[]{"ticket_widget_1x1", "ticket_widget_1x1", 1, 1, true, R.layout.ticket_widget_1x1});
        widgetInfos.put(2024, new Object[]{"widget_memory_clean_1x1", "widget_cleaner_1x1", 1, 1, true, R.layout.widget_memory_clean_1x1});
        widgetInfos.put(1007, new Object[]{"widget_switch_view", "widget_toggler", 4, 1, true, R.layout.widget_switch_view});
        widgetInfos.put(1000, new Object[]{"widget_analogclock", "", 2, 2, true, R.layout.widget_analogclock});
        widgetInfos.put(2022, new Object[]{"widget_taobao", "widget_taobao", 4, 1, true, R.layout.widget_taobao});
        widgetInfos.put(2027, new Object[]{"widget_h7n9", "", 4, 2, true, R.layout.widget_h7n9});
        widgetInfos.put(2028, new Object[]{"flow_widget_view", "widget_flow_4x1", 4, 1, true, R.layout.flow_widget_view});
        widgetInfos.put(2032, new Object[]{"widget_variety", "widget_variety_4x4", 2, 2, true, R.layout.widget_variety});
    }

    public static View createView(BaseItemInfo item, Launcher launcher) {
        View view;
        switch (item.itemType) {
            // Type 2020 needs its own branch because its table row has the inflate flag false, so
            // the default branch would return null for it. Here a search layout is inflated and
            // given the launcher, and its marquee child is prepared and attached to the workspace
            // before the item is set as the tag.
            case 2020:
                // By name: the released ids 2130903073/2131165337 are the alarm's list dialog here.
                view = LayoutInflater.from(launcher).inflate(R.layout.search_widget_view, null);
                ((WidgetView) view).setLauncher(launcher);
                MarqueeView marqueeView = (MarqueeView) view.findViewById(R.id.kk_clock_marquee);
                ViewUtils.prepareView(marqueeView);
                marqueeView.setWorkspace((Workspace) launcher.workspace);
                marqueeView.registerWorkspace();
                view.setTag(item);
                break;
            // These two types are not in the table, and their views come from LauncherViewFactory.
            case 10000:
            case 1012:
                view = LauncherViewFactory.createWidgetView(launcher, item);
                break;
            default:
                view = null;
                // In the table path, type 2019 finds a row with the flag true and inflates
                // widget_powerwidget_4x1 with no parent, tagged with the item. An unknown type, or
                // a row whose flag is false, leaves view null, and the caller gets null.
                Object[] info = (Object[]) widgetInfos.get(item.itemType);
                if (info != null && ((Boolean) info[4]).booleanValue()) {
                    int intValue = ((Integer) info[5]).intValue();
                    view = LayoutInflater.from(launcher).inflate(intValue, null);
                    view.setTag(item);
                    break;
                }
        }
        return view;
    }

    /** Whether the item type is one of the built-in widgets above (the type their rows are stored under). */
    public static boolean isBuiltInWidgetType(int itemType) {
        // Types 10000 and 1012, which createView can build, are not keys here, so this returns
        // false for them.
        return widgetInfos.containsKey(itemType);
    }

    public static View resolveWidgetType(BaseItemInfo itemInfo, Launcher launcher) {
        // Only container items are re-typed: the first row whose view name equals the title
        // overwrites itemType on the passed item itself. All view names are distinct, so iteration
        // order does not matter. For example, the title widget_taobao sets type 2022, which
        // createView then inflates; a title with no match keeps the old type.
        if (itemInfo instanceof ItemContainerInfo) {
            String name = ((ItemContainerInfo) itemInfo).title;
            for (Map.Entry entry : (Set<Map.Entry>) widgetInfos.entrySet()) {
                if (((Object[]) entry.getValue())[0].equals(name)) {
                    itemInfo.itemType = (Integer) entry.getKey();
                    break;
                }
            }
        }
        return createView(itemInfo, launcher);
    }

    public static View createSpecialWidgetView(BaseLauncher baseLauncher, WidgetInfo widgetInfo) {
        View view;
        // The contact shortcut goes on the workspace's current screen at the widget's cell and
        // span, with an empty Intent. Its icon view is stored in the launcher's clickView before a
        // contact pick is started with request code 11003, and it is returned at once, before any
        // contact is chosen. The cast to Launcher throws ClassCastException for any other
        // BaseLauncher.
        if ("widget_contact_1x1".equals(widgetInfo.getViewName())) {
            if ((ViewGroup) baseLauncher.workspace.getChildAt(baseLauncher.workspace.getCurrentScreen()) == null) {
                baseLauncher.workspace.getChildAt(0);
            }
            int screen = baseLauncher.workspace.getCurrentScreen();
            ShortcutInfo shortcutInfo = new ShortcutInfo();
            shortcutInfo.container = widgetInfo.container;
            shortcutInfo.title = AppContextHolder.getApplicationContext().getString(R.string.widget_contact_title);
            shortcutInfo.intent = new Intent();
            shortcutInfo.itemType = 1;
            shortcutInfo.customIcon = true;
            shortcutInfo.spanX = widgetInfo.spanX;
            shortcutInfo.spanY = widgetInfo.spanY;
            shortcutInfo.cellX = widgetInfo.cellX;
            shortcutInfo.cellY = widgetInfo.cellY;
            shortcutInfo.screen = screen;
            IconMaskTextView iconView = ShortcutViewFactory.createIconView(baseLauncher, shortcutInfo.title, shortcutInfo);
            ((Launcher) baseLauncher).clickView = iconView;
            ActivityLauncher.startActivityForResultSafely(baseLauncher, new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 11003);
            view = iconView;
        } else if ("widget_check_points".equals(widgetInfo.getViewName())) {
            Intent intent = new Intent();
            intent.setClass(baseLauncher, PhoneCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isCalled", true);
            intent.putExtra("isCheckPoint", true);
            intent.putExtra("isAutoOpen", true);
            int screen = baseLauncher.workspace.getCurrentScreen();
            ShortcutInfo shortcutInfo2 = new ShortcutInfo();
            shortcutInfo2.container = widgetInfo.container;
            shortcutInfo2.title = baseLauncher.getResources().getString(R.string.widget_check_points_title);
            shortcutInfo2.intent = intent;
            shortcutInfo2.itemType = 1;
            shortcutInfo2.customIcon = true;
            shortcutInfo2.spanX = widgetInfo.spanX;
            shortcutInfo2.spanY = widgetInfo.spanY;
            shortcutInfo2.cellX = widgetInfo.cellX;
            shortcutInfo2.cellY = widgetInfo.cellY;
            shortcutInfo2.screen = screen;
            shortcutInfo2.icon = BitmapFactory.decodeResource(baseLauncher.getResources(), R.drawable.widget_check_points_preview);
            shortcutInfo2.iconResource = Intent.ShortcutIconResource.fromContext(baseLauncher, R.drawable.widget_check_points_preview);
            view = ShortcutViewFactory.createShortcutView(baseLauncher, shortcutInfo2);
        } else {
            view = null;
        }
        return view;
    }

    public static boolean insertWidgetItem(SQLiteDatabase database, ContentValues contentValues) {
        // The row id returned by insert is not checked, so the result is true either way.
        database.insert(LauncherProvider.favoritesTable, null, contentValues);
        return true;
    }

    /**
     * Writes itemType into the values and returns {spanX, spanY} from the first row whose widget
     * key matches; for example, widget_power_4x2 gives itemType 2021 and {4, 2}. Each non-empty
     * key appears in one row only, so for those keys HashMap order does not change the result.
     */
    public static int[] putItemTypeAndSpan(ContentValues contentValues, String key) {
        int[] span;
        for (Map.Entry entry : (Set<Map.Entry>) widgetInfos.entrySet()) {
            if (((Object[]) entry.getValue())[1].equals(key)) {
                contentValues.put("itemType", (Integer) entry.getKey());
                span = new int[]{(Integer) ((Object[]) entry.getValue())[2], (Integer) ((Object[]) entry.getValue())[3]};
                return span;
            }
        }
        // No match, including a null key, stores itemType -1 and returns {0, 0}.
        contentValues.put("itemType", Integer.valueOf(-1));
        span = new int[2];
        return span;
    }

    public static void deleteWidgetsByPackage(SQLiteDatabase database, String packageName) {
        try {
            String selection = "iconPackage=?";
            // String.valueOf on a null package name gives the text null, so the query then matches
            // rows whose iconPackage equals that text.
            String[] selectionArgs = new String[]{String.valueOf((Object) packageName)};
            // For this one package, rows are matched by icon resource instead. In LIKE each
            // underscore matches any single character and % matches any run, so every iconResource
            // beginning with that prefix is deleted.
            if ("com.nd.weather.widget".equals(packageName)) {
                selection = "iconResource like 'weather_widget_panda_%'";
                selectionArgs = null;
            }
            database.delete(LauncherProvider.favoritesTable, selection, selectionArgs);
        } catch (Exception e) {
            Log.e("LauncherWidgetHelper", e.toString());
        }
    }

    public static String getWidgetDisplayName(String packageName) {
        // Maps eleven fixed package names to display names; an empty name or any other package
        // gives an empty string.
        if (StringUtils.isEmpty(packageName)) {
            return "";
        }
        if ("com.zdworks.android.zdclock".equals(packageName)) {
            return "正点闹钟";
        }
        if ("com.nd.android.widget.pandahome.weibo".equals(packageName)) {
            return "91微博小助手";
        }
        if ("com.sds.android.ttpod".equals(packageName)) {
            return "天天动听";
        }
        if ("com.yoka.magazine".equals(packageName)) {
            return "杂志gogogo";
        }
        if ("com.nd.weather.widget".equals(packageName)) {
            return "91黄历天气";
        }
        if ("com.netease.newsreader.activity".equals(packageName)) {
            return "网易新闻";
        }
        if ("com.example.widgetfornine".equals(packageName)) {
            return "搜狐新闻";
        }
        if ("com.wcc".equals(packageName)) {
            return "我查查";
        }
        if ("com.douguo.recipewidget".equals(packageName)) {
            return "豆果美食";
        }
        if ("dopool.player".equals(packageName)) {
            return "手机电视";
        }
        return "com.youloft.calendar.wnl".equals(packageName) ? "历年历" : "";
    }

    public static void removeWidget(Launcher launcher, ItemInfo itemInfo, View view) {
        // A null launcher or item does nothing. Container items are tested first, so they take the
        // notify path and their appWidgetId is never passed to deleteAppWidgetId; the notify
        // happens only when the view is a PandaWidgetViewContainer. Other BaseItemInfo items free
        // their id through the launcher's widget host when it exists, and an item of neither kind
        // keeps its hostView.
        if (launcher != null && itemInfo != null) {
            if (itemInfo instanceof ItemContainerInfo) {
                ItemContainerInfo itemContainerInfo = (ItemContainerInfo) itemInfo;
                if (view != null && (view instanceof PandaWidgetViewContainer)) {
                    PandaWidgetHelper.notifyRemoved(((PandaWidgetViewContainer) view).getWidgetView(), itemContainerInfo.appWidgetId);
                }
                ((BaseItemInfo) itemInfo).hostView = null;
            } else if (itemInfo instanceof BaseItemInfo) {
                BaseItemInfo baseItemInfo = (BaseItemInfo) itemInfo;
                LauncherAppWidgetHost hostProxy = launcher.getReceiverHelper();
                if (hostProxy != null) {
                    hostProxy.deleteAppWidgetId(baseItemInfo.appWidgetId);
                }
                ((BaseItemInfo) itemInfo).hostView = null;
            }
        }
    }

    public static boolean isWeatherPanda(ItemInfo itemInfo) {
        // Takes the name from a container's title or a WidgetInfo's view name. Any other item, or
        // a null name, gives false, and only the exact names weather_widget_panda_4x2 and
        // weather_widget_panda_4x1 give true.
        boolean result = false;
        if (itemInfo == null) {
            return false;
        }
        String name = null;
        if (itemInfo instanceof ItemContainerInfo) {
            name = ((ItemContainerInfo) itemInfo).title;
        } else if (itemInfo instanceof WidgetInfo) {
            name = ((WidgetInfo) itemInfo).getViewName();
        }
        if (name == null) {
            return false;
        }
        if ("weather_widget_panda_4x2".equals(name) || "weather_widget_panda_4x1".equals(name)) {
            result = true;
        }
        return result;
    }
}
