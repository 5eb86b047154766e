/*
 * Pairs each My Phone shortcut type with the activity class it opens and the provider that builds
 * its entry. MyPhoneShortcuts matches requested components against getClassName and calls
 * getProvider().createEntry to build entries. It walks the types in its own fixed order rather
 * than this declaration order. Each provider is created once with the enum and shared by all
 * callers, and APP_MARKET and HOT_PLAY hold the same class name.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerMainActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;
import com.nd.hilauncherdev.myphone.faq.FAQActivity;
import com.nd.hilauncherdev.myphone.myfile.MyFileActivity;
import com.nd.hilauncherdev.safecenter.SafeCenterActivity;
import com.nd.hilauncherdev.shop.MyThemeCenterMain;
import com.nd.quick.activity.AnyshareGuideActivity;

/**
 * 快速开关分类
 */
enum ShortcutType {
    /**
     * 安全中心
     */
    SAFE_CENTER(SafeCenterActivity.class.getName(), new SafeCenterProvider()),
    /**
     * 文件共享(文件快传)
     */
    ANYSHARE(AnyshareGuideActivity.class.getName(), new AnyshareGuideProvider()),
    /**
     * 流量监控
     */
    FLOW_MONITORING("com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity", new FlowMonitoringProvider()),
    /**
     * 我的主题
     */
    MY_THEME_CENTER(MyThemeCenterMain.class.getName(), new MyThemeCenterProvider()),
    /**
     * 运行设置
     */
    RUNNING("com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity", new RunningProvider()),
    /**
     * 文件备份
     */
    BACKUP("com.nd.hilauncherdev.myphone.backup.MyBackupActivity", new BackupProvider()),
    /**
     * 电池
     */
    POWER(MyBatteryActivity.class.getName(), new PowerProvider()),
    /**
     * 我的文件(SD卡管理)
     */
    SD(MyFileActivity.class.getName(), new SdProvider()),
    /**
     * 我的手机主题商店
     */
    THEME_SHOP(ThemeShopMainActivity.class.getName(), new ThemeShopProvider()),
    /**
     * 应用管理
     */
    APP_MANAGER(AppManagerMainActivity.class.getName(), new AppManagerProvider()),
    /**
     * 常见问题
     */
    FAQ(FAQActivity.class.getName(), new FaqProvider()),
    /**
     * 私有空间
     */
    PRIVACY_ZONE("com.nd.hilauncherdev.privatezone.EntranceActivity", new PrivacyZoneProvider()),

    /**
     * 应用市场
     */
    APP_MARKET("com.nd.hilauncherdev.appstore.AppStoreSwitchActivity", new AppMarketProvider()),

    /**
     * 热门游戏
     */
    HOT_PLAY("com.nd.hilauncherdev.appstore.AppStoreSwitchActivity", new HotPlayProvider()),;

    /**
     * Compared by exact string equality with ComponentName.getClassName(), so it must be the fully
     * qualified name. Some values are literals and others come from Class.getName().
     */
    private String className;
    /**
     * A single shared instance per type; the providers shown keep no fields, so sharing them
     * carries no state.
     */
    private ShortcutProvider provider;

    private ShortcutType(String className, ShortcutProvider provider) {
        this.className = className;
        this.provider = provider;
    }

    public final ShortcutProvider getProvider() {
        return provider;
    }

    public final String getClassName() {
        return className;
    }
}
