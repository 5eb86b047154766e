/*
 * Makes a long press on a list item act like a tap by passing it to
 * ThemeRecommendAppView.onItemClick.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: AppViewLongClickListener
 * @Description: 应用列表中个项目的长按点击事件   
 */
final class AppViewLongClickListener implements AdapterView.OnItemLongClickListener {

    final ThemeRecommendAppView appView;

    AppViewLongClickListener(ThemeRecommendAppView tapv) {
        appView = tapv;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        appView.onItemClick(adapterview, view, i, l);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
