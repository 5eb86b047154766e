/*
 * Keeps the submit state of the comment screen in step with the text, asking the activity to
 * re-evaluate it after every edit.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评论编辑处理.
 */
final class CommentTextWatcher implements TextWatcher {
    /**
     * The Activity.
     */
    final ThemeShopV6CommentActivity activity;

    CommentTextWatcher(ThemeShopV6CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * The before-change and on-change callbacks stay empty because only the finished edit matters.
     */
    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                        int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                    int arg3) {
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        activity.updateSubmitState();
    }
}
