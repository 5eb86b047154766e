/*
 * Describes one entry in the launcher's widget list. To the WidgetItem name, size, type and icon
 * it adds a package name, view name, version, spans, upgrade state, enable flag and threshold.
 * Static factories build fixed entries: a placeholder (type 1000), a shop entry (type 1003), and
 * built-in views (type 1001) that name a view inside the launcher's own package.
 * DynamicWidgetManager builds type 1004 entries from plugins. Equality and hashing use only
 * package name, widget type and spans, so entries alike in those collapse in hash-based
 * collections. isThresholdExceeded compares an entry's threshold with a limit taken from a list
 * the caller passes in.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.widget.variety.VarietyTemplatesActivity;

import java.util.ArrayList;

/**
 * WidgetInfo 是 ItemInfo 对 Widget 扩展
 */
public class WidgetInfo extends WidgetItem {

    // 显示的名称
    private String displayName = "";
    // 启用
    private boolean enabled = false;
    // 图标
    private Drawable defaultIcon;
    // widget 图标 资源 id
    private int iconResId = -1;
    // 目标 Class
    protected Class targetClass;
    // widget 内部类
    private String viewName;
    // 版本
    private int version;
    private String description;
    protected String layout;
    // 有更新
    private boolean upgradeAvailable;
    // 门槛值
    private int threshold;
    private String extra;
    /**
     * True for each built-in factory entry with a fixed size and for plugin entries passed to
     * markLoaded; the placeholder, shop entry and variety entry leave it false.
     */
    private boolean loaded;

    /**
     * 组件名称
     */
    private ComponentName componentName;

    /**
     * 插件包名称
     */
    protected String packageName;

    /**
     * Defaults: category 1 and item type 10000 (a widget container). Factories of another type,
     * such as the contact item (2023), override it.
     */
    public WidgetInfo() {
        category = 1;
        itemType = 10000;
    }

    public final Drawable getDefaultIcon() {
        // Fetched from the package manager on first call and cached, unless setDefaultIcon has
        // already supplied one.
        if (defaultIcon == null) {
            defaultIcon = AppContextHolder.getContext().getPackageManager().getDefaultActivityIcon();
        }
        return defaultIcon;
    }

    /**
     * Read by DynamicWidgetManager to look up an upgrade hint for the entry's package.
     */
    public final String getPackageName2() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getViewName() {
        return viewName;
    }

    public final void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public final boolean isUpgradeAvailable() {
        return upgradeAvailable;
    }

