/*
 * On a tap, prepares the login platform, shows a long sign-in toast, starts the login check and
 * reports a statistics event.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

final class CommentWriteClickListener implements View.OnClickListener {

    final ThemeShopV6DetailCommentView commentView;

    CommentWriteClickListener(ThemeShopV6DetailCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final void onClick(View v) {
        commentView.getContext();
        NdComPlatformHelper.prepareLogin();
        Toast.makeText(commentView.context, R.string.shop6_comment_sign_in_toast, Toast.LENGTH_LONG).show();
        NdComPlatformHelper.checkLogin();

        // The event id and its value "1" are fixed, so every tap reports the same event.
        StatisticsUtil.reportEvent(
                commentView.context,
                63201408,
                "1");

    }
}
