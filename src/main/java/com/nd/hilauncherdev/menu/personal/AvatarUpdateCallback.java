/*
 * Reacts to avatar loads for PersonalInfoCenterActivity. FINISH recycles the old head bitmap and
 * stores the new one. FINISH and FAILED then rebuild the nickname icon from the stored bitmap and
 * return to DISPLAY. LOCAL_FINISH only previews the given bitmap.
 */
package com.nd.hilauncherdev.menu.personal;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.menu.personal.avatar.AvatarUtils;
import com.nd.hilauncherdev.menu.personal.avatar.ImageLoadCallback;
import com.nd.hilauncherdev.menu.personal.avatar.LoadState;

final class AvatarUpdateCallback implements ImageLoadCallback{
    final PersonalInfoCenterActivity activity;

    AvatarUpdateCallback(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onImageLoaded(LoadState state, Bitmap bitmap) {
        switch (state) {
            case FINISH:
                AvatarUtils.recycleBitmap(activity.headBitmap);
                activity.headBitmap = bitmap;
                //Intentionally fall through.
            case FAILED:
                // On FAILED this uses the previously stored headBitmap, so the earlier avatar
                // stays on screen.
                activity.nicknameItem.setIcon(BitmapUtils.scaleToSize(activity.headBitmap, 200.0F));
                activity.showState(ViewState.DISPLAY);
                break;
            case LOCAL_FINISH:
                // The local bitmap is shown but not stored, and the view state is not changed
                // here.
                activity.nicknameItem.setIcon(BitmapUtils.scaleToSize(bitmap, 200.0F));
                break;
        }
    }
}
