package com.nd.hilauncherdev.menu.personal;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.menu.personal.avatar.ImageLoadCallback;
import com.nd.hilauncherdev.menu.personal.avatar.LoadState;

/**
 * Same avatar handling as AvatarLoadCallback2: scale to width 200 on success, otherwise the
 * default icon.
 */
final class AvatarBitmapCallback
    implements ImageLoadCallback
{

    AvatarBitmapCallback(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onImageLoaded(LoadState state, Bitmap image)
    {
        if(state == LoadState.FINISH && image != null)
            activity.settingsIcon.setImageBitmap(BitmapUtils.scaleToWidth(image, 200F));
        else
            activity.settingsIcon.setImageResource(0x7f0202b5);
    }

    final PersonalCenterActivity activity;
}
