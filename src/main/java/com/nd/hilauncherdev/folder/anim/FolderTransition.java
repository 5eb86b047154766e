/*
 * Base for a folder transition that holds the folder view and its FolderInfo; it counts as visible
 * only when the view exists and is VISIBLE.
 */
package com.nd.hilauncherdev.folder.anim;

import android.view.View;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.folder.animation.FolderAnimationBase;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.ArrayList;

public abstract class FolderTransition {

    protected View folderView;
    protected FolderInfo folderInfo;

    protected FolderTransition() {

    }

    public final boolean isVisible() {
        return this.folderView != null && this.folderView.getVisibility() == View.VISIBLE;
    }

    public final FolderInfo getFolderInfo() {
        return this.folderInfo;
    }

    /**
     * The controller receives the items first, and the animator is reset afterwards; either step
     * is skipped when its getter returns null.
     */
    public final void updateItems(ArrayList<SerializableAppInfo> list) {
        FolderAnimProvider controller = getController();
        if (controller != null) {
            controller.updateItems(this.folderInfo, list);
        }
        FolderAnimationBase animator = getAnimator();
        if (animator != null) {
            animator.resetAnimation();
        }
    }

    protected abstract FolderAnimationBase getAnimator();

    protected abstract FolderAnimProvider getController();


}
