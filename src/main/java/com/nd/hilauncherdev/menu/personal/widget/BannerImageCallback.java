/*
 * Implements the image-load callback that shows a finished, non-null bitmap, with its corners
 * rounded, in the setting view's avatar image.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.menu.personal.avatar.ImageLoadCallback;
import com.nd.hilauncherdev.menu.personal.avatar.LoadState;

final class BannerImageCallback implements ImageLoadCallback {
    final PersonalCeterSettingView settingView;

    BannerImageCallback(PersonalCeterSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onImageLoaded(LoadState loadState, Bitmap bitmap) {
        // Any state other than FINISH, or a null bitmap, is ignored, so a failed load leaves the
        // image already shown.
        if (loadState == LoadState.FINISH && bitmap != null) {
            // The radius of 200 applies to whatever size the loaded bitmap has.
            this.settingView.avatarView.setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 200.0f));
        }
    }
}
