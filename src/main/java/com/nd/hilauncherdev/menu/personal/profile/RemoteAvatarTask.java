/*
 * Asynchronous avatar refresh started by refreshAvatar with the current avatar key as its
 * parameter. On the UI thread, a non-null bitmap result is reported to the listener as FINISH, and
 * a null result produces no callback.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 远程头像获取任务
 */
final class RemoteAvatarTask extends AsyncTask{

	AvatarResultListener listener ;
	
	Context context ;
	
	public RemoteAvatarTask(Context context,AvatarResultListener listener){
		super();
		this.context = context ;
		this.listener =listener;
	}
	
	@Override
	protected  Object doInBackground(Object... params) {
        return null;
	}

	@Override
	protected  void onPostExecute(Object result) {
		Bitmap localBitmap = (Bitmap) result;
		if (localBitmap != null) {
			if (listener != null) {
				listener.onAvatarResult(PersonalStatus.FINISH, localBitmap);
			}
			super.onPostExecute(result);
		}
	}
}
