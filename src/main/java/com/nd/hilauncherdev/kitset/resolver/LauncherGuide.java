/*
 * Static helpers that walk the user toward making this app the default home screen.
 * launchLauncherGuide picks a route by ROM: EMUI 3.0 opens the system preferred-app settings
 * screen, a ROM type of "4" starts ResolverActivityMi, and API 14–20 devices that are not MIUI,
 * Huawei or Lenovo start ResolverActivity14 or ResolverActivity16. Every other device gets no
 * guide. returnToHome is where the resolver activities land when they finish. restoreLauncher and
 * checkUpgradeAndNotify run independent checks against DefaultLauncherResolver. System properties
 * are read by running getprop and taking its first output line.
 */
package com.nd.hilauncherdev.kitset.resolver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 设置默认Launcher引导
 * 
 */
public final class LauncherGuide {

	/**
	 * Written only by the non-EMUI branch of launchLauncherGuide and read right after, so it holds
	 * the ROM type from the latest such call and is null before one.
	 */
	private static String romType = null;

	/**
	 * 设置默认Launcher
	 */
	public static boolean launchLauncherGuide(Context context) {
		// Starts true and is cleared only when every start attempt throws or no route fits. The
		// result says a guide screen was started, not that the user picked this launcher.
		boolean success = true;
		Log.e("zhou","开启引导");

		if (isEmotionUI()) {
			try {
				IntentFilter mFilter = new IntentFilter();
				mFilter.addAction(Intent.ACTION_MAIN);
				mFilter.addCategory(Intent.CATEGORY_HOME);

				// The intent is rebuilt from the filter's first action and category, so the intent
				// and filter sent together both describe MAIN + HOME.
				Intent mIntent = new Intent(mFilter.getAction(0));
				mIntent.addCategory(mFilter.getCategory(0));
				Intent pederencesIntent = new Intent();
				// Without an Activity context there is no task to join, so the settings screen
				// needs its own task.
				if (!(context instanceof Activity))
					pederencesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//activity内启动不需要设置FLAG_ACTIVITY_NEW_TASK
				
				pederencesIntent.setClassName(
						"com.android.settings",
						"com.android.settings.Settings$PreferredSettingsActivity");
				pederencesIntent.putExtra("preferred_app_package_name",
						context.getPackageName());
				pederencesIntent.putExtra("preferred_app_class_name", Launcher.class.getName());
				pederencesIntent.putExtra("is_user_confirmed", true);
				pederencesIntent.putExtra("preferred_app_intent", mIntent);
				pederencesIntent.putExtra("preferred_app_intent_filter", mFilter);
				pederencesIntent.putExtra("preferred_app_label",
						context.getResources().getString(R.string.app_name));
				context.startActivity(pederencesIntent);
			} catch (Exception e) {
				// If the preferred-app screen cannot be started, the plain list settings screen is
				// tried instead. Only when that also throws is false returned.
				e.printStackTrace();
				Intent pederencesIntent = new Intent();
				if (!(context instanceof Activity))
					pederencesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pederencesIntent
						.setClassName("com.android.settings",
 "com.android.settings."
 + "Settings$PreferredListSettingsActivity");
				try {
					context.startActivity(pederencesIntent);
				} catch (Exception e2) {
					e2.printStackTrace();
					success = false;
				}
			}
		} else {
			romType = DeviceUtils.getRomType();
			// Any other ROM type, including null, falls through to the API-level check.
			if ("4".equals(romType)){
				success = startResolverActivity(context);
			} else if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 20 &&
			 !DeviceUtils.isMiui() && !DeviceUtils.isMiuiLegacy() && !DeviceUtils.isHuaweiDevice() && !DeviceUtils.isLenovoDevice()) {
				/** 14   (ICE_CREAM_SANDWICH) Android 4.0
				15   (ICE_CREAM_SANDWICH_MR1) Android 4.0.3
				16   (JELLY_BEAN) Android 4.1
				17   (JELLY_BEAN_MR1) Android 4.2
				18   (JELLY_BEAN_MR2) Android 4.3
				19   (KITKAT) Android 4.4
				20   (KITKAT_WATCH) Android 4.4W */
				final Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.addCategory(Intent.CATEGORY_DEFAULT);
				startMain.setFlags(startMain.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// API 14 and 15 use ResolverActivity14, and 16 to 20 use ResolverActivity16. The
				// component is named by string against the application context.
				if (Build.VERSION.SDK_INT < 16){
					startMain.setComponent(new ComponentName(ContextHolder.appContext, "com.nd.hilauncherdev.kitset.resolver.ResolverActivity14"));
				}else{
					startMain.setComponent(new ComponentName(ContextHolder.appContext, "com.nd.hilauncherdev.kitset.resolver.ResolverActivity16"));
				}

				try {
					context.startActivity(startMain);
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				}
			} else {
				// Devices outside every route get no guide, and the caller sees false.
				success = false;
			}
		}
		return success;
	}

