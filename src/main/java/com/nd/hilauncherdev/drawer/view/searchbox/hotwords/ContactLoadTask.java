package com.nd.hilauncherdev.drawer.view.searchbox.hotwords;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

final class ContactLoadTask
  implements Runnable
{
  private final boolean cacheResult;
  
  private final Context context;
  
  private final Handler handler;
  
  private final int mode;
  
  final ImageLoader owner;
  
  private final String url;
  
  ContactLoadTask(ImageLoader paramImageLoader, int paramInt, Context paramContext, String paramString, boolean paramBoolean, Handler paramHandler)
  {
    this.owner = paramImageLoader;
    this.mode = paramInt;
    this.context = paramContext;
    this.url = paramString;
    this.cacheResult = paramBoolean;
    this.handler = paramHandler;
  }
  
  @Override
  public final void run()
  {
    Bitmap localBitmap = null;
    switch (this.mode)
    {
    default: 
      break;
    case 100: 
      String cachePath = ImageLoader.cacheDir + "/" + FileUtil.getFileName(this.url, true);
      if (ImageLoader.fileExists(cachePath)) {
        localBitmap = BitmapFactory.decodeFile(cachePath);
      } else {
        localBitmap = ImageLoader.downloadThumb(this.url);
      }
      break;
    case 101: 
      localBitmap = ImageLoader.loadContactPhoto(this.context, this.url);
    }
    if (localBitmap != null)
    {
      if (this.cacheResult) {
        this.owner.memoryCache.put(this.url, new SoftReference(localBitmap));
      }
      Message localMessage2 = this.handler.obtainMessage(1101, localBitmap);
      this.handler.sendMessage(localMessage2);
    }
    else
    {
      Message localMessage1 = this.handler.obtainMessage(1102);
      this.handler.sendMessage(localMessage1);
    }
  }
}
