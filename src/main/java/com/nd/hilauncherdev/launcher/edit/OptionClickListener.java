package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;

/**
 * Handles the effect tabs; clicks arrive on a tab's parent view, so the tabs are matched through
 * getParent().
 */
final class OptionClickListener implements View.OnClickListener {

    final LauncherEditView editView;

    OptionClickListener(LauncherEditView editView) {
        this.editView = editView;
    }

    public void onClick(View v) {
        if (v == this.editView.particleTab.getParent()) {
            // An already checked tab does nothing, which avoids reloading the page and reporting
            // the click twice.
            if (!this.editView.particleTab.isChecked()) {
                this.editView.showParticlePage();
                if (this.editView.launcher.isDrawerOpen())
                    this.editView.launcher.setDrawerOpen(false);

                ThemeReporter.report(editView.launcher, 61101004);
            }
        } else if (v == this.editView.slideTab.getParent()) {
            if (!this.editView.slideTab.isChecked()) {
                this.editView.showSlidePage();
                if (this.editView.launcher.isDrawerOpen())
                    this.editView.launcher.setDrawerOpen(false);

                ThemeReporter.report(editView.launcher, 61101005);
            }
        } else if (v == this.editView.drawerSlideTab.getParent()) {
            if (!this.editView.drawerSlideTab.isChecked()) {
                this.editView.showDrawerSlidePage();

                ThemeReporter.report(editView.launcher, 61101006);
            }
        } else if (v == this.editView.drawerInoutTab.getParent()) {
            // The mode is set before the checked test, so it applies even when the tab is already
            // selected.
            this.editView.drawerInoutTab.setMode(4);
            if (!this.editView.drawerInoutTab.isChecked()) {
                this.editView.showDrawerInoutPage();
                if (this.editView.launcher.isDrawerOpen())
                    this.editView.launcher.setDrawerOpen(false);

                ThemeReporter.report(editView.launcher, 61101007);
            }
        }
    }

}
