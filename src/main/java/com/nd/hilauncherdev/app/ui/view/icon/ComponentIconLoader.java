/*
 * Runs in the background to load a component shortcut's icon, then posts a ComponentIconUpdater to
 * the handler. Titles equal to the localized app store and game store names get fixed tags. Any
 * other item takes its tag from the component class name. The bitmap is stored on the item in
 * every case.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import java.util.Locale;

final class ComponentIconLoader implements Runnable
{
  final ComponentIconProvider provider;
  private final ShortcutInfo item;
  private final Context context;
  private final Handler handler;

  ComponentIconLoader(ComponentIconProvider provider, ShortcutInfo item, Context context, Handler handler)
  {
    this.provider = provider;
    this.item = item;
    this.context = context;
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    String s = item.componentName.getClassName();
    Bitmap bitmap;
    if (item.title.equals(context.getString(R.string.app_store_title)))
    {
      bitmap = IconLoader.loadIcon(item,"myphone_app_store");
        item.icon = bitmap;
    }else if (item.title.equals(context.getString(R.string.game_store_title)))
    {
      bitmap = IconLoader.loadIcon(item,"app_market_app_icon_play");
        item.icon = bitmap;
    }
    else
    {
        // icon tag derived from the class name
        String tag = s.toLowerCase(Locale.ENGLISH).replaceAll("\\.", "_");
        bitmap = IconLoader.loadIcon(item, tag);
    	item.icon = bitmap;
    }
    handler.post(new ComponentIconUpdater(this, handler));
  }
}
