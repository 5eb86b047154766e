/*
 * Click handler that asks the comment view it was built with to load its comments again; it keeps
 * no other state.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {

    final ThemeShopV6DetailCommentView commentView;

    CommentClickListener(ThemeShopV6DetailCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final void onClick(View v) {
        ThemeShopV6DetailCommentView.reloadComments(commentView);
    }
}
