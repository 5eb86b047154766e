/*
 * Extends the shared download manager screen in three ways: icons for recommend-table entries,
 * back navigation from each download tab to the matching shop screen, and state correction for
 * dynamic plugins that are already enabled. Icon loading and update handling run the superclass
 * logic unless a special case applies. A receiver for the plugin-enable broadcast is registered in
 * onCreate and unregistered in onDestroy, so it lives exactly as long as the activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.myphone.myfont.activity.FontMainActivity;
import com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity;
import com.nd.hilauncherdev.recommend.RecommendProvider;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.shop.helper.ShopLauncher;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.activity.DownloadManagerActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.activity.DownloadManagerTab;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * 下载部件类
 * 包括所有下载内容
 */
public class AllDownloadManagerActivity extends DownloadManagerActivity {

	/**
	 * 路由接收器，接收开启插件的广播
	 */
	private BroadcastReceiver pluginReceiver = new PluginEnableReceiver(this);

	/**
	 * 默认图标资源
	 * @return
	 */
	@Override
	protected final int getDefaultIconResId(){
		return R.drawable.download_icon_default;
	}
	
	/**
	 * 获取下载项图标，推荐表中的项从推荐数据读取
	 * @param fileType
	 * @param additionalInfo
	 * @return
	 */
	@Override
	protected final Bitmap loadIcon(DownloadFileType fileType,String additionalInfo){
		// Stays null unless a branch below yields a bitmap.
		Bitmap bitmap = null;
		// Entries whose extra info begins with "table_recommend:" take their icon from the
		// recommend table; for "table_recommend:com.example.app" the text after the last colon,
		// "com.example.app", is the package looked up.
		if (additionalInfo != null && additionalInfo.startsWith("table_recommend:")) {
			String packageName = additionalInfo.substring(additionalInfo.lastIndexOf(":") + 1);
	        RecommendAppInfo appInfo = RecommendProvider.getRecommendApp(this, packageName);
	        // With no recommend record or no stored icon bytes, null is returned; these entries
	        // never fall back to the superclass loader.
	        if (appInfo != null && appInfo.iconData != null) {
	            bitmap = BitmapFactory.decodeByteArray(appInfo.iconData, 0, appInfo.iconData.length);  
	        }
	    }else{
	    	bitmap = super.loadIcon(fileType, additionalInfo);
	    }
	    return bitmap;
	}

	/**
	 * 处理各种下载页面的返回按钮，返回对应的网店界面
	 * @param tab
	 */
	@Override
	protected final void onTabBack(DownloadManagerTab tab){
		// Each tab opens its own shop or content screen; ShopLauncher calls pass a numeric type, a
		// key and a localized title, and any tab not matched here reaches the final branch.
		if(tab == DownloadManagerTab.TAB_LOCK){//锁屏
			ShopLauncher.startByTypeAndName(this, 80001, "widget@lockscreen",getString(R.string.shop_recommend_widget_sub_lock_title));
			
		}else if(tab == DownloadManagerTab.TAB_WALLPAPER){//壁纸
			Intent i = new Intent();
			i.setClassName(this, "com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain");
			ActivityLauncher.startActivitySafely(this,i);
			
		}else if(tab == DownloadManagerTab.TAB_ICON){//图标
			ShopLauncher.startByTypeAndName(this, 80002, "icons",getString(R.string.shop_recommend_widget_sub_icon_title));
			
		}else if(tab == DownloadManagerTab.TAB_WEATHER){//天气
			ShopLauncher.startByTypeAndName(this, 80004, "weather",getString(R.string.shop_recommend_widget_sub_weather_title));
			
		}else if(tab == DownloadManagerTab.TAB_SMS){//短信
			ShopLauncher.startByTypeAndName(this, 80010, "widget@sms",getString(R.string.shop_recommend_widget_sub_sms_title));
			
		}else if(tab == DownloadManagerTab.TAB_INPUT){//输入法
			ShopLauncher.startByTypeAndName(this, 80011, "widget@baidu_input",getString(R.string.shop_recommend_widget_sub_input_title));
			
		}else if(tab == DownloadManagerTab.TAB_RING){//铃声
			ActivityLauncher.startActivitySafely(this, new Intent(this, OnLineRingActivity.class));
			
		}else if(tab == DownloadManagerTab.TAB_FONT){//字体
			ActivityLauncher.startActivitySafely(this, new Intent(this, FontMainActivity.class));
			
		}else if(tab == DownloadManagerTab.TAB_APK){//应用程序
			Intent intent = new Intent(this,AppStoreSwitchActivity.class);
			// myAction is forwarded only when non-negative, so a negative value leaves the extra
			// absent.
			if(myAction >= 0)
				intent.putExtra("MYACTION", myAction);
			// setFlags replaces any earlier flags; CLEAR_TOP finishes activities above an existing
			// AppStoreSwitchActivity in the task rather than stacking a new one.
			intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ActivityLauncher.startActivitySafely(this,intent);
			
		}else{
			// Any tab not handled above opens the theme shop with init_showView_Id set to 1.
			Intent themeIntent =  new Intent(this,ThemeShopV2MainActivity.class);
			themeIntent.putExtra("init_showView_Id", 1);
			ActivityLauncher.startActivitySafely(this, themeIntent);
		}
	}
	
	@Override
	protected final void onDownloadInfoUpdate(BaseDownloadInfo downloadInfo){
		// The superclass handles the update before the null check, so it also receives null.
		super.onDownloadInfoUpdate(downloadInfo);
		
		if(downloadInfo == null)
			return;
		
		// For the listed state codes, a dynamic plugin download that DynamicApkChecker reports as
		// enabled is reset to its original state; other file types, plugins that are not enabled
		// and other states keep the state they came with.
		switch (downloadInfo.getState()) {
		case 2:
		case 3:
		case 5:
		case 6:
		case 10000:
			// 已启用的动态插件恢复其原始状态
			if(downloadInfo.getFileType() == DownloadFileType.FILE_DYNAMIC_APK.getId()){
				if(DynamicApkChecker.isPluginEnabled(downloadInfo.getIdentification())){
					downloadInfo.setState(downloadInfo.getOriginalState());
				}		
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//注册路由接收器
		IntentFilter pluginFilter = new IntentFilter("nd.panda.action.internal.dynamicwidget.enable_plugin");
		// Registered only after super.onCreate, and held until onDestroy.
		registerReceiver(pluginReceiver, pluginFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field after unregistering stops a second pass from unregistering again,
		// which Android rejects with an IllegalArgumentException.
		if(pluginReceiver != null) {
			unregisterReceiver(pluginReceiver);
			pluginReceiver = null;
		}
	}
}
