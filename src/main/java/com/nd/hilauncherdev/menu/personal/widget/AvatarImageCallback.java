/*
 * Implements the image-load callback for the avatar: once a load ends in the FINISH state with a
 * bitmap, it rounds the bitmap's corners and shows it in the setting view's avatar image.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.menu.personal.avatar.ImageLoadCallback;
import com.nd.hilauncherdev.menu.personal.avatar.LoadState;

final class AvatarImageCallback implements ImageLoadCallback {
    final PersonalCeterSettingView settingView;

    AvatarImageCallback(PersonalCeterSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onImageLoaded(LoadState loadState, Bitmap bitmap) {
        // Loading, failed and any other states, and a null bitmap, leave the current image as it
        // is.
        if (loadState == LoadState.FINISH && bitmap != null) {
            // A corner radius of 200 rounds a bitmap of up to 400 pixels per side fully into a
            // circle or oval.
            this.settingView.avatarView.setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 200.0f));
        }
    }
}
