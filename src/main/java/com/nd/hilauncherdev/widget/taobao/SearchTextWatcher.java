/*
 * Keeps the clear button's visibility in step with the search box: the button is hidden when the
 * text is empty and visible otherwise.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框内容监听器(用于控制清除按钮可见度)
 */
final class SearchTextWatcher implements TextWatcher {

    final TaobaoWidgetActivity activity;

    SearchTextWatcher(TaobaoWidgetActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onTextChanged does anything; the other two callbacks are required by the interface.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // isEmpty is true for both null and zero-length text, so deleting the last character hides
        // the button at once.
        if(TextUtils.isEmpty(s)) {
            activity.clearButton.setVisibility(View.GONE);
        }
        else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
