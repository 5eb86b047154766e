/*
 * Fills the add view's content pages for a mode and root item, then reports the type change. Mode
 * "1" uses the app item list; any other mode gets a single page built by createPage. If the
 * content view has no page list yet, a new one is set; otherwise the existing list is cleared and
 * refilled in place.
 */
package com.nd.hilauncherdev.launcher.addboot;

import com.nd.hilauncherdev.launcher.item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

final class UpdateListRunnable implements Runnable {
    private final String mode;
    final LauncherAddMainView mainView;
    private final ItemInfo rootInfo;

    UpdateListRunnable(LauncherAddMainView mainView, String mode, ItemInfo rootInfo) {
        this.mainView = mainView;
        this.mode = mode;
        this.rootInfo = rootInfo;
    }

    @Override
    public final void run() {
        List cur = this.mainView.contentView.getPages();
        if (cur == null) {
            if ("1".equals(this.mode)) {
                this.mainView.contentView.setPages(this.mainView.getAppItems());
            } else {
                List pages = new ArrayList();
                pages.add(this.mainView.createPage(this.mode, this.rootInfo));
                this.mainView.contentView.setPages(pages);
            }
        } else {
            // Refilling in place keeps the same list object the content view already holds.
            cur.clear();
            if ("1".equals(this.mode)) {
                cur.addAll(this.mainView.getAppItems());
            } else {
                cur.add(this.mainView.createPage(this.mode, this.rootInfo));
                // Only a non-"1" mode with an existing list scrolls back to page 0; the other
                // branches do not scroll.
                this.mainView.contentView.scrollToPage(0);
            }
        }
        // onTypeChanged runs in every branch, after the pages are in place.
        this.mainView.onTypeChanged(this.mode, this.rootInfo);
    }
}
