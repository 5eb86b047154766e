/*
 * Manages a theme trial through the "shopdataprefs" store, a status bar notification and an RTC
 * wakeup alarm. startTrial posts the notification, broadcasts a dismiss command, schedules the
 * expiry broadcast, and records the previous theme, the trial theme, its price and the start time.
 * cancelTrial removes the notification, the alarm and those keys, except the price. checkTrial
 * uses the stored start time to cancel, to restore the earlier theme, or to reschedule the alarm
 * for the remaining time. The alarm and dismiss broadcasts share one action and differ only by the
 * TrialCommand extra.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.theme.certificate.CertificateHandler;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 试用工具类
 * 封读写试用临时存储数据操作，
 * 设置试用以及证书到期通知、取消试用以及证书过期通知
 * 重启试用运行时设置
 * 
 */
public final class TrialUtil {

	/**
	 * 设置试用以及证书到期通知
	 * @param context
	 * @param limittime
	 * @param newThemeId
	 * @param newThemeTitle
	 * @param newThemePrice
	 */
	public static void startTrial(Context context, long limittime, String newThemeId, String newThemeTitle, String newThemePrice){
				
		//在status bar增加一个通知
		SystemToggles.postThemeTrialNotification(context, newThemeTitle, newThemeId);
		
		//通知Desktop，dismiss掉TrialNotificationDialog弹出框
		showDismissDialog(context);
		
		//设置证书到期通知
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent("com.nd.android.pandahome2.themetrial");
		// The same action and request code as in cancelTrial make this the same PendingIntent, so
		// setting it replaces any earlier pending trial alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1991, i, PendingIntent.FLAG_UPDATE_CURRENT);
		// limittime is a duration in milliseconds added to now; for example, 300000 fires five
		// minutes from the call.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+limittime, pendingIntent);
		
		//取得当前主题ID
		com.nd.hilauncherdev.theme.manager.ThemeManager2.init(context);
		String oldThemeID = com.nd.hilauncherdev.theme.manager.ThemeManager2.getCurrentThemeId();
		
		SharedPreferences.Editor editor = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS).edit();
		// The old id is saved only if it differs from both the new and the already stored trial
		// theme, so moving from one trial theme to another keeps the earlier non-trial theme as
		// the one to restore.
		if(oldThemeID != null && !oldThemeID.equals(newThemeId) 
				&& !oldThemeID.equals(context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS).getString("TrialNewThemeID", null))){
			editor.putString("TrialOldThemeID", oldThemeID);
		}
		// 有可能返回一个null值，所以下面判断了不能保存null值
		editor.putString("TrialNewThemeID", newThemeId);
		
		// A null or blank price is skipped, which leaves any price stored earlier for this id in
		// place.
		if(newThemePrice != null && !"".equals(newThemePrice.trim())){
			editor.putString("TrialPrice_" + newThemeId, newThemePrice);// 保存新主题的价格
		}
		
		// checkTrial measures the remaining trial time from this stamp.
		editor.putLong("TrialStartTime", System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * 取消试用以及证书到期通知
	 * @param context
	 */
	public static void cancelTrial(Context context){
		
		//把该status bar通知从列表中移除
		SystemToggles.cancelTrialNotification(context);
		
		//通知Desktop，dismiss掉TrialNotificationDialog弹出框
		showDismissDialog(context);
		
		//清空证书到期通知
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent("com.nd.android.pandahome2.themetrial");
		// This matches the alarm's PendingIntent so am.cancel can remove it. The TrialPrice_ keys
		// are not removed, so getTrialPrice still answers after a cancel.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1991, i, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(pendingIntent);
		
		SharedPreferences.Editor editor = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS).edit();
		editor.remove("TrialOldThemeID");
		editor.remove("TrialNewThemeID");
		editor.remove("TrialStartTime");
		editor.commit();
	}
	
	/**
	 * 进入系统、查看主题是否处在试用或过期状态，是则判断是否重新设置提醒，不是则做清除处理
	 * @param context 
	 */
	public static void checkTrial(Context context){
				
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
		
        com.nd.hilauncherdev.theme.manager.ThemeManager2.init(context);
        String currentThemeID = com.nd.hilauncherdev.theme.manager.ThemeManager2.getCurrentThemeId();
        ThemeDbBase mTdb = ThemeManager.getInstance().getCurrentTheme();
        
		// 是否在试用期里
		if (!TrialUtil.isInProbation(mTdb)) {
			cancelTrial(context);
		} else {
			// 试用到期提醒的时间点
			long checkBackTime = settings.getLong("TrialStartTime", 0) + 300000
					- System.currentTimeMillis();
			// Zero or less means the time has run out. Above 300000 means the stored start lies
			// after now. Both cases end the trial.
			if (checkBackTime <= 0 || checkBackTime > 300000) {
				
				// 取得上一次主题的主题ID
				String oldThemeId = settings.getString("TrialOldThemeID", "");
				// A blank id, a theme that no longer exists, or a theme that is itself on trial
				// all become "0", so the reset never returns to a trial theme.
				if ("".equals(oldThemeId) || "".equals(oldThemeId.trim())) {
					oldThemeId = "0";
				} else {
					ThemeDbBase odleTheme = ThemeManager.getInstance().getThemeById(oldThemeId);
					if (odleTheme == null || isInProbation(odleTheme)) {
						oldThemeId = "0";
					}
				}
				// 清除试用AlarmManager
				cancelTrial(context);
				new Handler();
				// 重置主题
				CertificateHandler.handleResetCertificate(context, false, oldThemeId, false);
				
			} else {
				// 重新设置试用期
				startTrial(context, checkBackTime, currentThemeID, mTdb.getTitle(), getTrialPrice(context, currentThemeID));
			}
		}
	}
	
	/**
	 * Returns null if no price was stored for this id.
	 */
	public static String getTrialPrice(Context context, String newThemeId){
		return context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS).getString("TrialPrice_" + newThemeId, null);// 获取新主题的价格
	}
	
	/**
	 * 通知Desktop，dismiss掉TrialNotificationDialog弹出框
	 * @param context
	 */
	private static void showDismissDialog(Context context){
		Intent intent = new Intent("com.nd.android.pandahome2.themetrial");
		intent.putExtra("TrialCommand", "DismissDialog");
		context.sendBroadcast(intent);
	}
	
	/**
	 * 判断主题是否在试用期里
	 * @param td
	 * @return
	 */
	public static boolean isInProbation(ThemeDbBase td){
		// A null theme gives false; otherwise the theme counts if its type is 10 or its
		// inprobation extra is "1".
		return td != null && (10 == td.getType() || "1".equals(td.getExtraMap().get("inprobation")));
	}

	/** A theme that is bought: one in its trial, or one with a price. */
	public static boolean isPaidTheme(ThemeDbBase td) {
		if (td == null) {
			return false;
		}
		Object price = td.getExtraMap().get("price");
		// A price of null, "" or "0" counts as free unless the theme is on trial; for example,
		// price "6" gives true.
		return isInProbation(td) || (price != null && !"".equals(price) && !"0".equals(price));
	}
}
