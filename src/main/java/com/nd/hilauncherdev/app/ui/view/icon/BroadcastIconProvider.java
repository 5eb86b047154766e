/*
 * Icon behavior for app-store shortcuts that shows a count from a badge broadcast and loads its
 * icon on the calling thread. getIntentFilters adds ACTION_BADGE to the base filters, or builds a
 * new filter when the base returns its shared empty array. handleBroadcast passes any broadcast
 * the base declines to the view as a hint count. loadBitmap resolves the intent action to a dock
 * tag and loads the bitmap synchronously, returning it and storing it on the shortcut.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public final class BroadcastIconProvider extends IconBehavior
{
  public BroadcastIconProvider()
  {
  }

  @Override
  public final IntentFilter[] getIntentFilters( final LauncherIconView view) {
	  final IntentFilter[] filters = super.getIntentFilters(view);
	  if ( emptyFilters == filters) {
	     final IntentFilter filter = new IntentFilter();
	     filter.addAction(HiBroadcastReceiver.ACTION_BADGE);
	     return new IntentFilter[] { filter };
	  } else {
	     filters[ 0 ].addAction(HiBroadcastReceiver.ACTION_BADGE);
	     return filters;
     }
  }

  @Override
  public final boolean handleBroadcast(Context context, Intent intent, final LauncherIconView view)
  {
	  boolean result = super.handleBroadcast(context, intent, view);
	  if (!result) {
		  // Every broadcast the base declines is read as a badge update, whatever its action, and
		  // a missing "num" extra sets the count to 0. The base result is returned unchanged, so
		  // this path still reports false.
		  final int num = intent.getIntExtra("num", 0);
		  view.setHintCount(num);
	  }
	  return result;
  }
  
  @Override
  public final Bitmap loadBitmap(final IconStateFlags state, final Object object, final Context context, final Handler handler) {
	  Bitmap bitmap = null;
	  if (object != null && object instanceof ShortcutInfo) {
	     final ShortcutInfo info = (ShortcutInfo) object;
	     if (info.intent != null && !info.skipIconLoad) {
	           final String action = info.intent.getAction();
	           final String tag = DockShortcutHelper.getInstance().getDockTag( action);
	           if (!StringUtils.isBlank(tag)) {
	              bitmap = IconLoader.loadIcon(info, tag);
	              info.icon = bitmap;
	           } 
	     } 
	  }
	  return bitmap;
  }

}
