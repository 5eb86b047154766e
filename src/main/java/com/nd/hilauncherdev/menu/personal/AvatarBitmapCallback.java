/*
 * Image-load callback that fills the personal center's settings icon with the user's avatar, or
 * with the default user icon when no usable image arrives.
 */
package com.nd.hilauncherdev.menu.personal;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.menu.personal.avatar.ImageLoadCallback;
import com.nd.hilauncherdev.menu.personal.avatar.LoadState;

final class AvatarBitmapCallback
    implements ImageLoadCallback
{

    AvatarBitmapCallback(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onImageLoaded(LoadState state, Bitmap image)
    {
        // The bitmap is used only when the load state is FINISH and the image is non-null, scaled
        // to a width of 200. Any other state, or a null image, falls back to the bundled icon.
        if(state == LoadState.FINISH && image != null)
            activity.settingsIcon.setImageBitmap(BitmapUtils.scaleToWidth(image, 200F));
        else
            activity.settingsIcon.setImageResource(R.drawable.launcher_menu_presonal_user_icon);
    }

    final PersonalCenterActivity activity;
}
