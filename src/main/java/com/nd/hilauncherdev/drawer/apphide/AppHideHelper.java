package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.DigestUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * @ClassName: com.nd.hilauncherdev.drawer.apphide.AppHideHelper 
 * @Description: 程序隐藏助手类
 */

public final class AppHideHelper {
	
	/**
	 * 进入程序隐藏
	 */
	public static void enterAppHide(){
		// Records that the user has entered app hiding at least once.
		DrawerPrefs.getInstance().enableHideAppFunc();
	}
	
	/**
	 * 打开指定隐藏程序
	 * @param activity Activity
	 * @param hiddenApps ArrayList<ShortcutInfo>
	 */
	public static void chooseHiddenApps(Activity activity, List hiddenApps) {
		// Sends the apps already hidden, as the chooser reads them, so it can pre-check them.
		// A null or empty list sends an empty selection.
		List selected = new ArrayList();
		if (hiddenApps != null && hiddenApps.size() != 0) {
			Iterator it = hiddenApps.iterator();
			while(it.hasNext() ){
				ShortcutInfo sub = (ShortcutInfo)it.next();
				selected.add(sub.toSerializable());
			}
		}
		Intent intent = new Intent();
		intent.setClass(activity, AppChooseDialogActivity.class);
		intent.putExtra("title", activity.getString(R.string.drawer_apphide_chooser_dialog_title));
		intent.putExtra("fromapphide", true);
		intent.putExtra("selected", (Serializable) selected);
		// Request code 2001 identifies the chooser result in the activity's onActivityResult.
		ActivityLauncher.startActivityForResultSafely(activity, intent, 2001);
		
		StatisticsUtil.record(activity, 14011009, "3");
	}

	/**
	 * 打开入口
	 * @param entrancename 
	 */
	public static void openFromEntrance(String entrancename){
		
		StatisticsUtil.record(LauncherHelper.getLauncher(), 61100305, entrancename);
		
		// Only a gesture entrance counts as starting from the launcher. The 200 ms delay lets the
		// launcher's UI settle first.
		boolean fromLauncher = "fromGesture".equals(entrancename);
		LauncherHelper.getLauncher().uiHandler.postDelayed(new AppHideSwitchRunnable(fromLauncher), 200);
	}
	
	public static void openAppHideFromSource(String entrancename) {
		openFromEntrance(entrancename);
	}

	/**
	 * Lets the user set a new password after answering the security questions.
	 * @return false when no security questions are set
	 */
	public static boolean resetPassword(Activity activity) {
		if (StringUtils.isEmpty((CharSequence) DrawerPrefs.getInstance().getMibaoQuestions())) {
			return false;
		}
		Intent intent = new Intent(activity, MiBaoActivity.class);
		intent.putExtra("mibao_state", 1);
		ActivityLauncher.startActivitySafely(activity, intent);
		return true;
	}

	/**
	 * 启动程序隐藏
	 * @param fromLauncher 是否从桌面启动
	 */
	public static void launchAppHide(boolean fromLauncher){
		Launcher context = LauncherHelper.getLauncher();
		Intent intent = new Intent();
		// NEW_TASK is needed because this may start from a non-activity context, and
		// EXCLUDE_FROM_RECENTS keeps the screen out of recents.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.setClass(context, AppHideActivity.class);
		intent.putExtra("fromLauncher", fromLauncher);
		ActivityLauncher.startActivitySafely(context, intent);
	}

	/**
	 * 检查密码
	 * @param password
	 * @return
	 */
	public static boolean checkPassword(String password){
		boolean result = false;
		// Empty or null input never matches, so no digest is computed for it.
		if (StringUtils.isEmpty((CharSequence) password)) {
			return result;
		}
		
		// Only digests are compared. This throws if no password digest is stored.
		result = DrawerPrefs.getInstance().getHideAppPassword().equals(DigestUtil.digest(password));
		return result;
	}

}
