/*
 * A background job, queued by ThumbnailLoader.loadAsync, that produces one bitmap and posts it to
 * the requester's handler. It tries a cached file first and otherwise goes through
 * ThumbnailLoader.loadThumbnail. A null result posts nothing, so on failure the callback is never
 * called.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.FileUtil;

/**
 * 利用线程池加载图片
 */
final class ImageLoadTask implements Runnable {
	
	/**
	 * CallbackHandler checks this message code before it forwards the bitmap, so both sides must
	 * use this value.
	 */
	static final int MSG_FETCH_ICON= 1101;
	
	final ThumbnailLoader loader;
	private final int mode;
	private final Context context;
	private final String path;
	private final Handler handler;
	private final boolean isBig;
	
	ImageLoadTask(ThumbnailLoader loader, Context context, String path, boolean isBig, Handler handler) {
		this.loader= loader;
		this.mode= 100;
		this.context= context;
		this.path= path;
		this.isBig= isBig;
		this.handler= handler;
	}

	@Override
	public final void run() {

		Bitmap bitmap = null;

		switch (mode) {
		case 100:

			String imagePath = ThumbnailLoader.thumbDir + "/" + FileUtil.getFileName(path, true);
			if (ThumbnailLoader.fileExists(imagePath)) {
				bitmap = BitmapFactory.decodeFile(imagePath);
			} else {
				bitmap = ThumbnailLoader.loadThumbnail(path, isBig);
			}
			break;
		case 101:
			bitmap = ThumbnailLoader.loadFromContacts(context, path);
			break;
		}

		if ( bitmap != null ) {
			Message msg = handler.obtainMessage(MSG_FETCH_ICON, bitmap);
			handler.sendMessage(msg);
		}
	}
}
