/*
 * Click handler shared by the edit view's four tabs. The clicked view is compared with each tab's
 * parent, so the listener is expected to be attached to the tab containers, not to the tabs
 * themselves. A tab that is already checked is not reloaded. Otherwise its content is loaded and a
 * usage event is logged. For every tab except the drawer slide tab, an open launcher overlay is
 * also closed with hideDrawer(false).
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

class TabClickListener implements android.view.View.OnClickListener {

    final LauncherEditView this$0;

    TabClickListener(LauncherEditView launchereditview) {
        this$0 = launchereditview;

    }

    public void onClick(View view)
    {
        if (view == this$0.mTabParticle.getParent()) {
            if (!this$0.mTabParticle.isChecked()) {
                this$0.loadParticleTab();
                if (this$0.mLauncher.hasOverlay())
                    this$0.mLauncher.hideDrawer(false);
                StatisticsUtil.log(this$0.mLauncher, 61101004);
            }
        } else
        if (view == this$0.mTabSlide.getParent()) {
            if (!this$0.mTabSlide.isChecked()) {
                this$0.loadSlideEffectTab();
                if (this$0.mLauncher.hasOverlay())
                    this$0.mLauncher.hideDrawer(false);
                StatisticsUtil.log(this$0.mLauncher, 61101005);
            }
        } else
        if (view == this$0.mTabDrawerSlide.getParent()) {
            if (!this$0.mTabDrawerSlide.isChecked()) {
                this$0.loadDrawerSlideTab();
                StatisticsUtil.log(this$0.mLauncher, 61101006);
            }
        } else
        if (view == this$0.mTabDrawerInout.getParent()) {
            // The hint is set to INVISIBLE before the checked test, so it is hidden even when this
            // tab is already selected.
            this$0.mTabDrawerInout.setHintVisibility(4);
            if (!this$0.mTabDrawerInout.isChecked()) {
                this$0.loadDrawerInoutTab();
                if (this$0.mLauncher.hasOverlay())
                    this$0.mLauncher.hideDrawer(false);
                StatisticsUtil.log(this$0.mLauncher, 61101007);
            }
        }
    }
}
