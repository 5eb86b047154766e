/*
 * Routes clicks on the edit view's option tabs. A click on an unchecked tab switches the edit view
 * to that tab's page and reports a stats event. Except for the drawer slide tab, it also hides the
 * drawer when the launcher has an overlay.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;

final class OptionClickListener implements View.OnClickListener {

    final LauncherEditView editView;

    OptionClickListener(LauncherEditView editView) {
        this.editView = editView;
    }

    public void onClick(View v) {
        // Clicks arrive on each tab's parent container, so an identity check against getParent()
        // picks the branch; a click on any other view does nothing.
        if (v == this.editView.particleTab.getParent()) {
            // Clicking the tab that is already checked is ignored, so the page is not rebuilt and
            // no event is reported.
            if (!this.editView.particleTab.isChecked()) {
                this.editView.showParticlePage();
                if (this.editView.launcher.hasOverlay())
                    this.editView.launcher.hideDrawer(false);

                ThemeReporter.report(editView.launcher, 61101004);
            }
        } else if (v == this.editView.slideTab.getParent()) {
            if (!this.editView.slideTab.isChecked()) {
                this.editView.showSlideEffectPage();
                if (this.editView.launcher.hasOverlay())
                    this.editView.launcher.hideDrawer(false);

                ThemeReporter.report(editView.launcher, 61101005);
            }
        } else if (v == this.editView.drawerSlideTab.getParent()) {
            if (!this.editView.drawerSlideTab.isChecked()) {
                // Unlike the other tabs, this branch leaves the drawer as it is.
                this.editView.showDrawerSlidePage();

                ThemeReporter.report(editView.launcher, 61101006);
            }
        } else if (v == this.editView.drawerInoutTab.getParent()) {
            // The prompt is cleared before the checked test, so this applies even when the tab is already
            // selected.
            this.editView.drawerInoutTab.onPromptAction(4);
            if (!this.editView.drawerInoutTab.isChecked()) {
                this.editView.showDrawerInoutPage();
                if (this.editView.launcher.hasOverlay())
                    this.editView.launcher.hideDrawer(false);

                ThemeReporter.report(editView.launcher, 61101007);
            }
        }
    }

}
