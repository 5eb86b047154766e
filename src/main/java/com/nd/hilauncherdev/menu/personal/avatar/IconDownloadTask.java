/*
 * Background task whose onPostExecute reports a non-null bitmap result to the ImageLoadCallback as
 * LoadState.FINISH and does nothing for null.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

final class IconDownloadTask extends AsyncTask {

	Context context;

	/**
	 * Optional; when null, the notification is skipped.
	 */
	ImageLoadCallback listener;

	public IconDownloadTask(Context context,
			ImageLoadCallback imageLoadCallback) {
		this.context = context;
		this.listener = imageLoadCallback;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (bitmap != null) {
			if (this.listener != null)
				this.listener.onImageLoaded(LoadState.FINISH, bitmap);
			super.onPostExecute(bitmap);
		}
	}
}
