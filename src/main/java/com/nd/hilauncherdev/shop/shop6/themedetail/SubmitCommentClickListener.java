/*
 * Submit button handler of the comment screen: when the input is valid it builds a ClientInfo
 * holding the trimmed comment as extra info and the star rating as partner id, then passes it to
 * submitComment.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.shop.model.ClientInfo;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

/**
 * 提交评论点击事件.
 */
final class SubmitCommentClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    final ThemeShopV6CommentActivity activity;

    SubmitCommentClickListener(ThemeShopV6CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isInputValid()) {
            final float rating = activity.ratingBar.getRating();
            final String commentStr = activity.commentEdit.getText().toString()
                    .trim();
            final ClientInfo comment = new ClientInfo();
            Context context = activity.context;
            NdComPlatformHelper.init();
            comment.setExtraInfo(commentStr);
            // The rating is truncated to an int and sent as text, so 4.5 stars becomes "4".
            comment.setPartnerId(String.valueOf((int) rating));
            activity.submitComment(comment);
        }
    }
}
