/*
 * Icon behavior that queues an IconLoaderTask on the serial executor for any ShortcutInfo and
 * returns null. It also offers static helpers that read icon data from a cursor or from an icon
 * resource. The blob readers return null when their column is absent. The resource loader returns
 * null on any failure, and both print the stack trace. readIconType instead lets a missing column
 * throw.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.CursorIconProviderBase;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;

public final class CursorIconProvider extends CursorIconProviderBase
{

	  /**
	   * getIdentifier is given no default type or package, so resourceName must be fully qualified
	   * within the target package. An unknown name yields identifier 0, whose getDrawable throws,
	   * and the method then returns null.
	   */
	  static Bitmap loadShortcutIcon(Context context, Intent.ShortcutIconResource shortcutIconResource) {
		  Bitmap bitmap = null;
		  try {
			  final Resources resources = context.getPackageManager().getResourcesForApplication(shortcutIconResource.packageName);
			  final int identifier = resources.getIdentifier(shortcutIconResource.resourceName, null, null);
			  bitmap = DrawableUtils.toBitmap(resources.getDrawable(identifier), context);
		  } catch (Exception ex) {
			  ex.printStackTrace();
		  }
		  return bitmap;
	  }
	  
	  static byte[] readIcon(Cursor cursor) {
		  byte[] blob = null; 
		  try {
			  blob = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
		  } catch (IllegalArgumentException ex) {
			  ex.printStackTrace();
		  }
		  return blob;
	  }
	  
	  static byte[] readDefaultIcon(Cursor cursor) { 
		  byte[] blob = null;
		  try {
			  blob = cursor.getBlob(cursor.getColumnIndexOrThrow("defaultIcon"));
		  } catch (IllegalArgumentException ex) {
			  ex.printStackTrace();
		  }
		  return blob;
	  }

	  static int readIconType(Cursor cursor) {
		  return cursor.getInt(cursor.getColumnIndexOrThrow("iconType"));
	  }
	  
  @Override
  public final Bitmap loadBitmap(final IconStateFlags state, final Object object, final Context context, final Handler handler) {
	  if (object != null && object instanceof ShortcutInfo) {
	     final ShortcutInfo info = (ShortcutInfo) object;
	     ExecutorPools.executeSerial(new IconLoaderTask(  this,context, info, handler));
	  }
	  return null;
  }
}
