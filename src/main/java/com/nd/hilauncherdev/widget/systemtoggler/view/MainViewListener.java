/*
 * Sliding listener that calls SystemSwitchMainView.access$900 on its owner each time scrolling
 * settles, the same call MainViewClickListener makes on a click.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingListener;

final class MainViewListener implements CommonSlidingListener {
    final SystemSwitchMainView owner;

    MainViewListener(SystemSwitchMainView toggleView) {
        this.owner = toggleView;
    }

    @Override
    public final void onScrollSettled() {
        SystemSwitchMainView.access$900(owner);
    }

}
