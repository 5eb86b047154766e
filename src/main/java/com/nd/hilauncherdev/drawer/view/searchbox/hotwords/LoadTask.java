/*
 * Loads one thumbnail for ImageLoader.loadThumb on an executor thread. Mode 100 uses the disk
 * cache under cacheDir or downloads the file, and mode 101 reads a contact photo.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotwords;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

final class LoadTask
  implements Runnable
{
  private final boolean cacheResult;
  
  private final Context context;
  
  private final Handler handler;
  
  private final int mode;
  
  final ImageLoader owner;
  
  private final String url;
  
  LoadTask(ImageLoader owner, int mode, Context context, String url, boolean cacheResult, Handler handler)
  {
    this.owner = owner;
    this.mode = mode;
    this.context = context;
    this.url = url;
    this.cacheResult = cacheResult;
    this.handler = handler;
  }
  
  @Override
  public final void run()
  {
    Bitmap bitmap = null;
    switch (this.mode)
    {
    default: 
      // An unknown mode returns without sending anything, so the callback never fires.
      return;
    case 100: 
      String cachePath = ImageLoader.cacheDir + "/" + FileUtil.getFileName(this.url, true);
      if (ImageLoader.fileExists(cachePath)) {
        bitmap = BitmapFactory.decodeFile(cachePath);
      } else {
        bitmap = ImageLoader.downloadThumb(this.url);
      }
      break;
    case 101: 
      bitmap = ImageLoader.loadContactPhoto(this.context, this.url);
    }
    // Only success is reported; a null bitmap sends no message at all, unlike ContactLoadTask.
    if (bitmap != null)
    {
      // The bitmap is cached before the message is sent, so a loadThumb call made after delivery
      // finds it in memory.
      if (this.cacheResult) {
        this.owner.memoryCache.put(this.url, new SoftReference(bitmap));
      }
      Message message = this.handler.obtainMessage(1101, bitmap);
      this.handler.sendMessage(message);
    }
  }
}
