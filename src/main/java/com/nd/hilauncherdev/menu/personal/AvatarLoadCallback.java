/*
 * Handles an avatar download started by StateChangeCallback. Only a FINISH result replaces the
 * activity's stored head bitmap and shows a copy scaled to 200 on the nickname row.
 */
package com.nd.hilauncherdev.menu.personal;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.menu.personal.avatar.ImageLoadCallback;
import com.nd.hilauncherdev.menu.personal.avatar.LoadState;

final class AvatarLoadCallback implements ImageLoadCallback{
    final StateChangeCallback parent;

    AvatarLoadCallback(StateChangeCallback v) {
        parent = v;
    }

    @Override
    public final void onImageLoaded(LoadState state, Bitmap bitmap) {
        if (state == LoadState.FINISH) {
            // The previous bitmap is recycled before the field is overwritten; other load states
            // leave both the bitmap and the icon as they are.
            if (parent.activity.headBitmap != null) {
                parent.activity.headBitmap.recycle();
            }
            parent.activity.headBitmap = bitmap;
            parent.activity.nicknameItem.setIcon(BitmapUtils.scaleToSize(parent.activity.headBitmap, 200.0F));
        }
    }
}
