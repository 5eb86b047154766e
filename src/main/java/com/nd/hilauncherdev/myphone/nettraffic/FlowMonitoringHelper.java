/*
 * Bridges the launcher to the separately installed netflow plugin jar in the plugin directory.
 * Every entry point first checks that the plugin is installed, and catches any exception by
 * printing its trace. Start, stop and backup send the plugin loader an intent naming the plugin's
 * float service class. Setting and formatting calls build a class loader for the jar and call
 * plugin classes by reflection, falling back to false, -1 or an empty string. As a broadcast
 * receiver, it forwards boot, shutdown and package-removed intents to the plugin's own receiver
 * classes.
 */
package com.nd.hilauncherdev.myphone.nettraffic;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivityForDialog;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

import java.lang.reflect.Method;

/**
 * 
 * @Description:流量插件帮助类
 *
 */
public class FlowMonitoringHelper extends HiBroadcastStaticReceiver {

	/** 
	* @Title: startFloatService 
	* @Description: 启动hiflow插件的检测service
	* @param context
	*/
	public static void startFloatService(Context context){
		
		//判断是否安装了流量插件
		if (AppInstallUtil.isPluginInstalled(context,ContextHolder.PLUGIN_DIR,"com.vellano.launcher.netflow")) {
			try {
				// The jar path is the plugin directory concatenated with the package name and
				// ".jar", so it relies on PLUGIN_DIR already ending with a separator.
				String pluginFilePath = ContextHolder.PLUGIN_DIR+ "com.vellano.launcher.netflow"+".jar";
				Intent intent = new Intent();
				//Service插件主类绑定
				intent.putExtra("pluginLoaderActivity.MainClassName","com.nd.hilauncherdev.myphone.nettraffic.service.NetTrafficBytesFloatService");
				// Any failure here is caught below, so callers get no exception and no sign that
				// the service did not start.
				PluginLoaderActivityForDialog.startPluginService(context, pluginFilePath,"com.vellano.launcher.netflow", intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 
	* @Title: stopFloatService 
	* @Description: 关闭hiflow插件的检测service
	* @param context
	*/
	public static void stopFloatService(Context context){
		
		//判断是否安装了流量插件
		if (AppInstallUtil.isPluginInstalled(context,ContextHolder.PLUGIN_DIR,"com.vellano.launcher.netflow")) {
			try {
				String pluginFilePath = ContextHolder.PLUGIN_DIR+ "com.vellano.launcher.netflow"+".jar";
				Intent intent = new Intent();
				//Service插件主类绑定
				intent.putExtra("pluginLoaderActivity.MainClassName","com.nd.hilauncherdev.myphone.nettraffic.service.NetTrafficBytesFloatService");
				// Uses the same intent content as startFloatService, so the stop request names the
				// same service class.
				PluginLoaderActivityForDialog.stopPluginService(context, pluginFilePath,"com.vellano.launcher.netflow", intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Asks for the current traffic figures: the hiflow plugin's monitor service, once running,
	 * sends them in its update broadcast.
	 */
	public static void requestUpdate(Context context) {
		// Delegates entirely to startFloatService, so nothing happens when the plugin is not
		// installed.
		startFloatService(context);
	}

	/**
	 * Before the launcher's data is reset: the hiflow plugin, when installed, is asked through its
	 * service (request type "backup") to save its traffic counts.
	 */
	public static void backupTrafficData(Context context){
		if (AppInstallUtil.isPluginInstalled(context,ContextHolder.PLUGIN_DIR,"com.vellano.launcher.netflow")) {
			try {
				String pluginFilePath = ContextHolder.PLUGIN_DIR+ "com.vellano.launcher.netflow"+".jar";
				Intent intent = new Intent();
				intent.putExtra("pluginLoaderActivity.MainClassName","com.nd.hilauncherdev.myphone.nettraffic.service.NetTrafficBytesFloatService");
				// The "type" extra set to "backup" is the only difference from the intent sent by
				// startFloatService.
				intent.putExtra("type", "backup");
				PluginLoaderActivityForDialog.startPluginService(context, pluginFilePath,"com.vellano.launcher.netflow", intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 
	* @Title: getBooleanSetting 
	* @Description: 获取hiflow插件相关配置
	* @param key 配置项的键值
	* @return boolean 配置项的值，插件未安装或出错时为false
	*/
	public static boolean getBooleanSetting(String key){
		// Uses the application-wide context rather than a caller's, both for the install check and
		// as the argument to getInstance.
		Context context = AppContextHolder.getContext();
		if (AppInstallUtil.isPluginInstalled(context,ContextHolder.PLUGIN_DIR,"com.vellano.launcher.netflow")) {
			try {
				//获取Apk对应的ClassLoader
				String pluginFilePath = ContextHolder.PLUGIN_DIR+ "com.vellano.launcher.netflow"+".jar";
				// A new class loader is built from the jar, its dex-optimisation path and its
				// library path on every call, so each setting read repeats that loading work.
				ClassLoader classLoader = PluginContext.createClassLoader(
						pluginFilePath,
						PluginActivityHelper.getDexOptPath(context,"com.vellano.launcher.netflow"),
						PluginActivityHelper.getLibPath(context,"com.vellano.launcher.netflow"), null);
				//获取插件内部配置类
				Class clazz = classLoader
						.loadClass("com.nd.hilauncherdev.myphone.nettraffic.activity.NetSettingPreferences");
				
				//调用NetSettingPreferences.getInstance(context)
				Method method = clazz.getDeclaredMethod("getInstance", Context.class);
				// getInstance is called as a static method, so Method.invoke ignores the Class
				// object passed as the receiver; the returned object is the settings instance.
				Object settings = method.invoke(clazz, context);
				method = clazz.getDeclaredMethod("getBoolean", String.class,boolean.class);
				// Passes false as the default value. If the plugin is absent or any reflective
				// step or cast throws, the method returns false below.
				return (Boolean) method.invoke(settings, key,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/** 
	* @Title: getFloatSetting 
	* @Description: 获取hiflow插件相关配置
	* @param key 配置项的键值
	* @return float 配置项的值，插件未安装或出错时为-1
	*/
	public static float getFloatSetting(String key) {
		Context context = AppContextHolder.getContext();
		if (AppInstallUtil.isPluginInstalled(context,ContextHolder.PLUGIN_DIR,"com.vellano.launcher.netflow")) {
			try {
				//获取Apk对应的ClassLoader
				String pluginFilePath = ContextHolder.PLUGIN_DIR+ "com.vellano.launcher.netflow"+".jar";
				ClassLoader classLoader = PluginContext.createClassLoader(
						pluginFilePath,
						PluginActivityHelper.getDexOptPath(context,"com.vellano.launcher.netflow"),
						PluginActivityHelper.getLibPath(context,"com.vellano.launcher.netflow"), null);
				//获取插件内部配置类
				Class clazz = classLoader
						.loadClass("com.nd.hilauncherdev.myphone.nettraffic.activity.NetSettingPreferences");
				
				//调用NetSettingPreferences.getInstance(context)
				Method method = clazz.getDeclaredMethod("getInstance", Context.class);
				Object settings = method.invoke(clazz, context);
				method = clazz.getDeclaredMethod("getFloat", String.class,float.class);
				// Follows the same reflective path as getBooleanSetting, with -1 as the default.
				// -1 is also returned when the plugin is missing or anything throws, so callers
				// cannot tell a stored -1 from a failure.
				return (Float) method.invoke(settings, key,-1.0F);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/** 
	* @Title: formatTraffic 
	* @Description: 通过hiflow插件格式化流量
	* @param traffic 流量值
	* @return String 格式化过的流量
	*/
	public static String formatTraffic(double traffic) {
		Context context = AppContextHolder.getContext();
		if (AppInstallUtil.isPluginInstalled(context,ContextHolder.PLUGIN_DIR,"com.vellano.launcher.netflow")) {
			try {
				//获取Apk对应的ClassLoader
				String pluginFilePath = ContextHolder.PLUGIN_DIR+ "com.vellano.launcher.netflow"+".jar";
				ClassLoader classLoader = PluginContext.createClassLoader(
						pluginFilePath,
						PluginActivityHelper.getDexOptPath(context,"com.vellano.launcher.netflow"),
						PluginActivityHelper.getLibPath(context,"com.vellano.launcher.netflow"), null);
				//获取插件内部类
				Class clazz = classLoader
						.loadClass("com.nd.hilauncherdev.myphone.nettraffic.util.NetTrafficUnitTool");
				
				// netTrafficUnitHandler is invoked as a static method on the raw double. If the
				// plugin is missing or any step fails, the caller receives an empty string.
				Method method = clazz.getDeclaredMethod("netTrafficUnitHandler", double.class);
				return (String) method.invoke(clazz, traffic);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
    @Override
	public final void handleReceive(Context context, Intent intent) {
		
		// When the plugin is not installed, every broadcast is dropped without being forwarded.
		if (AppInstallUtil.isPluginInstalled(context,ContextHolder.PLUGIN_DIR,"com.vellano.launcher.netflow")) {
			try {
				//获取Apk对应的ClassLoader
				String pluginFilePath = ContextHolder.PLUGIN_DIR+ "com.vellano.launcher.netflow"+".jar";
				// Boot-completed and shutdown go to one plugin receiver class, and package-removed
				// goes to another. Any other action is ignored, and a fresh class loader is
				// created for each forwarded broadcast.
				if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
					
					ClassLoader classLoader = PluginContext.createClassLoader(
							pluginFilePath,
							PluginActivityHelper.getDexOptPath(context,"com.vellano.launcher.netflow"),
							PluginActivityHelper.getLibPath(context,"com.vellano.launcher.netflow"), null);
					//获取插件内部类
					Class clazz = classLoader
							.loadClass("com.nd.hilauncherdev.myphone.nettraffic.receiver.NetTrafficBootAndShutdownBroadcast");
					
					Method method = clazz.getDeclaredMethod("onReceiveHandler", Context.class,Intent.class);
					// The plugin's onReceiveHandler is invoked statically with the same context
					// and intent the launcher received.
					method.invoke(clazz, context,intent);
				}else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
					ClassLoader classLoader = PluginContext.createClassLoader(
							pluginFilePath,
							PluginActivityHelper.getDexOptPath(context,"com.vellano.launcher.netflow"),
							PluginActivityHelper.getLibPath(context,"com.vellano.launcher.netflow"), null);
					//获取插件内部类
					Class clazz = classLoader
							.loadClass("com.nd.hilauncherdev.myphone.nettraffic.receiver.NetTrafficRankingPackageBroadcast");
					
					Method method = clazz.getDeclaredMethod("onReceiveHandler", Context.class,Intent.class);
					method.invoke(clazz, context,intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
