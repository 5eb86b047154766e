/*
 * Static lookup tables keyed by the type codes that the rule subclasses produce. widgetInfos gives
 * a widget's layout name and an optional column and row span. resourceIds gives a string resource
 * or an item resource value. activityInfos gives a title and an Activity to launch, and layerOrder
 * ranks some widget types. All four are LinkedHashMaps filled once in static initializers, so
 * iteration follows insertion order.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import com.baidu.android.launcher.R;
import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerMainActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;
import com.nd.hilauncherdev.myphone.myfile.MyFileActivity;
import com.nd.hilauncherdev.safecenter.SafeCenterActivity;
import com.nd.quick.activity.AnyshareGuideActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 卓面项映射记录类
 * 
 */
public final class WidgetRegistry {

	/**
	 * 卓面小部件类型MAP
	 * 
	 * key=卓面小部件TYPE
	 * 
	 * value=Object[]，顺序分别为:
	 * 
	 * 0-项目名称，1-项目所占列数，2-项目所占行数（后两项可省略）
	 * 
	 */
	public static final Map widgetInfos = new LinkedHashMap();
	
	static {	
		
		// This entry holds only a name, so readers must check the array length before reading a
		// span at index 1 or 2.
		widgetInfos.put(10000, new Object[] {
				"weather_widget_panda_4x1"});//天气系统小部件
		
		// Arrays hold name, columns and rows.
		widgetInfos.put(2020, new Object[] {
				"baidu_widget_view",
				4,
				1});//百度小部件占4*1大小

		widgetInfos.put(2019, new Object[] {
				"widget_powerwidget_4x1",
				4,
				1});
		
		// Differs from 2019 only in its row span, 2 instead of 1.
		widgetInfos.put(2021, new Object[] {
				"widget_powerwidget_4x2",
				4,
				2});

		widgetInfos.put(2018, new Object[] {
				"widget_memory_clean_2x1",
				2,
				1});

		// 2025 and 2024 are the targets of resourceIds keys 10002 and 10001.
		widgetInfos.put(2025, new Object[] {
				"widget_wallpaper_1x1",
				1,
				1});
		
		widgetInfos.put(2024, new Object[] {
				"widget_memory_clean_1x1",
				1,
				1});

		widgetInfos.put(1007, new Object[] {
				"widget_switch_view",
				4,
				1});
		
		widgetInfos.put(1000, new Object[] {
				"widget_analogclock",
				1,
				1});

        widgetInfos.put(2028,new Object[] {
                "flow_widget_view",
                1,
                1});

        widgetInfos.put(2032,new Object[] {
                "widget_variety",
                1,
                1});

	};

	/**
	 * 卓面资源类型MAP
	 * 
	 * key=卓面资源TYPE，value=对应的资源ID或类型值
	 */
	public static final Map resourceIds = new LinkedHashMap();

	/**
	 * 卓面功能项MAP
	 * 
	 * key=卓面资源TYPE，value=Object[]：0-标题资源ID，1-启动的Activity类名；
	 * 只有一项时为"包名|类名"
	 */
	public static final Map activityInfos = new LinkedHashMap();

