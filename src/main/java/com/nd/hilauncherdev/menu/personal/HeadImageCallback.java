/*
 * Receives the outcome of a head image load and shows it in the personal center view's settings
 * icon, using the bundled default head picture when the load did not deliver an image.
 */
package com.nd.hilauncherdev.menu.personal;

import android.graphics.Bitmap;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.menu.personal.avatar.ImageLoadCallback;
import com.nd.hilauncherdev.menu.personal.avatar.LoadState;

final class HeadImageCallback implements ImageLoadCallback {

    final PersonalCenterView view;

    HeadImageCallback(PersonalCenterView callback) {
        this.view = callback;
    }

    @Override
    public final void onImageLoaded(LoadState loadState,
                                    Bitmap bitmap) {
        // Only a FINISH state with a non-null bitmap is shown, after rounding through
        // BitmapUtils.getRoundedBitmap; any other state, or FINISH with a null bitmap, resets the
        // icon to the default drawable.
        if (loadState == LoadState.FINISH && bitmap != null) {
            view.settingsIcon.setImageBitmap(BitmapUtils.getRoundedBitmap(bitmap, 200f));
        } else {
            view.settingsIcon
                    .setImageResource(R.drawable.personal_head_image);
        }
    }

}
