/*
 * Handles the delete button on a preview card that was added during the current preview session.
 * It finds the card's position from the view holder tag, then picks one of four outcomes. It
 * refuses with a toast when only one screen would remain. It shows a denial dialog if the screen
 * holds a locked item. It removes an empty screen at once. Otherwise it asks for confirmation
 * through ScreenDeleteConfirmListener.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

/**
 * 屏幕预览框里新增屏幕的cell的“删除屏幕”按钮监听器
 * 
 */
final class NewPreviewDeleteClickListener implements View.OnClickListener {

    final PreviewWorkspace workspace;

    NewPreviewDeleteClickListener(final PreviewWorkspace preview) {
        workspace = preview;
    }

    @Override
    public final void onClick(final View v) {
        if (!LauncherConfig.isEditable(workspace.getContext())) { // 只有主屏可编辑的情况下才能操作
            return;
        }

        // The button sits two levels inside the card view, and the card carries the SlidingTag.
        // The tag's position is used directly as the launcher workspace child index, so card order
        // must match screen order.
        View cell = (View) v.getParent().getParent();
        SlidingTag tag = (SlidingTag) cell.getTag(R.id.common_view_holder);
        int position = tag.position;

        // The first section holds one item per screen plus the trailing add card. With one screen,
        // buildWorkspace produces 1 + 1 = 2 items, so the last remaining screen is never deleted.
        if (workspace.getSectionAt(0).getItems().size() == 2) {
            Toast.makeText(this.workspace.launcher, R.string.message_preview_cannot_delete_screen, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // 屏上有不可删除的控件时不允许删除该屏
            CellLayout cl = (CellLayout) workspace.launcher.getWorkspace().getChildAt(position);
            // An empty screen is removed immediately with no prompt. A non-empty screen without
            // locked items leaves this branch and falls through to the confirmation dialog below.
            if (cl.getChildCount() > 0) {
                for (int i = 0; i < cl.getChildCount(); i++) {
                    View view = cl.getChildAt(i);
                    // The scan stops at the first child whose tag is an ItemInfo the workspace
                    // reports as locked.
                    if (view.getTag() instanceof ItemInfo && workspace.launcher.getWorkspace().isLockedItem((ItemInfo) view.getTag())) {

                        ViewFactory.createConfirmDialog(
                                workspace.context,
                                workspace.context.getString(R.string.common_tip),
                                workspace.context.getString(R.string.message_preview_delete_screen_not_allow),
                                new ScreenDeleteDeniedListener(workspace)
                        ).show();
                        return;
                    }
                }
            } else {
                workspace.removeScreen(position);
                return;
            }

        }

        // 提示用户
        ViewFactory.createSimpleDialog(
                workspace.context,
                workspace.context.getString(R.string.common_tip), 
                workspace.context.getString(R.string.message_preview_delete_screen),
                new ScreenDeleteConfirmListener(workspace, position)
        ).show();
    }
}
