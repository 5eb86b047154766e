/*
 * Receives a loaded bitmap along with the key it was requested by.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotwords;

import android.graphics.Bitmap;

public abstract interface BitmapCallback
{
  public abstract void onBitmapLoaded(Bitmap bitmap, String url);
}
