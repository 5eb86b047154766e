/*
 * Shows a loaded avatar in its comment row through the row's holder and clears the avatar
 * container's placeholder background.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.menu.personal.avatar.AvatarCallback;

final class CommentAvatarCallback implements AvatarCallback {

    final ThemeShopV6DetailCommentView commentView;
    private final CommentViewHolder holder;

    CommentAvatarCallback(ThemeShopV6DetailCommentView commentView, CommentViewHolder holder) {
        this.commentView = commentView;
        this.holder = holder;
    }

    @Override
    public final void onAvatarLoaded(Bitmap bitmap) {
        // A null bitmap leaves the row's current image and background as they were.
        if (bitmap != null) {
            holder.setAvatar(bitmap);
            holder.avatarContainer.setBackgroundDrawable(null);
        }
    }

}
