/*
 * Passes a bitmap through a background step and reports it on the main thread: FINISH and a
 * success toast when present, FAILED and a failure toast otherwise. LocalAvatarTask chains it
 * after reporting LOCAL_FINISH.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;
import com.baidu.android.launcher.R;

final class SaveAvatarTask extends AsyncTask {
	Context context;
	ImageLoadCallback listener;

	public SaveAvatarTask(Context context, ImageLoadCallback listener){
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		Bitmap[] bitmaps = (Bitmap[])params;
		// Expects at least one element, as LocalAvatarTask supplies; a null array leads to the
		// failure path.
		return bitmaps == null ? null : bitmaps[0];
	}

	@Override
	protected final void onPostExecute(Object bitmap) {

		Bitmap result = (Bitmap)bitmap;
		if (result != null) {
			if (this.listener != null)
				this.listener.onImageLoaded(LoadState.FINISH, result);
			Toast.makeText(this.context, R.string.personal_submit_success, Toast.LENGTH_SHORT).show();
		} else {
			if (this.listener != null)
				this.listener.onImageLoaded(LoadState.FAILED, result);
			Toast.makeText(this.context, R.string.personal_submit_failed, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(bitmap);
	}
}
