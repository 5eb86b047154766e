/*
 * Callbacks for a view that can receive a dragged item. Enter, over, exit, the drop check and the
 * drop itself each get the drag source, the pointer position, the touch offset inside the dragged
 * view, the floating DragView and the dragged item. The remaining methods expose the target's
 * position, hit rectangle and id.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.DragView;

public interface DropTarget {

	void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
                     DragView dragView, Object dragInfo);

	void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
                    DragView dragView, Object dragInfo);

	void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
                    DragView dragView, Object dragInfo);

	boolean acceptsDrop(DragSource source, int x, int y, int xOffset,
                        int yOffset, DragView dragView, Object dragInfo);

	void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
                DragView dragView, Object dragInfo);

	void getLocationOnScreen(int loc[]);

	int getLeft();

	int getTop();

	int getDropTargetId();

	void getHitRect(Rect outRect);
}
