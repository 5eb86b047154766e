/*
 * Turns a vertical swipe into the action chosen in personal gesture settings. onGestureUp and
 * onGestureDown pass a settings key to handleGesture, which reads that direction's action code
 * from SettingsManager and then launches a stored app, dispatches a shortcut action, opens a menu
 * or expands the status bar. The key is checked again inside each case to pick the matching stored
 * app or menu.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Rect;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.settings.SettingsManager;

public final class GestureHandler
{
  private static GestureHandler instance;

  private GestureHandler()
  {
  }

  /**
   * Creates the instance on first call and returns it afterwards; the static gesture methods do
   * not go through it.
   */
  public static GestureHandler getInstance()
  {
    if (instance == null)
      instance = new GestureHandler();
    return instance;
  }

  public static void onGestureUp(Launcher paramLauncher)
  {
    handleGesture("settings_personal_gesture_up", paramLauncher);
  }

  /**
   * An unknown key leaves the code at -1, so nothing happens; codes outside 1 to 5 reach default
   * and also do nothing.
   */
  private static void handleGesture(String paramString, Launcher paramLauncher)
  {
    SerializableAppInfo localSerializableAppInfo = null;
    int i;
    if ("settings_personal_gesture_down".equals(paramString))
    {
      SettingsManager.getInstance();
      i = SettingsManager.getPersonalGestureDown();
    }
    else if ("settings_personal_gesture_up".equals(paramString))
    {
      SettingsManager.getInstance();
      i = SettingsManager.getPersonalGestureUp();
    }
    else
    {
      i = -1;
    }
    if (i != -1)
    {
      switch (i)
      {
      // Codes 1 and 3 launch the stored app's intent, but only when both the app info and its
      // intent are present.
      case 1:
      case 3:
        if ("settings_personal_gesture_up".equals(paramString))
        {
          SettingsManager.getInstance();
          localSerializableAppInfo = SettingsManager.getPersonalGestureUpApp();
        }
        else if ("settings_personal_gesture_down".equals(paramString))
        {
          SettingsManager.getInstance();
          localSerializableAppInfo = SettingsManager.getPersonalGestureDownApp();
        }
        if ((localSerializableAppInfo != null) && (localSerializableAppInfo.intent != null))
        {
          // Per android.graphics.Rect this is an empty rectangle at point (10, 10), set as the
          // launch source bounds.
          localSerializableAppInfo.intent.setSourceBounds(new Rect(10, 10, 10, 10));
          ActivityLauncher.launch(paramLauncher, localSerializableAppInfo.intent);
        }
        break;
      // Code 2 finds the shortcut matching the stored intent's action, registers a
      // ShortcutActionHandler for it, then dispatches it with 0; adding the listener first means
      // it is in place when dispatch runs.
      case 2:
        if ("settings_personal_gesture_up".equals(paramString))
        {
          SettingsManager.getInstance();
          localSerializableAppInfo = SettingsManager.getPersonalGestureUpApp();
        }
        else if ("settings_personal_gesture_down".equals(paramString))
        {
          SettingsManager.getInstance();
          localSerializableAppInfo = SettingsManager.getPersonalGestureDownApp();
        }
        if (localSerializableAppInfo != null)
        {
          ShortcutInfo localShortcutInfo = ShortcutHelper.findShortcutByAction(paramLauncher, localSerializableAppInfo.intent.getAction());
          ActionDispatcher.getInstance().addListener(new ShortcutActionHandler(localShortcutInfo));
          ActionDispatcher.getInstance().dispatch(paramLauncher, localShortcutInfo, 0);
        }
        break;
      // Code 4 opens the top menu on a down swipe and the menu panel on an up swipe; the up path
      // records one extra statistic.
      case 4:
        if ("settings_personal_gesture_down".equals(paramString))
        {
          paramLauncher.showTopMenu();
          StatisticsUtil.log(paramLauncher, 61101001, "");
          break;
        }
        if ("settings_personal_gesture_up".equals(paramString))
        {
          paramLauncher.getMenuPanel().show();
          StatisticsUtil.record(paramLauncher, 60000103, "");
          StatisticsUtil.log(paramLauncher, 61101001, "");
        }
        break;
      case 5:
        StatusBarUtil.expand((Context)paramLauncher);
        break;
      default:
        break;
      }
    }
  }

  public static void onGestureDown(Launcher paramLauncher)
  {
    handleGesture("settings_personal_gesture_down", paramLauncher);
  }
}
