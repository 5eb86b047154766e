/*
 * Runs on the thread whose looper it was created on. It passes messages with code 2, posted by
 * CommentLoader, to the comment view for display and ignores every other code.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.os.Handler;
import android.os.Message;

final class CommentHandler extends Handler {

    final ThemeShopV6DetailCommentView commentView;

    CommentHandler(ThemeShopV6DetailCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // comments
                ThemeShopV6DetailCommentView.showComments(commentView, msg);
                break;
            default:
                break;
        }
    }

}
