/*
 * Decodes the custom avatar file at PersonalCenterManager.getCustomIconPath() in the background
 * and scales it to 200×200. On the UI thread, a bitmap is reported as LOCAL_FINISH and then passed
 * to an AvatarSaveTask, which reports FINISH with a toast. A missing or undecodable file reports
 * FAILED and shows a string-resource toast.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 本地头像加载Task
 */
final class LocalAvatarLoadTask extends AsyncTask{
	
	private AvatarResultListener listener;
	private Context context;
	
	public LocalAvatarLoadTask(Context context,AvatarResultListener listener){
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object... params) {
        Bitmap localBitmap = loadLocalBitmap();
		return localBitmap;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Bitmap localBitmap = (Bitmap)result;
		if(localBitmap!=null){
			if(listener!=null){
				listener.onAvatarResult(PersonalStatus.LOCAL_FINISH,localBitmap);
			}
			// The listener thus gets two callbacks for one successful load: LOCAL_FINISH now and
			// FINISH when AvatarSaveTask completes.
			new AvatarSaveTask(context,listener).execute(new Bitmap[]{localBitmap});
		}else{
			if(listener!=null){
				listener.onAvatarResult(PersonalStatus.FAILED, localBitmap);
			}
			Toast.makeText(context, context.getString(2131430195), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
	
	/**
	 * 加载本地头像
	 * @return Bitmap 头像
	 */
	private static Bitmap loadLocalBitmap(){
        Bitmap avatarBitmap = null;
        try{
        	avatarBitmap = PersonalImageUtils
            .decodeBitmapFile(PersonalCenterManager.getCustomIconPath(), 200, 200);
        	if (avatarBitmap != null) {
        		// scaleBitmap recycles the decoded bitmap when it returns a new one, so only the
        		// returned reference may be used afterwards.
        		avatarBitmap = PersonalImageUtils.scaleBitmap(avatarBitmap, 200, 200);
			}
        }catch(Exception e){
        	e.printStackTrace();
        }
        return avatarBitmap;
	}
}
