package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.os.Message;

import com.nd.hilauncherdev.shop.api.ApiResult;
import com.nd.hilauncherdev.shop.api.ShopDataApi;
import com.nd.hilauncherdev.shop.model.ClientInfo;

/**
 * 提交评论.
 */
final class SubmitCommentRunnable implements Runnable {

    private final ClientInfo comment;
    /**
     * The Activity.
     */
    final ThemeShopV6CommentActivity activity;

    SubmitCommentRunnable(ThemeShopV6CommentActivity activity, ClientInfo comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public final void run() {
        try {
            // This call is blocking and runs off the main thread; any exception is only logged and
            // no message is sent.
            ApiResult result = ShopDataApi.submitComment(activity.themeId, comment);
            Message msg = activity.handler.obtainMessage();
            // A failed request or any nonzero code counts as failure and posts what 1; "" is
            // appended so the message is never null.
            if (result.isFailed() || result.getCode() != 0) {
                msg.what = 1;
                msg.obj = result.getMsg() + "";
            } else {
                msg.what = 0;
            }
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
