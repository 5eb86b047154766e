/*
 * Relays out the folder sliding view and snaps to its current screen with ignoreDrop held true
 * throughout, then clears it.
 */
package com.nd.hilauncherdev.folder.view;

final class SlidingRefreshTask implements Runnable
{

    public final void run()
    {
        owner.ignoreDrop = true;
        owner.relayout();
        owner.snapToScreen(owner.getCurrentScreen());
        owner.ignoreDrop = false;
    }

    final FolderSlidingView owner;

    SlidingRefreshTask(FolderSlidingView folderslidingview)
    {
        owner = folderslidingview;
    }
}
