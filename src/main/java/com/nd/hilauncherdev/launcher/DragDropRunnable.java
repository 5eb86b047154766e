/*
 * Runs after the drop animation, posted by DragDropAnimationListener. It detaches the animated
 * view, shows the real icon, removes the drag wrapper from its layer and passes the wrapper's
 * animating flag to the drawer or folder grid as a pending update. It then turns off the dim or
 * layer effect on the icon. For a mode 1 drag from the source it also restores the dragged content
 * view, including which of a folder preview's two image slots is shown.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class DragDropRunnable implements Runnable {
    
    private final DragDropAnimationListener owner;
    private final View animatedView;
    private final ViewGroup container;
    private final View iconView;
    private final ViewGroup parentGroup;
    private final int mode;
    private final boolean animateFlag;

    DragDropRunnable(DragDropAnimationListener dragDropAnimationListener, View view,
            ViewGroup container, View icon, ViewGroup folderParent
            ,int mode, boolean fromSource) {
        owner = dragDropAnimationListener;
        animatedView = view;
        this.container = container;
        iconView = icon;
        parentGroup = folderParent;
        this.mode = mode;
        animateFlag = fromSource;
    }

    public void run() {
        animatedView.clearAnimation();
        container.removeView(animatedView);
        iconView.setVisibility(View.VISIBLE);
        owner.wrapper.removeFromLayer();
        // Only drawer and folder grids take the pending-update flag; any other parent group is
        // left untouched.
        if (parentGroup instanceof DrawerSlidingView) {
            ((DrawerSlidingView) parentGroup).setPendingUpdate(owner.wrapper.animating);
        } else if (parentGroup instanceof FolderSlidingView) {
            ((FolderSlidingView) parentGroup).setPendingUpdate(owner.wrapper.animating);
        }
        if (iconView instanceof AppDrawerIconMaskTextView) {
            ((AppDrawerIconMaskTextView) iconView).setForceDim(false);
            iconView.postInvalidate();
        } else if(iconView instanceof FolderBoxedViewGroup) {
            ((FolderBoxedViewGroup) iconView).setLayerEnabled(false);
            iconView.postInvalidate();
        }
        if (mode == 1 && animateFlag) {
            // The content view may be an icon text view or a folder group; any other type is left
            // as it is.
            if (owner.wrapper.getContentView() instanceof AppDrawerIconMaskTextView) {
                ((AppDrawerIconMaskTextView) owner.wrapper.getContentView()).setUseAltIcon(false);
                ((AppDrawerIconMaskTextView) owner.wrapper.getContentView()).setForceDim(false);
                owner.wrapper.getContentView().postInvalidate();
            } else if (owner.wrapper.getContentView() instanceof FolderBoxedViewGroup) {
                ((FolderBoxedViewGroup) owner.wrapper.getContentView()).setLayerEnabled(false);
                ImageView icon1 = (ImageView) owner.wrapper.getContentView().findViewById(R.id.folderlayout_img0);
                ImageView icon2 = (ImageView) owner.wrapper.getContentView().findViewById(R.id.folderlayout_img1);
                SlidingTag tag = (SlidingTag) owner.wrapper.getContentView().getTag(R.id.sliding_view_tag);
                // Without a sliding tag, both image slots are left as they are.
                if (tag != null) {
                    boolean isIcon2 = false;
                    if (tag.item instanceof ShortcutInfo) {
                        ShortcutInfo info = (ShortcutInfo) tag.item;
                        if (info.itemType == 1) {
                            isIcon2 = true;
                        }
                    }
                    // The first slot is shown again only for items that are neither itemType 1
                    // shortcuts nor shortcuts to a launcher component. E.g. a non-shortcut item
                    // shows it, while an itemType 1 shortcut leaves it unchanged; the second slot
                    // is hidden for every tagged item.
                    if (!isIcon2
                            &&
                            (!(tag.item instanceof ShortcutInfo)
                            || !LauncherHelper.isLauncherComponent(((ShortcutInfo)tag.item).componentName))) {
                        icon1.setVisibility(View.VISIBLE);
                    }
                    icon2.setVisibility(View.INVISIBLE);
                    iconView.postInvalidate();
                }
            }
        }
    }

}