    /**
     * Set by DynamicWidgetManager when an upgrade hint reports a higher version than the entry's.
     */
    public final void setUpgradeAvailable(boolean upgradeAvailable) {
        this.upgradeAvailable = upgradeAvailable;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getLayout() {
        return layout;
    }

    public final void setLayout(String layout) {
        this.layout = layout;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stays -1 until a factory or useDefaultIconResId sets it; plugin entries carry a drawable in
     * icon instead.
     */
    public final int getIconResId() {
        return iconResId;
    }

    public final void useDefaultIconResId() {
        this.iconResId = R.drawable.widget_default;
    }

    /**
     * The variety factory is the only one here that sets it.
     */
    public final Class getTargetClass() {
        return targetClass;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
        // Mixes the package hash with type and spans, and weights spanY by 31 so that 4x1 and 1x4
        // differ. Example: null package, type 1001, spanX 4, spanY 1 give 31*31 + 1001 + 31 + 4 =
        // 1997. With spanX 1 and spanY 4 the result is 2087.
        return result * prime + widgetType + spanY * prime + spanX;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match, so a DynamicWidgetInfo never equals a plain WidgetInfo with the
        // same package, type and spans. The compared fields match the hashed ones, so equal
        // objects hash alike.
        if (this.getClass() != obj.getClass())
            return false;
        WidgetInfo other = (WidgetInfo) obj;
        // A null package equals only another null package, matching the 0 hash used for null.
        if (packageName == null) {
            if (other.packageName != null)
                return false;
        } else if (!packageName.equals(other.packageName))
            return false;
        if (widgetType != other.widgetType)
            return false;
        else if (spanX != other.spanX)
            return false;
        else if (spanY != other.spanY)
            return false;
        return true;
    }

    // //////////////////////////////////////////create&&init//////////////////////////////////////////////

    /** 占位项 */
    public static WidgetInfo createPlaceholderItem() {
        // Each call builds a new object with no package and an empty size, so it compares only by
        // type and spans.
        WidgetInfo item = new WidgetInfo();
        item.category = 4;
        item.widgetType = 1000;
        item.name = AppContextHolder.getContext().getString(R.string.desktop_icon_widget_title);
        item.icon = AppContextHolder.getContext().getResources().getDrawable(R.drawable.de_add_icon_default);// 加号图标
        item.size = "";
        return item;
    }

    /** 更多项(移动到更多项中) */
    public static WidgetInfo createShopEntry() {
        // Built like the placeholder but with category 5, type 1003 and the "more" icon.
        WidgetInfo item = new WidgetInfo();
        item.category = 5;
        item.widgetType = 1003;
        item.name = AppContextHolder.getContext().getString(R.string.drawer_grid_widget_circle_more);
        item.icon = AppContextHolder.getContext().getResources().getDrawable(R.drawable.de_add_icon_more);
        item.size = "";
        return item;
    }

    /** 流量widget */
    public static WidgetInfo createFlowWidgetItem() {
        // The built-in entries share this pattern. Each has type 1001, the launcher's own package,
        // a view name, a size equal to spanX x spanY that is also added to the name, a threshold,
        // and loaded set to true. Only the threshold values and names differ.
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.widget_flow_name) + "(4x1)";
        item.iconResId = R.drawable.widget_information;
        item.size = "4x1";
        item.viewName = "flow_widget_view";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 4;
        item.spanY = 1;
        item.threshold = 3800;
        item.loaded = true;
        return item;
    }

    /** 省电管家widget */
    public static WidgetInfo createPowerWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.widget_power_name) + "(4x1)";
        item.iconResId = R.drawable.widget_powerwidget;
        item.size = "4x1";
        item.viewName = "widget_powerwidget_4x1";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 4;
        item.spanY = 1;
        item.threshold = 3000;
        item.loaded = true;
        return item;
    }

    /** 百度widget */
    public static WidgetInfo createBaiduWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.widget_baidu_name) + "(4x1)";
        item.iconResId = R.drawable.widget_baidu;
        item.size = "4x1";
        item.viewName = "baidu_widget_view";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 4;
        item.spanY = 1;
        item.threshold = 3000;
        item.loaded = true;
        return item;
    }

    /** 开关widget */
    public static WidgetInfo createSwitchWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.widget_switch_name) + "(4x1)";
        item.iconResId = R.drawable.widget_switch;
        item.size = "4x1";
        item.viewName = "widget_switch_view";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 4;
        item.spanY = 1;
        item.threshold = 3000;
        item.loaded = true;
        return item;
    }

    /** 模拟时钟widget */
    public static WidgetInfo createAnalogClockWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.widget_analogclock_name) + "(2x2)";
        item.iconResId = R.drawable.analog_clock;
        item.size = "2x2";
        item.viewName = "widget_analogclock";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 2;
        item.spanY = 2;
        item.threshold = 3000;
        item.loaded = true;
        return item;
    }

    /** 淘宝widget */
    public static WidgetInfo createTaobaoWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.widget_taobao_name) + "(4x1)";
        item.iconResId = R.drawable.widget_taobao;
        item.size = "4x1";
        item.viewName = "widget_taobao";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 4;
        item.spanY = 1;
        item.threshold = 3520;
        item.loaded = true;
        return item;
    }

    /** 检查当前widget是否超出门槛 */
    public final boolean isThresholdExceeded(ArrayList widgetSupportInfo) {
        // Needs at least two elements; the limit is the second-to-last one, which must be an
        // Integer or the cast throws.
        if (widgetSupportInfo == null || widgetSupportInfo.size() < 2) {
            return false;
        } else {
            int climit = ((Integer) widgetSupportInfo.get(widgetSupportInfo.size() - 2))
                    .intValue();
            // Example: a limit of 3500 is exceeded by the 4x1 flow entry (3800) and not by the
            // power entry (3000). Entries whose threshold stays 0, such as the placeholder, exceed
            // only a negative limit.
            if (this.threshold > climit) {
                return true;
            }
        }
        return false;
    }

    /** 1x1联系人widget */
    public static WidgetInfo createContactWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        // Replaces the item type 10000 set by the constructor; no other factory here changes it.
        item.itemType = 2023;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.recommend_2x2_item) + "(1x1)";// 联系人widget
        item.iconResId = R.drawable.widget_contact_gray;// 联系人灰色图标
        item.size = "1x1";
        item.viewName = "widget_contact_1x1";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 1;
        item.spanY = 1;
        item.threshold = 3520;
        item.loaded = true;
        return item;
    }

    /** 内存管理widget */
    public static WidgetInfo createMemoryCleanWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.widget_memory) + "(1x1)";// 内存加速
        item.iconResId = R.drawable.widget_memory_clean;
        item.size = "1x1";
        item.viewName = "widget_memory_clean_1x1";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 1;
        item.spanY = 1;
        item.threshold = 5000;
        item.loaded = true;
        return item;
    }

    /** 天气widget */
    public static WidgetInfo createWallpaperWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.home_weather_box_txt) + "(1x1)";// 天气
        item.iconResId = R.drawable.widget_wallpaper;
        item.size = "1x1";
        item.viewName = "widget_wallpaper_1x1";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 1;
        item.spanY = 1;
        item.threshold = 5000;
        item.loaded = true;
        return item;
    }

    /** 神机妙算widget */
    public static WidgetInfo createTicketWidgetItem() {
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.rank_shop_ticket_name) + "(1x1)";
        item.iconResId = R.drawable.widget_shopticket;
        item.size = "1x1";
        item.viewName = "ticket_widget_1x1";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = 1;
        item.spanY = 1;
        item.threshold = 5220;
        item.loaded = true;
        return item;
    }

    /** 趣味widget */
    public static WidgetInfo createVarietyWidgetItem(int spanX, int spanY) {
        // Unlike the other built-in entries, the spans come from the caller. Size stays null, the
        // name has no size suffix, loaded stays false and a target class is set.
        WidgetInfo item = new WidgetInfo();
        item.category = 1;
        item.widgetType = 1001;
        item.name = AppContextHolder.getContext().getString(R.string.rank_shop_variety_name);
        item.iconResId = R.drawable.widget_variety_icon;
        item.viewName = "widget_variety";
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.spanX = spanX;
        item.spanY = spanY;
        item.threshold = 5350;
        item.targetClass = VarietyTemplatesActivity.class;
        return item;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    public final void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void markLoaded() {
        // Called by DynamicWidgetManager for each plugin entry it builds.
        this.loaded = true;
    }

    public final void setDefaultIcon(Drawable icon) {
        // Replaces the cached icon; passing null makes the next getDefaultIcon fetch it again from
        // the package manager.
        this.defaultIcon = icon;
    }

    /** A widget of another installed app (its preview comes from that package). */
    public static boolean isSystemWidget(WidgetInfo widgetInfo) {
        return widgetInfo == null? false : widgetInfo.widgetType == 1002;
    }

    /** A widget plugin that is loaded from the dynamic widget folder. */
    public static boolean isDynamicWidget(WidgetInfo widgetInfo) {
        // Type 1004 is the type that DynamicWidgetManager.loadWidgetInfos assigns.
        return widgetInfo == null? false : widgetInfo.widgetType == 1004;
    }

}
