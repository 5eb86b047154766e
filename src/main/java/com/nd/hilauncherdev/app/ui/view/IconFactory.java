/*
 * Picks the icon behavior that loads and draws the icon for a launcher item. createIcon tests a
 * ShortcutInfo in a fixed order and returns the first behavior that matches: item type 2015 by
 * intent action, upgrade items, item type 2012, 2026 and 2016, uninstalled recommended apps,
 * calendar and battery managed items, and finally item type 1. Other LauncherItemInfo objects get
 * the default provider. Null input, other objects and shortcuts that match no test fall through to
 * the base IconCreator. Most results are shared singletons, but a few branches build a new object
 * on each call.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.content.ComponentName;
import android.content.Context;

import com.nd.hilauncherdev.app.CalendarBatteryIconManager;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.ui.view.icon.ActionIconProvider;
import com.nd.hilauncherdev.app.ui.view.icon.BadgeIconProvider;
import com.nd.hilauncherdev.app.ui.view.icon.BatteryIconHandler;
import com.nd.hilauncherdev.app.ui.view.icon.BroadcastIconProvider;
import com.nd.hilauncherdev.app.ui.view.icon.ComponentIconProvider;
import com.nd.hilauncherdev.app.ui.view.icon.CursorIconProvider;
import com.nd.hilauncherdev.app.ui.view.icon.DefaultIconProvider;
import com.nd.hilauncherdev.app.ui.view.icon.NetworkIconHandler;
import com.nd.hilauncherdev.app.ui.view.icon.PackageAddedIconHandler;
import com.nd.hilauncherdev.app.ui.view.icon.PlaceholderIconProvider;
import com.nd.hilauncherdev.app.ui.view.icon.PrivateZoneIconHandler;
import com.nd.hilauncherdev.app.ui.view.icon.RingerModeIconHandler;
import com.nd.hilauncherdev.app.ui.view.icon.ShortcutIconProvider;
import com.nd.hilauncherdev.app.ui.view.icon.UpgradeIconHandler;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.AsyncIconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.HintIconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.model.IconCreator;
import com.nd.hilauncherdev.launcher.view.icon.ui.model.IconTypeChecker;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.recommend.RecommendManager;
import com.nd.hilauncherdev.recommend.DesktopRecommendManager;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppManager;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

public final class IconFactory extends IconCreator
{
  @Override
  public final IconBehavior createIcon(Object object)
  {
    // The context may be null, and in that case the recommendation check below counts as not
    // recommended.
    Context context = LauncherConfig.getContext();
    if (object != null)
    {
      if ((object instanceof ShortcutInfo))
      {
        ShortcutInfo shortcut = (ShortcutInfo)object;
        // Within item type 2015 the intent action decides the behavior, tested in this order:
        // ringer mode, connection data, launch-intent items, then the app store. Any other action
        // gets ActionIconProvider. Once an earlier test matches, the later ones are never reached.
        if (2015 == shortcut.itemType)
        {
          boolean isRingerMode = (shortcut != null) && (shortcut.intent != null) && (LauncherActions.settingRingModeTri.equals(shortcut.intent.getAction()));
          if (isRingerMode)
            return RingerModeIconHandler.getInstance();

          boolean isNetwork = (shortcut != null) && (shortcut.intent != null) && (LauncherActions.settingConnData.equals(shortcut.intent.getAction()));
          if (isNetwork)
            return NetworkIconHandler.getInstance();

          if (IconLoader.isLaunchIntentItem(shortcut))
            return BadgeIconProvider.getInstance();

          boolean isAppStore = (shortcut != null) && (shortcut.intent != null) && (LauncherActions.appStore.equals(shortcut.intent.getAction()));
          // A fresh instance is built on each call here instead of returning a shared one.
          if (isAppStore)
            return new BroadcastIconProvider();
            
          return ActionIconProvider.getInstance();
        }
        // This check runs before the remaining type checks, so an upgrade item of type 2012, 2026
        // or 2016 still gets UpgradeIconHandler.
        if (IconLoader.isUpgradeItem(shortcut))
          return UpgradeIconHandler.getInstance();
        
        // Inside item type 2012, battery and privacy-zone entries get their own handlers, and the
        // privacy one is created new each time. Every other 2012 item shares
        // ComponentIconProvider.
        if (2012 == shortcut.itemType)
        {
          if (MyPhoneShortcuts.isBatteryEntry(shortcut))
            return BatteryIconHandler.getInstance();

          if (MyPhoneShortcuts.isPrivacyZoneEntry(shortcut))
        	  return new PrivateZoneIconHandler();
          
          return ComponentIconProvider.getInstance();
        }
        if (2026 == shortcut.itemType)
          return ShortcutIconProvider.getInstance();
        
        if (2016 == shortcut.itemType)
          return PlaceholderIconProvider.getInstance();
        
        // isAddedApp becomes true only when the component's package is not installed and one of
        // four recommendation sources knows it. The sources are asked in order, and asking stops
        // at the first hit. Example: for an absent package listed by RecommendAppManager,
        // RecommendManager is never consulted.
        boolean isAddedApp = false;
        if ((shortcut != null) && (shortcut.componentName != null))
        {
          ComponentName component = shortcut.componentName;
          boolean recommended;
          // a recommended app that is not installed yet
          if (context != null && component != null && !StringUtils.isBlank(component.getPackageName()))
          {
            if (!PackageUtil.isAppInstalled(context, component.getPackageName()))
            {
              if (DesktopRecommendManager.getInstance().findRecommend(context, component) != null)
                recommended = true;
              else if (RecommendAppManager.getInstance(context).containsApp(component.getPackageName()))
                recommended = true;
              else if (RecommendManager.getInstance(context).isAppInList(component.getPackageName()))
                recommended = true;
              else
              {
                RecommendManager.getInstance(context);
                recommended = RecommendManager.isInDefaultList(context, component.getPackageName());
              }
            }
            else
              recommended = false;
          }
          else
            recommended = false;
          if (recommended)
            isAddedApp = true;
        }
        if (isAddedApp)
          return PackageAddedIconHandler.getInstance();
          
        // This runs after the recommendation test, so a managed item whose package is an
        // uninstalled recommended app gets PackageAddedIconHandler instead.
        if (CalendarBatteryIconManager.getInstance().isManagedItem(shortcut))
      	  return new AsyncIconBehavior(); 
          
        // A themed item of type 1 gets a HintIconBehavior keyed by the theme name that
        // ComponentParser reads from the intent. Any other type-1 item gets a new
        // CursorIconProvider.
        if (1 == shortcut.itemType)
        {
          if (IconTypeChecker.isThemedItem(shortcut))
          {
            String packageName = ComponentParser.getInstance().getThemeName(shortcut.intent);
            return new HintIconBehavior(packageName);
          }
          return new CursorIconProvider();
        }
        LauncherHelper.isFeatureDisabled();
      }
      else if ((object instanceof LauncherItemInfo))
      {
        // Launcher items that are not shortcuts all share DefaultIconProvider.
        return DefaultIconProvider.getInstance();
      }
    }
    // Reached for null input, for objects that are neither ShortcutInfo nor LauncherItemInfo, and
    // for shortcuts that matched no test above.
    return super.createIcon(object);
  }
}
