/*
 * Loads the user's cropped custom avatar from the fixed custom-icon path in the background and
 * scales it to 200 by 200. On success the listener gets LOCAL_FINISH, and a SaveAvatarTask is
 * chained with the same bitmap, which reports FINISH next. On failure the listener gets FAILED and
 * a toast is shown.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;
import com.baidu.android.launcher.R;

final class LocalAvatarTask extends AsyncTask {
	private Context context;
	private ImageLoadCallback listener;

	public LocalAvatarTask(Context context, ImageLoadCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	private static Bitmap loadLocalBitmap() {
		Bitmap bitmap = null;
		try {
			String filePath = PersonalAvatarManager.getCustomIconPath();
			// 200 matches the minimum crop width that cropCustomIcon requests; any exception here
			// is logged and yields null.
			bitmap = AvatarUtils.decodeSampledFile(filePath, 200, 200);
			if (bitmap != null)
				bitmap = AvatarUtils.scaleBitmap(bitmap, 200, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadLocalBitmap();
	}

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            if (this.listener != null)
                this.listener.onImageLoaded(LoadState.LOCAL_FINISH, bitmap);
            // The chained task is started from onPostExecute, which runs on the main thread where
            // AsyncTask.execute is expected to be called.
            SaveAvatarTask saveTask = new SaveAvatarTask(this.context, this.listener);
            Bitmap[] bitmaps = new Bitmap[1];
            bitmaps[0] = bitmap;
            saveTask.execute(bitmaps);
        } else {
            if (this.listener != null)
                this.listener.onImageLoaded(LoadState.FAILED, bitmap);
            // The toast is shown even when no listener is set.
            Toast.makeText(this.context, this.context.getString(R.string.personal_avatar_load_failed), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
	

}
