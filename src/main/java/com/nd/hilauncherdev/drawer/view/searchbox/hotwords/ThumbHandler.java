/*
 * Passes what-1101 messages from LoadTask to the BitmapCallback with the requested url. It does so
 * on the thread that created the handler and ignores other codes.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotwords;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ThumbHandler
  extends Handler
{
  private final BitmapCallback callback;
  
  final ImageLoader owner;
  
  private final String url;
  
  ThumbHandler(ImageLoader owner, BitmapCallback callback, String url)
  {
    this.owner = owner;
    this.callback = callback;
    this.url = url;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1101) {
      this.callback.onBitmapLoaded((Bitmap)msg.obj, this.url);
    }
  }
}
