/*
 * Writes a moved view's final cell and the workspace's current screen into the view's ItemInfo
 * tag, then saves that item to the database.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;

final class TagSaveRunnable implements Runnable
{
    private final View view;
    private final int cellX;
    private final int cellY;
    final LayoutAnimationListener listener;

    TagSaveRunnable(LayoutAnimationListener whose, View view, int cellX, int cellY)
    {
        listener = whose;
        this.view = view;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public final void run()
    {
        ItemInfo tag = (ItemInfo)view.getTag();
        // The view's tag must be an ItemInfo. It is changed in place before updateItemInDatabase
        // saves it.
        tag.screen = listener.owner.workspace.getCurrentScreen();
        tag.cellX = cellX;
        tag.cellY = cellY;
        BaseLauncherModel.updateItemInDatabase(LauncherContextHolder.getContext(), tag);
    }
}
