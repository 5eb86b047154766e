/*
 * Finishes one animated item of the drag stack; DragAnimationListener2 posts it 100 ms after that
 * item's animation ends. It clears the animated view and removes it from its container, shows the
 * real icon, reports the wrapper's animating state to an owning drawer or folder sliding view, and
 * turns off the icon's layer. Only for the item at index 1 moving forward does it also reset the
 * wrapper's current view.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.PagingInfo;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class DragAnimationEndTask implements Runnable {
    final DragAnimationListener2 parentListener;
    private final View view;
    private final ViewGroup container;
    private final View iconView;
    private final ViewGroup parentGroup;
    private final int index;
    private final boolean forward;

    DragAnimationEndTask(DragAnimationListener2 listener, View view,
            ViewGroup container, View iconView, ViewGroup parentGroup,
            int index, boolean forward) {
        this.parentListener = listener;
        this.view = view;
        this.container = container;
        this.iconView = iconView;
        this.parentGroup = parentGroup;
        this.index = index;
        this.forward = forward;
    }

    @Override
    public final void run() {
        // The animation is cleared and the temporary view removed before the real icon is made
        // visible again.
        view.clearAnimation();
        container.removeView(view);
        iconView.setVisibility(View.VISIBLE);
        DragViewWrapper.access$900(parentListener.dragWrapper);
        // Only drawer and folder sliding views get the onStackAnimationEnd callback; any other
        // group is skipped.
        if (parentGroup instanceof DrawerSlidingView) {
            ((DrawerSlidingView)parentGroup)
                    .onStackAnimationEnd(parentListener.dragWrapper.animating);
        } else if (parentGroup instanceof FolderSlidingView) {
            ((FolderSlidingView)parentGroup)
                    .onStackAnimationEnd(parentListener.dragWrapper.animating);
        }
        // The layers that DragHighlightTask switched on are switched off here for drawer icons and
        // folder boxes, followed by a redraw request.
        if (iconView instanceof AppDrawerIconMaskTextView) {
            ((AppDrawerIconMaskTextView)iconView).setUseLayer(false);
            iconView.postInvalidate();
        } else if (iconView instanceof FolderBoxedViewGroup) {
            ((FolderBoxedViewGroup)iconView).setUseLayer(false);
            iconView.postInvalidate();
        }
        // Only the forward animation of the item at index 1 resets the wrapper's current view;
        // every other index, and any backward run, stops here.
        if (this.index == 1 && this.forward) {
            if (parentListener.dragWrapper.currentView instanceof AppDrawerIconMaskTextView) {
                ((AppDrawerIconMaskTextView)parentListener.dragWrapper.currentView).setMultiSelected(false);
                ((AppDrawerIconMaskTextView)parentListener.dragWrapper.currentView).setUseLayer(false);
                parentListener.dragWrapper.currentView.postInvalidate();
            } else if (parentListener.dragWrapper.currentView instanceof FolderBoxedViewGroup) {
                ((FolderBoxedViewGroup)parentListener.dragWrapper.currentView).setUseLayer(false);
                // Both preview ImageViews are used without a null check, so a folder box that
                // reaches this point must contain both ids.
                ImageView firstIcon = (ImageView)parentListener.dragWrapper.currentView.findViewById(R.id.multi_select_first_icon_preview);
                ImageView secondIcon = (ImageView)parentListener.dragWrapper.currentView.findViewById(R.id.multi_select_second_icon_preview);
                PagingInfo pagingInfo = (PagingInfo)parentListener.dragWrapper.currentView.getTag(R.id.paging_info);
                // Without paging info in the paging_info tag, the folder box only loses its layer
                // and its preview icons are left as they are.
                if (pagingInfo != null) {
                    // hideFirstIcon is true only for a ShortcutInfo whose itemType is 1; any other
                    // info type leaves it false.
                    boolean hideFirstIcon = false;
                    if (pagingInfo.info instanceof ShortcutInfo) {
                        hideFirstIcon = ((ShortcutInfo)pagingInfo.info).itemType == 1;
                    } else {
                        hideFirstIcon = false;
                    }
                    // The self component check applies only when pagingInfo.info is a ShortcutInfo.
                    if (hideFirstIcon
                        || (pagingInfo.info instanceof ShortcutInfo
                            && LauncherHelper.isSelfComponent(((ShortcutInfo)pagingInfo.info).intent))) {
                        // leave first icon unchanged
                    } else {
                        // The first preview icon is made visible unless hideFirstIcon is set or
                        // the shortcut's intent passes LauncherHelper.isSelfComponent; in those
                        // cases it keeps whatever visibility it had.
                        firstIcon.setVisibility(View.VISIBLE);
                    }
                    // The second preview icon is always hidden once paging info exists, and the
                    // redraw is requested on iconView rather than on the current view.
                    secondIcon.setVisibility(View.INVISIBLE);
                    iconView.postInvalidate();
                }
            }
        }
    }
}
