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
  
  ThumbHandler(ImageLoader paramImageLoader, BitmapCallback paramBitmapCallback, String paramString)
  {
    this.owner = paramImageLoader;
    this.callback = paramBitmapCallback;
    this.url = paramString;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1101) {
      this.callback.onBitmapLoaded((Bitmap)paramMessage.obj, this.url);
    }
  }
}
