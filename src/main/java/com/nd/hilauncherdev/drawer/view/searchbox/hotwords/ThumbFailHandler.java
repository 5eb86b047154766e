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
  
  ThumbFailHandler(ImageLoader paramImageLoader, BitmapCallback paramBitmapCallback, String paramString, FailureCallback paramFailureCallback)
  {
    this.owner = paramImageLoader;
    this.callback = paramBitmapCallback;
    this.url = paramString;
    this.failureCallback = paramFailureCallback;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1101) {
      this.callback.onBitmapLoaded((Bitmap)paramMessage.obj, this.url);
    } else if (paramMessage.what == 1102) {
      this.failureCallback.onFailed();
    }
  }
}
