/*
 * Listens to a drag view wrapper's drop animation. On start it stops the wrapper drawing its stack
 * and, for a mode 1 drag from the source, clears the drawer or folder selection of the dragged
 * content view. On end it schedules the DragDropRunnable cleanup on the wrapper 100 ms later.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;

final class DragDropAnimationListener implements Animation.AnimationListener {

    final DragViewWrapper wrapper;
    private final int mode;
    private final boolean fromSource;
    private final ViewGroup container;
    private final View view;
    private final ViewGroup folderParent;
    private final View maskView;

    DragDropAnimationListener(DragViewWrapper dragViewWrapper, int mode,
    						  boolean fromSource, ViewGroup container,
    						  View view, ViewGroup folderParent,
    						  View maskView) {
    	wrapper = dragViewWrapper;
        this.mode = mode;
        this.fromSource = fromSource;
        this.container = container;
        this.view = view;
        this.folderParent = folderParent;
        this.maskView = maskView;
    }

    public void onAnimationStart(Animation animation) {
    	wrapper.showStack = false;
        if (mode == 1 && fromSource) {
            if (container instanceof DrawerSlidingView) {
                ((DrawerSlidingView) container).
                    deselectAll(wrapper.getContentView(), false);
            } else if (container instanceof FolderSlidingView) {
                ((FolderSlidingView) container).
                    clearSelection(wrapper.getContentView(), false);
            }
        }
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationEnd(Animation animation) {
        // Arguments follow the runnable's own parameter order. So there view is removed from
        // folderParent, maskView is made visible, and container takes the pending-update flag.
        wrapper.postDelayed(new DragDropRunnable(this, view, folderParent,
                maskView, container, mode, fromSource), 100);
    }

}
