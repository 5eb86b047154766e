/*
 * Finishes a folder close when the animator ends. If the folder's sliding view was marked
 * drag-dirty, it clears that mark and resets the panel's remembered item id. It then reports the
 * close to the window's controller and shows the folder icon's thumbnails again. Start, cancel and
 * repeat do nothing.
 */
package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nineoldandroids.animation.Animator;

final class FolderCloseAnimListener implements Animator.AnimatorListener {

    final FolderPanel panel;

    FolderCloseAnimListener(FolderPanel panel) {
        this.panel = panel;
    }

    public final void onAnimationStart(Animator animation) {
    }// end onAnimationStart

    public final void onAnimationEnd(Animator animation) {

        // Read before the mark is cleared below, because the same value also decides the second
        // argument to onFolderClosed.
        boolean isRecomlFolder = panel.folderView.getSlidingView().isDragDirty();
        if (isRecomlFolder) {
            // With lastItemId at -1, the next startAnimation fails its id check for any folder
            // whose id isn't -1, so the layout is re-measured.
            panel.lastItemId = -1;
            panel.folderView.getSlidingView().setDragDirty(false);
        }

        if (panel.controller.getController() != null) {
            // The flag is true when the window is suspended or when no drag mark was set.
            panel.controller.getController().onFolderClosed(panel.controller.getFolderInfo(), panel.controller.suspended || !isRecomlFolder);
        }
        // This undoes the thumbnail hiding that startAnimation applies to a FolderIconTextView
        // anchor, but only for folders that aren't app folders.
        if (!FolderView.isAppFolder(panel.folderView.getFolderInfo())
                && panel.controller.anchorView instanceof FolderIconTextView) {
            FolderIconTextView folderIcon = (FolderIconTextView)panel.controller.anchorView;
            folderIcon.setHideIcons(false);
            folderIcon.invalidate();
        }
    }// end onAnimationEnd

    public final void onAnimationCancel(Animator animation) {
    }// end onAnimationCancel

    public final void onAnimationRepeat(Animator animation) {
    }// end onAnimationRepeat
}// end CloseAnimListener
