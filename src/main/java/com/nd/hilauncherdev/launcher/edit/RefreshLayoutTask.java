/*
 * Runnable that sets the sliding view's current data list back into it, re-lays the view out, and
 * then calls update(0) on the light bar.
 */
package com.nd.hilauncherdev.launcher.edit;

class RefreshLayoutTask implements Runnable {

    final LauncherEditView this$0;

    RefreshLayoutTask(LauncherEditView launchereditview) {
        this$0 = launchereditview;

    }

    public void run()
    {
        this$0.mSlidingView.setDataList(this$0.mSlidingView.getDataList());
        this$0.mSlidingView.reLayout();
        this$0.mLightbar.update(0);
    }
}
