/*
 * Listens for tab changes and posts a HintRunnable for the new tab index on the layout's handler
 * 300 ms later, which updates the hint and may rerun the query.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.framework.view.OnTabChangeListener;

/**
 * 延迟更新提示文字
 */
final class SearchHintDelayer implements OnTabChangeListener {

    final SearchLayout layout;

    SearchHintDelayer(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onTabChanged(int index) {
        layout.handler.postDelayed(new HintRunnable(this, index), 300);
    }

}