	static {
		// Keys 0 to 24 map to the widgets' name strings.
		resourceIds.put(0, R.string.move_desk_widget_name_0);
		resourceIds.put(1, R.string.move_desk_widget_name_1);
		resourceIds.put(2, R.string.move_desk_widget_name_2);
		resourceIds.put(3, R.string.move_desk_widget_name_3);
		resourceIds.put(4, R.string.move_desk_widget_name_4);
		resourceIds.put(5, R.string.move_desk_widget_name_5);
		resourceIds.put(6, R.string.move_desk_widget_name_6);
		resourceIds.put(7, R.string.move_desk_widget_name_7);
		resourceIds.put(8, R.string.move_desk_widget_name_8);
		resourceIds.put(9, R.string.move_desk_widget_name_9);
		resourceIds.put(10, R.string.move_desk_widget_name_10);
		// Not every key from 0 to 24 uses a move_desk_widget_name string: 11, 14, 15, 17, 20 and
		// 21 point at other strings.
		resourceIds.put(11, R.string.game_store_title);
		resourceIds.put(12, R.string.move_desk_widget_name_12);
		resourceIds.put(13, R.string.move_desk_widget_name_13);
		resourceIds.put(14, R.string.sys_data_connection);
		resourceIds.put(15, R.string.sys_ring_mode);
		resourceIds.put(16, R.string.move_desk_widget_name_16);
		resourceIds.put(17, R.string.app_store_title);
		resourceIds.put(18, R.string.move_desk_widget_name_18);
		resourceIds.put(19, R.string.move_desk_widget_name_19);
		resourceIds.put(20, R.string.scene_exit_scene);
		resourceIds.put(21, R.string.settings_advanced_move_home_icon_title);
		resourceIds.put(22, R.string.move_desk_widget_name_22);
		resourceIds.put(23, R.string.move_desk_widget_name_23);
		resourceIds.put(24, R.string.move_desk_widget_name_24);
		// Keys 1003, 1004 and 1001 take item resource constants from LauncherItemInfo, while 1002
		// and 1005 map to themselves.
		resourceIds.put(1003, LauncherItemInfo.ITEM_RES_1003);
		resourceIds.put(1004, LauncherItemInfo.ITEM_RES_1004);
		resourceIds.put(1001, LauncherItemInfo.ITEM_RES_1001);
		resourceIds.put(1002, 1002);
		resourceIds.put(1005, 1005);

		// These two keys point at widgetInfos keys, not resources; in the rule subclasses a 2024
		// widget in the source removes 10001 from itemTypeOrder.
		resourceIds.put(10001, 2024); 	//1*1 内存优化小部件
		resourceIds.put(10002, 2025); 	//1*1 壁纸小部件

		// Each two-element entry is a title string resource plus a fully qualified Activity class
		// name, given either through Class.getName or as a literal.
		activityInfos.put(101, new Object[] {
				R.string.safe_center_title, SafeCenterActivity.class.getName() });
		activityInfos.put(102, new Object[] {
				R.string.move_desk_widget_app_6, AnyshareGuideActivity.class.getName() });
		activityInfos.put(103, new Object[] {
				R.string.move_desk_widget_app_5,
				"com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity" });
		activityInfos.put(104, new Object[] {
				R.string.theme_shop_shortcut_title, ThemeShopMainActivity.class.getName() });
		activityInfos.put(105, new Object[] {
				R.string.move_desk_widget_app_4,
				"com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity" });
		activityInfos.put(106, new Object[] {
				R.string.move_desk_widget_app_3,
				"com.nd.hilauncherdev.myphone.backup.MyBackupActivity" });
		activityInfos.put(107, new Object[] {
				R.string.move_desk_widget_app_1,
				MyBatteryActivity.class.getName() });
		activityInfos.put(108, new Object[] {
				R.string.move_desk_widget_app_2,
				MyFileActivity.class.getName(), });
		activityInfos.put(110, new Object[] {
				R.string.move_desk_widget_app_7,
				AppManagerMainActivity.class.getName() });
		activityInfos.put(111, new Object[] {
				R.string.privatezone,
				"com.nd.hilauncherdev.privatezone.EntranceActivity" });
		
		// 51, 52 and 53 are the codes the second rule's intentTypes yields for two short keys and
		// one intent.
		activityInfos.put(51, new Object[] {
				"com.android.camera|com.android.camera.camera" });
		activityInfos.put(52, new Object[] {
				"com.android.camera|com.android.camera.gallerypicker" });
		activityInfos.put(53, new Object[] {
				"com.android.music|com.android.music.musicbrowseractivity" });
		

	};

	/**
	 * APPWIDGET层级顺序
	 * 
	 * key=卓面资源TYPE，value=int值
	 */
	public static final Map layerOrder = new LinkedHashMap();
	
	static {
		// Five widget types get ranks 1 to 4, with 2019 and 2021 sharing rank 3.
		layerOrder.put(2020, 1);
		layerOrder.put(10000, 2);
		layerOrder.put(2019, 3);
		layerOrder.put(2021, 3);
		layerOrder.put(1007, 4);
	};


}
