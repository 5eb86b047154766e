/*
 * Shared icon behavior for component shortcuts whose icons load on a background thread. loadBitmap
 * always returns null. For a ShortcutInfo that is not flagged skipIconLoad and has a component
 * name, it queues a ComponentIconLoader on the serial executor, and the icon arrives later through
 * the handler.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;

public final class ComponentIconProvider extends IconBehavior
{
	private ComponentIconProvider(){}

	private static ComponentIconProvider instance;
	public static ComponentIconProvider getInstance() {
		if (instance ==null) 
			instance= new ComponentIconProvider();
		return instance;		
	}

  @Override
  public final Bitmap loadBitmap(IconStateFlags flags, Object object, Context context, Handler handler)
  {
    if ((object != null) && ((object instanceof ShortcutInfo)))
    {
      final ShortcutInfo item = (ShortcutInfo)object;
      if (!item.skipIconLoad)
      {
        // The loader reads componentName's class name, so items without a component name are never
        // queued.
        if (item.componentName == null)
          return null;
        ExecutorPools.executeSerial(new ComponentIconLoader(this, item, context, handler));
      }
      return null;
    }
    return null;
  }
}
