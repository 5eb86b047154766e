/*
 * Declares the callbacks a screen group's drop handler can receive during a drag. Every method has
 * a default, so an implementer overrides only the steps it needs. The defaults do nothing, and the
 * queries answer no: acceptDrop and dropToScreen return false, and getHitRect returns null. A
 * handler that overrides nothing therefore turns down every drop.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

/**
 * The drop handler of a screen group: ScreenViewGroup forwards the drag over its pages to it.
 */
public interface DropHandler {
    default boolean acceptDrop(DragSource source, DragView dragView, Object item) {
        return false;
    }

    default void prepareDrag() {
    }

    default void onDragOver(DragSource source, DragView dragView, Object item) {
    }

    default void onDragExit(DragSource source, DragView dragView, Object item) {
    }

    default void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object item) {
    }

    default void onItemDropped(View view, FolderInfo folderInfo, ArrayList list) {
    }

    default boolean dropToScreen(int screenIndex, Object item) {
        return false;
    }

    default void onDropToScreenWithList(int screenIndex, Object item, ArrayList list) {
    }

    default void cancelHover() {
    }

    default void clearDragInfo() {
    }

    default Rect getHitRect() {
        return null;
    }
}
