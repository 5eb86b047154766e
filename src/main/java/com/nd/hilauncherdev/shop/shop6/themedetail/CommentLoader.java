/*
 * Background job that fetches a theme's comments and average score, then posts them to the view's
 * handler as code 2 with an array of the list and a has-more flag. A refresh asks for 5 comments
 * and sets the flag when the total exceeds 5. Otherwise it needs page info from an earlier fetch
 * and asks for more comments with the flag cleared. Any exception is printed and nothing is
 * posted.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.os.Message;

import com.nd.hilauncherdev.shop.api.ApiResult;
import com.nd.hilauncherdev.shop.api.ShopDataApi;

import java.util.ArrayList;

final class CommentLoader implements Runnable {

    final ThemeShopV6DetailCommentView commentView;
    private final boolean refresh;

    CommentLoader(ThemeShopV6DetailCommentView commentView, boolean refresh) {
        this.commentView = commentView;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        try {
            boolean hasvm = false;
            ArrayList result = null;
            if (refresh) {
                if (commentView.themeInfo != null) {
                    ApiResult apiResult = ShopDataApi.getComments(commentView.themeInfo.getId(), 5);
                    result = apiResult.getList();
                    commentView.commentPageInfo = apiResult.getPageInfo();
                    // Example: a totalCount of 12 is more than the 5 fetched, so hasvm becomes
                    // true.
                    if (commentView.commentPageInfo.totalCount > 5) {
                        hasvm = true;
                    }
                }
            } else {
                if (commentView.commentPageInfo == null) {
                    return;
                }
                // Example: a totalCount of 12 asks for 50, while a totalCount of 4 asks for 5, one
                // past the total.
                int datapos = commentView.commentPageInfo.totalCount > 5 ? 50 : commentView.commentPageInfo.totalCount + 1;
                if (commentView.themeInfo != null) {
                    ApiResult apiResult = ShopDataApi.getComments(commentView.themeInfo.getId(), datapos);
                    result = apiResult.getList();
                    commentView.commentPageInfo = apiResult.getPageInfo();
                    hasvm = false;
                }
            }
            // Runs after either branch. With no themeInfo, getId throws, the catch prints the
            // error and no message is sent.
            commentView.defaultRating = ShopDataApi.getAverageScore(commentView.themeInfo.getId());
            Message message = commentView.handler.obtainMessage(2, new Object[] {result, Boolean.valueOf(hasvm)});
            commentView.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
