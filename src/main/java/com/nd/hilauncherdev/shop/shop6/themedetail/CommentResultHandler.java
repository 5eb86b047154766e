/*
 * Turns the result messages of a comment submission into feedback on the handler's thread: what 0
 * means success, what 1 carries an error text in obj, and any other code is ignored.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * 评论结果处理.
 */
final class CommentResultHandler extends Handler {
    /**
     * The Activity.
     */
    final ThemeShopV6CommentActivity activity;

    CommentResultHandler(ThemeShopV6CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // On success a toast is shown, a statistics event is logged and the comment screen
                // closes.
                Toast.makeText(activity.context, R.string.account_comment_success, Toast.LENGTH_LONG).show();
                StatisticsUtil.onEvent(activity.context, 63201409);
                activity.finish();
                break;

            case 1:
                // obj must be a String; the sender appends "" to it so it is never null.
                String resultMsg = (String) msg.obj;
                Toast.makeText(activity.context, resultMsg, Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }
}
