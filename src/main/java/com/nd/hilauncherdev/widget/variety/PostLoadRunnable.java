/*
 * Posted to the layout once LoadDataRunnable has read the template and holes; it rebuilds the
 * layout's icons from them.
 */
package com.nd.hilauncherdev.widget.variety;

final class PostLoadRunnable implements Runnable {
    final LoadDataRunnable loader;

    PostLoadRunnable(LoadDataRunnable loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.layout.rebuildIcons();
    }
}
