/*
 * Runs on the Looper of the thread that built it and turns task messages into callbacks. what 1101
 * passes the bitmap and stored url to BitmapCallback, and what 1102 calls FailureCallback; other
 * codes are ignored.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotwords;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ThumbFailHandler
  extends Handler
{
  private final BitmapCallback callback;
  
  private final FailureCallback failureCallback;
  
  final ImageLoader owner;
  
  private final String url;
  
  ThumbFailHandler(ImageLoader owner, BitmapCallback callback, String url, FailureCallback failureCallback)
  {
    this.owner = owner;
    this.callback = callback;
    this.url = url;
    this.failureCallback = failureCallback;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1101) {
      this.callback.onBitmapLoaded((Bitmap)msg.obj, this.url);
    } else if (msg.what == 1102) {
      this.failureCallback.onFailed();
    }
  }
}
