/*
 * Icon behavior for launch-intent shortcuts that overlays a badge and repaints on an invalidate
 * broadcast. It adds ACTION_INVALIDATE to the base intent filters. It handles that broadcast by
 * invalidating the view, but only after the base handler declines it. It draws the badge at the
 * icon's lower right while prompts are pending. Bitmap loading is delegated to ActionIconProvider,
 * so the icon itself loads in the background.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.framework.view.prompt.PromptStore;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public final class BadgeIconProvider extends IconBehavior
{
	private BadgeIconProvider(){}

	private static BadgeIconProvider instance;
	public static BadgeIconProvider getInstance() {
		if (instance ==null) 
			instance= new BadgeIconProvider();
		return instance;		
	}
	  @Override
	  public final IntentFilter[] getIntentFilters( final LauncherIconView view) {
		  // The base filters are extended in place through their first entry. emptyFilters is
		  // compared by reference, so only the base's shared empty array leads to a new filter.
		  final IntentFilter[] filters = super.getIntentFilters(view);
		  
		    // When the base has no filters, a new filter is returned so that invalidate
		    // broadcasts are still received.
		    if (emptyFilters != filters){
		    	filters[0].addAction(HiBroadcastReceiver.ACTION_INVALIDATE) ;
		    	return filters;
		    }
		  
		    return new IntentFilter[] { new IntentFilter(HiBroadcastReceiver.ACTION_INVALIDATE) };
	  	
	  }
	  
	  @Override
	  public final boolean handleBroadcast(final Context context, final Intent intent, final LauncherIconView view) {
		  // The base handler gets first say, and a broadcast it handles is reported as handled
		  // without further checks.
		  boolean result = super.handleBroadcast(context, intent, view);
		  if (result){
			  return true;
		  }
		  
		  final String action = intent.getAction();
		  if (HiBroadcastReceiver.ACTION_INVALIDATE.equals(action)) {
			  view.invalidate();
			  return true;
		  } 
		  return false;
	  }

	  @Override
	  public final void drawIcon(Context context , ShortcutInfo item , Canvas canvas, LauncherIconView view,  IconStateFlags stateFlags,  LauncherIconData data)  {
		  // The badge is drawn whenever there is at least one pending prompt.
		  boolean showBadge = IconLoader.isLaunchIntentItem(item) && PromptStore.count >= 1;
		  if (showBadge) { 
		      final Bitmap badgeIcon = BadgeFactory.getInstance().getBadge(context);
		      // The badge's bottom edge lines up with the bottom of the icon bounds, and six
		      // sevenths of its width overlaps the icon from the right. Example: a 28-pixel badge
		      // with bounds right at 100 starts at x 76.
		      final float n = view.getIconBounds().bottom - badgeIcon.getHeight();
		      canvas.drawBitmap(badgeIcon, view.getIconBounds().right - badgeIcon.getWidth() * 6.0f / 7.0f, n, null);
		  }
	  }
	  

  @Override
  public final Bitmap loadBitmap(IconStateFlags flags, Object object, Context context,
                                 Handler handler)
  {
    return ActionIconProvider.getInstance().loadBitmap(flags, object, context, handler);
  }
}
