/*
 * Passes a given bitmap through a background step and, on the UI thread, reports FINISH or FAILED
 * to the listener depending on whether it is non-null. It shows a different string-resource toast
 * for each case.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 保存Avatar任务
 */
final class AvatarSaveTask extends AsyncTask{

	AvatarResultListener listener;
	
	Context context;
	
	public AvatarSaveTask(Context context,AvatarResultListener listener){
		super();
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
        if(params==null){
        	return null;
        }
		// execute must receive a Bitmap array, and its first element becomes the result; a null
		// element leads to the FAILED branch.
		Bitmap resultBitmap = ((Bitmap[])params)[0];
		return resultBitmap;
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap resultBitmap = (Bitmap)result;
		if(resultBitmap!=null){
			if(listener!=null)
				listener.onAvatarResult(PersonalStatus.FINISH, resultBitmap);
			Toast.makeText(context, 2131430211, Toast.LENGTH_SHORT).show();
		}else{
			if(listener!=null)
				listener.onAvatarResult(PersonalStatus.FAILED, resultBitmap);
			Toast.makeText(context, 2131430212, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	
}
