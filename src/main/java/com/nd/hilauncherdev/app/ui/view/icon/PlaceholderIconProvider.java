/*
 * Shared icon behavior whose loadBitmap always returns null. For any ShortcutInfo it queues a
 * PlaceholderIconLoader on the serial executor with the item, context and handler. Unlike the
 * action and component providers, it checks neither skipIconLoad nor the intent before queuing.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;

public final class PlaceholderIconProvider extends IconBehavior
{
	private PlaceholderIconProvider(){}

	private static PlaceholderIconProvider instance;
	public static PlaceholderIconProvider getInstance() {
		if (instance ==null) 
			instance= new PlaceholderIconProvider();
		return instance;		
	}
	
	  @Override
	  public final Bitmap loadBitmap(final IconStateFlags state, final Object object, final Context context, final Handler handler) {
		  if (object != null && object instanceof ShortcutInfo) {
			     final ShortcutInfo info = (ShortcutInfo) object;
			     ExecutorPools.executeSerial( new PlaceholderIconLoader(this,  info, context, handler));
		  }
		  return null;
	  }

}