	/**
	 * 返回Home
	 * 
	 * @param context
	 *            context
	 */
	public static void returnToHome(Context context, boolean error) {
		// 设置不成功
		if (error) {
			// The toast text is chosen by API level, for example v1 on API 13 and v2 on API 14 or
			// later.
			MessageHelper.showLongToastById(context, (Build.VERSION.SDK_INT < 14 ? R.string.launcheerror_msg_v1 : R.string.launcheerror_msg_v2));
		}
		
		// On non-MIUI ROMs a flagged HOME intent lets the system resolve home itself. On MIUI the
		// system ResolverActivity is named explicitly with DEFAULT and HOME categories.
		if(!DeviceUtils.isMiui() && !DeviceUtils.isMiuiLegacy()) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(home);
		} else {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setComponent(new ComponentName("android",
					"com.android.internal.app.ResolverActivity"));
			home.addCategory(Intent.CATEGORY_DEFAULT);
			home.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(home);
		}
	}

	/**
	 * True only when DeviceUtils reports an EMUI device and the emui property equals
	 * "EmotionUI_3.0", ignoring case. Any other version string, no output (null) or an IOException
	 * gives false.
	 */
	public static boolean isEmotionUI() {
		boolean isEmotionUI = false;
		if (DeviceUtils.isEmotionUiDevice()) {
			try {
				Process process = Runtime.getRuntime().exec(
						"getprop ro.build.version.emui");
				InputStreamReader ir = new InputStreamReader(
						process.getInputStream());
				BufferedReader input = new BufferedReader(ir);
				String emui = input.readLine();
				ir.close();
				process.destroy();
				if ("EmotionUI_3.0".equalsIgnoreCase(emui))
					isEmotionUI = true;
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return isEmotionUI;
	}

	/**
	 * 本桌面不是默认桌面且顶层应用是其他桌面时，重新打开本桌面
	 */
	public static void restoreLauncher(Context context) {
		LauncherSettings.getInstance();
		if(!LauncherSettings.isLauncherGuideEnabled()) return;
		
		// Only vivo Funtouch 2+, Coolpad and MIUI devices are handled; all others return here.
		boolean isResolve = isVivoFuntouch() || HomeSettingsActivity.isCoolpadDevice()
			|| DeviceUtils.isMiui() || DeviceUtils.isMiuiLegacy();
		
		if(!isResolve) return;
		
		// 判断底层桌面是不是在允许列表中
		DefaultLauncherResolver resolver = new DefaultLauncherResolver(context);
		// The launcher is relaunched only when it is not the default and the foreground task's top
		// app is one of the resolver's home candidates.
		if(!resolver.isDefaultLauncher() && isTopActivityInList(context, resolver)) {
			Intent home = new Intent("android.intent.action.MAIN");
			home.setComponent(new ComponentName(context.getPackageName(), Launcher.class.getName()));
			context.startActivity(home);
			// Records a statistics event each time the launcher is brought back this way.
			StatisticsUtil.recordEvent(context, 61100311, "jl");
		}
	}

	/**
	 * 判断当前最顶层的应用是否在桌面应用列表中
	 */
	private static boolean isTopActivityInList(Context context, DefaultLauncherResolver resolver) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the top running task is requested.
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);

			if(list != null && !list.isEmpty()) {
				Context mContext = context;
				ActivityManager.RunningTaskInfo info = list.get(0);
				ComponentName topActivity = info.topActivity;
				String pck = topActivity.getPackageName();
				// A null package, a NameNotFoundException from getApplicationInfo, or any other
				// exception all end in false.
				if(pck == null) return false;
				ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(
						pck, 0);
				// A top app that is not launchable returns false without being compared.
				if(appInfo != null && ActivityLauncher.isLaunchableApp(appInfo)){
					List<ResolveInfo> resolveList = resolver.getResolveList();
					// Matching is by package only, so any activity of a listed home package
					// counts.
					for(int i=0; i<resolveList.size(); i++) {
						ResolveInfo ri = resolveList.get(i);
						if(pck.equals(ri.activityInfo.packageName)) return true;
					}
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 版本未变化且本桌面不是默认桌面时上报
	 */
	public static void checkUpgradeAndNotify(Context context) {
		boolean sUp = false;
		LauncherSettings.getInstance();
		int oldVersion = LauncherSettings.getLastLauncherVersion();
		// Reports only when no version was recorded (-1) or the stored version equals the current
		// one. For example, stored 120 and current 121 returns without reporting.
		if(oldVersion == -1 || oldVersion == DeviceUtils.getAppVersionCode(context))
			sUp = true;

		if(!sUp) return;
		DefaultLauncherResolver resolver = new DefaultLauncherResolver(context);
		if(!resolver.isDefaultLauncher()) {
			Log.e("zhou","sUp");
			StatisticsUtil.recordUpgradeEvent(context);
		}
	}
	
	/* 窗口背景透明时，改为导航栏颜色 */
	public static void tintWindowBackground(Activity context) {
		// Below API 14 the background is left unchanged.
		if(Build.VERSION.SDK_INT < 14) return;
		try {
			// getColor is called by reflection. A background that is not a ColorDrawable throws
			// ClassCastException, and a null background makes the invoke fail, so bgColor is null.
			// Either way nothing changes.
			Object bgColor = invokeHiddenMethod((ColorDrawable)context.getWindow().getDecorView().getRootView().getBackground(),
					ColorDrawable.class.getName(), "getColor", null, null);
			// Only a fully transparent colour (0) is replaced.
			if(bgColor != null && ((Integer)bgColor).intValue() == 0){
				int color = context.getResources().getColor(R.color.navi_bar_color);
				// 设置背景色
				context.getWindow().getDecorView().getRootView().setBackgroundColor(color);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * vivo Funtouch 2+
	 */
	private static boolean isVivoFuntouch() {
		// Needs a vivo device, an os name of exactly "Funtouch" and a version that parses as a
		// float of at least 2.0. "2.5" passes, "1.0" fails, and an unparsable string such as
		// "2.0.1" throws, is caught and gives false.
		boolean isVivo = false;
		
		if (DeviceUtils.isVivoDevice()) {
			String vivoOsName = getSystemProperty("ro.vivo.os.name");
			if (vivoOsName != null && "Funtouch".equals(vivoOsName)) {
				String vivoVersion = getSystemProperty("ro.vivo.os.version");
				if (vivoVersion != null) {
					try {
						if (Float.valueOf(vivoVersion) >= 2.0f)
							isVivo = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return isVivo;
	}
	
	/**
	 * Returns the first line getprop prints for the key, or null when nothing is printed or an
	 * IOException occurs.
	 */
	private static String getSystemProperty(String key) {
		String emuiVersion = null;
		try {
			Process process = Runtime.getRuntime().exec("getprop " + key);
			InputStreamReader ir = new InputStreamReader(
					process.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			emuiVersion = input.readLine();
			ir.close();
			process.destroy();

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return emuiVersion;
	}
	
	/**
	 * pkg must be a fully qualified class name for Class.forName. Only methods declared directly
	 * on that class are found. Any exception yields null, so null means failure, a void method or
	 * a null return alike.
	 */
	public static Object invokeHiddenMethod(Object self, String pkg,
											 String method, Class params[], Object values[]) {
		Object result = null;
		try {
			Class c = Class.forName(pkg);
			Method m = c.getDeclaredMethod(method, params);
			result = m.invoke(self, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Starts ResolverActivityMi for MAIN/HOME/DEFAULT in a new task.
	 */
	private static boolean startResolverActivity(Context context) {
		final Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.addCategory(Intent.CATEGORY_DEFAULT);
		startMain.setFlags(startMain.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		boolean success = true;
		
		try {
			startMain.setClass(context.getApplicationContext(), ResolverActivityMi.class);
			context.startActivity(startMain);
		} catch(Error e) {
			success = false;
			e.printStackTrace();
		} catch(Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}
	
}
