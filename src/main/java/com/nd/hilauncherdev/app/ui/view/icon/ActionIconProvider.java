/*
 * Shared icon behavior for action shortcuts that loads their icons off the calling thread.
 * loadBitmap always returns null. For a ShortcutInfo that has an intent and is not flagged
 * skipIconLoad, it queues an ActionIconLoader on the serial executor. That loader later sets the
 * icon and posts an update through the given handler.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;

public final class ActionIconProvider extends IconBehavior
{
	private ActionIconProvider(){}

	private static ActionIconProvider instance;
	public static ActionIconProvider getInstance() {
		if (instance ==null) 
			instance= new ActionIconProvider();
		return instance;		
	}
  
  @Override
  public final Bitmap loadBitmap(IconStateFlags flags, Object object, Context context, Handler handler)
  {
    if ((object != null) && ((object instanceof ShortcutInfo)))
    {
      ShortcutInfo shortcut = (ShortcutInfo)object;
      if (shortcut.intent != null)
      {
        if (shortcut.skipIconLoad)
          return null;
        ExecutorPools.executeSerial(new ActionIconLoader(this, shortcut.intent.getAction(), shortcut, handler));
      }
      return null;
    }
    return null;
  }
}
