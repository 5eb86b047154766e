/*
 * Placeholder SlidingItem that always reports rank 0, is never a shortcut or folder, and ignores
 * any rank it is given.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

public final class NullSlidingItem implements SlidingItem {
    @Override
    public final int getRank() {
        return 0;
    }

    @Override
    public final boolean isShortcutOrFolder() {
        return false;
    }

    @Override
    public final void setRank(int position) {
    }
}
