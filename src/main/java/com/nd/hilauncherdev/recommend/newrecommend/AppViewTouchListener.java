/*
 * Blocks drag movement on a recommended-app list item while letting down, up and other touch
 * actions go on to the view's normal handling.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.view.MotionEvent;
import android.view.View;

/**
 * @ClassName: AppViewTouchListener
 * @Description: 应用列表中个项目的touch事件
 */
final class AppViewTouchListener implements View.OnTouchListener {

    final ThemeRecommendAppView appView;

    AppViewTouchListener(ThemeRecommendAppView tapv) {
        appView = tapv;
    }

    /**
     * Only ACTION_MOVE returns true; every other action returns false and is left to the view.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 拦截移动事件
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

}
