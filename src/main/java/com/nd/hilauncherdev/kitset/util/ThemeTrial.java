/*
 * Runs a timed theme trial whose state lives in the "shopdataprefs" preferences (previous theme
 * ID, trial theme ID, start time and a per-theme price), plus a wakeup alarm on the trial
 * broadcast action and the battery trial clock. startTrial records that state and arms the alarm,
 * and clearTrial undoes all three. refreshTrialState checks the current theme and either restarts
 * the trial with the time left, or clears it and applies the saved previous theme once it has
 * expired. Start and clear both broadcast a dialog-dismiss command on that same action.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nd.hilauncherdev.myphone.battery.util.BatteryControl;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assit.WallpaperAssistUtils;
import com.nd.hilauncherdev.theme.config.ThemeConfig;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

/**
 * 主题试用管理
 */
public final class ThemeTrial {

  /**
   * 获得试用的主题的价格，从pre存储的数据。在付费购买一个正试用的主题的情况要使用。
   * 其实从试用的基本信息也能拿到，这里只做备份。
   */
  public static String getTrialPrice(Context context, String themeId) {
    return context.getSharedPreferences("shopdataprefs", Context.MODE_MULTI_PROCESS).getString("TrialPrice_" + themeId, null);
  }

  /**
   * 清除所有试用记录，包括闹钟 设置这个函数主要有几个地方调用， 1 ：5分钟之后真正的试用钟表提醒 2
   * ：5分钟中进行购买或是换主题动作，需要清除掉之前的的 3: 启动时，对试用的状态进行计算，如果已经过期，Also needs clear
   */
  public static void clearTrial(Context context) {
    // 停止钟表的走动
    BatteryControl.stopTrialClock(context);
    // 让弹出对话框消失
    sendDismissDialog(context);
    // 闹钟也要清掉
    AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent("com.nd.android.pandahome2.themetrial");
    // AlarmManager.cancel matches alarms by an equal intent, so this action must stay the same as
    // the one startTrial arms.
    PendingIntent operation = PendingIntent.getBroadcast(context, 1991, intent,
        PendingIntent.FLAG_CANCEL_CURRENT);
    alarm.cancel(operation);
    // 值清空
    SharedPreferences pano = context.getSharedPreferences("shopdataprefs", Context.MODE_MULTI_PROCESS);
    SharedPreferences.Editor editor = pano.edit();
    // The TrialPrice_ key is left in place, so getTrialPrice still returns a price after the trial
    // is cleared.
    editor.remove("TrialOldThemeID");
    editor.remove("TrialNewThemeID");
    editor.remove("TrialStartTime");
    editor.commit();
  }

  /**
   * 开始试用，闹钟和钟表一起启动。当前主题不是要试用的主题、也不是上一次试用的主题时，记录为TrialOldThemeID
   * 
   * @param millis
   *          距离试用结束闹钟触发的毫秒数
   * @param themeKey
   *          试用价格，非空时存入shopdataprefs
   */
  public static void startTrial(Context context, long millis, String themeId, String themeName, String themeKey) {
    // 电池显示开始试用
    BatteryControl.startTrialClock(context, themeName, themeId);
    // 让弹出对话框消失
    sendDismissDialog(context);
    AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent("com.nd.android.pandahome2.themetrial");
    PendingIntent sender = PendingIntent.getBroadcast(context, 1991, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millis, sender);
    String oldThemeID = ThemeConfig.getInstance(context).getCurrentThemeId();
    SharedPreferences pano = context.getSharedPreferences("shopdataprefs", Context.MODE_MULTI_PROCESS);
    SharedPreferences.Editor edit = pano.edit();
    // The previous theme is saved only when it differs from the trial theme and was not itself the
    // last trial. For example, with A current and B tried, A is saved; if C is then tried while B
    // is current, B equals TrialNewThemeID, so A stays saved.
    if (oldThemeID != null && !oldThemeID.equals(themeId)) {
      // 保存原始主题ID!!
      if (!oldThemeID.equals(pano.getString("TrialNewThemeID", null))) {
        edit.putString("TrialOldThemeID", oldThemeID);
      }
    }
    edit.putString("TrialNewThemeID", themeId);
    // A blank or whitespace-only price is not stored.
    if (themeKey != null && !"".equals(themeKey.trim())) {
      edit.putString("TrialPrice_" + themeId, themeKey);
    }
    edit.putLong("TrialStartTime", System.currentTimeMillis());
    edit.commit();
  }

  /**
   * 从主题信息中试图判断是否正在试用
   */
  public static boolean isInTrial(ThemeInfo info) {
    // A null info is never a trial; otherwise type 10 or an "inprobation" extra of "1" marks it as
    // one.
    return (info != null && (10 == info.getType() || "1".equals(info.getExtras().get("inprobation"))));
  }

  public static void refreshTrialState(Context context) {
    SharedPreferences shopdataPref = context.getSharedPreferences("shopdataprefs", Context.MODE_MULTI_PROCESS);
    String currentThemeID = ThemeConfig.getInstance(context).getCurrentThemeId();
    ThemeInfo info = ThemeManager.getInstance().getCurrentThemeInfo();
    if (isInTrial(info)) {
      // 需要根据保存的time重新计算，并且判断不在闹钟或是立即有效之类。
      // 还有重新判断出是否过期,就算改变系统时间为未试用之前也不可以
      // 需要判断是否过期，是否是已经试用了，如果之前的试用已经过期
      long trialTime = shopdataPref.getLong("TrialStartTime", 0);
      // Example: the trial started at T and now is T+120000, so 300000-120000 leaves 180000 ms and
      // the trial restarts with that. A missing start time (0) or a clock set back before T gives
      // a value outside (0, 300000], which counts as expired.
      trialTime += 300000L;// 这是距离试用结束的时间
      trialTime -= System.currentTimeMillis();
      if (trialTime > 0 && trialTime <= 300000L) {
        // 试用未结束，按剩余时间重新开始
        startTrial(context, trialTime, currentThemeID, info.getName(), getTrialPrice(context, currentThemeID));
      } else {
        // 以前的试用已经过期，应该回复旧的主题，disable当前的试用试用
        String oldThemeID = shopdataPref.getString("TrialOldThemeID", "");
        // A missing or blank previous ID falls back to "0".
        if ("".equals(oldThemeID) || "".equals(oldThemeID.trim())) {
          oldThemeID = "0";
        } else {
          // 防止oldThemeID对应一个不存在或已经试用过的主题
          ThemeInfo temp = ThemeManager.getInstance().getThemeInfo(oldThemeID);
          if (temp == null || isInTrial(temp))
            oldThemeID = "0";
        }
        // Clearing first removes the alarm and records before the previous theme is applied.
        clearTrial(context);
        new Handler();
        WallpaperAssistUtils.applyTheme(context, false, oldThemeID, false);
      }
    } else {
      // 当前主题不是试用，需要清除试用标记
      clearTrial(context);
    }
  }

  /**
   * The TrialCommand extra lets receivers tell this dismiss request apart from the alarm broadcast
   * on the same action.
   */
  private static void sendDismissDialog(Context context) {
    Intent intend = new Intent("com.nd.android.pandahome2.themetrial");
    intend.putExtra("TrialCommand", "DismissDialog");
    context.sendBroadcast(intend);
  }

  public static void finishTrial(Context context) {
    clearTrial(context);
  }
}
