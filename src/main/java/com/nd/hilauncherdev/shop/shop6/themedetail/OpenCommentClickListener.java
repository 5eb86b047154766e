/*
 * Opens the comment screen for the current theme, passing productInfo under "themedetail" and
 * starting it for a result with request code 19, which comes back to this activity's
 * onActivityResult.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Intent;
import android.view.View;

/**
 * 打开评论点击事件.
 */
final class OpenCommentClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    OpenCommentClickListener(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // 我要评分 点击当前主题
        intent.setClass(activity, ThemeShopV6CommentActivity.class);
        intent.putExtra("themedetail", activity.productInfo);
        activity.startActivityForResult(intent,
                19);
    }
}
