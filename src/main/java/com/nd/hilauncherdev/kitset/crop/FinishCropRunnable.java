/*
 * Dismisses the progress dialog. When setResultFlag is set, it returns RESULT_OK with the
 * isWallpaperRolling extra. It finishes the activity in every case.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.app.Activity;
import android.content.Intent;

final class FinishCropRunnable implements Runnable {
    final CropImageActivity activity;

    FinishCropRunnable(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissProgressDialog();
        if (activity.setResultFlag) {
            final Intent intent = new Intent();
            intent.putExtra("isWallpaperRolling", activity.wallpaperRolling);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
