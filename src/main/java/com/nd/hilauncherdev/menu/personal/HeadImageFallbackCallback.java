/*
 * Handles a head image load result the same way HeadImageCallback does: a loaded bitmap is rounded
 * and put in the view's settings icon, otherwise the default head drawable is shown instead.
 */
package com.nd.hilauncherdev.menu.personal;

import android.graphics.Bitmap;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.menu.personal.avatar.ImageLoadCallback;
import com.nd.hilauncherdev.menu.personal.avatar.LoadState;

final class HeadImageFallbackCallback implements ImageLoadCallback {

    final PersonalCenterView view;

    HeadImageFallbackCallback(PersonalCenterView callback) {
        this.view = callback;
    }

    @Override
    public final void onImageLoaded(LoadState loadState,
                                    Bitmap bitmap) {
        // Anything other than FINISH with a bitmap, including FINISH with a null bitmap, takes the
        // default-image branch.
        if (loadState == LoadState.FINISH && bitmap != null) {
            view.settingsIcon.setImageBitmap(BitmapUtils.getRoundedBitmap(bitmap, 200f));
        } else {
            view.settingsIcon
                    .setImageResource(R.drawable.personal_head_image);
        }
    }

}
