/*
 * Runs in the background to load the icon for an action shortcut. run maps the intent action to a
 * dock tag. Only when that tag is non-blank does it load the bitmap through IconLoader, store it
 * on the shortcut, and post an ActionIconUpdater to the handler. A blank tag leaves the icon
 * unchanged and posts nothing.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class ActionIconLoader implements Runnable
{
  final ActionIconProvider provider;
  private final String action;
  private final ShortcutInfo item;
  private final Handler handler;

  ActionIconLoader(ActionIconProvider provider, String action, ShortcutInfo item, Handler handler)
  {
    this.provider = provider;
    this.action = action;
    this.item = item;
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    String dockTag = DockShortcutHelper.getInstance().getDockTag(this.action);
    if (!StringUtils.isBlank(dockTag))
    {
      Bitmap bitmap = IconLoader.loadIcon(this.item, dockTag);
      this.item.icon = bitmap;
      this.handler.post(new ActionIconUpdater(this, this.handler));
    }
  }
}
