/*
 * Shrinks the drag view onto the last item slot of a folder icon while moving it there. Geometry
 * is measured once, on the first frame, while location still holds its -1 sentinel. Every later
 * frame only scales about a fixed point and translates by a growing share of the stored offset.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * 从一个普通图标到文件夹图标的动画
 *
 */
public final class FolderIconZoomAnimation extends Animation {
    private FolderIconTextView folderIcon;
    public LauncherDragController dragController;
    private DragView dragView;
    private FolderInfo folderInfo;

    public FolderIconZoomAnimation(FolderIconTextView folderIcon,
                                   int x, int y, DragView dragView, LauncherDragController dragController) {
        pivotX = x;
        pivotY = y;
        this.folderIcon = folderIcon;
        this.dragView = dragView;
        this.dragController = dragController;
        folderInfo = null;
    }

    float pivotX;
    float pivotY;

    /**
     * -1 marks the geometry as not yet measured; getLocationOnScreen overwrites it on the first
     * frame, so later frames reuse the stored scale and offsets.
     */
    int[] location = new int[]{-1, -1};

    private RectF startRect = new RectF();
    private RectF dragRect = new RectF();

    private float scale = 0;
    private float offsetX = 0;
    private float offsetY = 0;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (location[0] == -1) {
            if (folderInfo != null) {
                folderIcon = folderInfo.iconView;
                if (folderIcon.folderInfo.contents.size() == 2) {
                    folderIcon.setExcludeIndex(0);
                } else {
                    folderIcon.setExcludeIndex(folderIcon.folderInfo.contents.size());
                }
            }

            int[] pos = new int[2];
            dragView.getLocationOnScreen(pos);

            dragRect.left = pos[0];
            dragRect.top = pos[1];
            dragRect.right = dragRect.left + dragView.getWidth();
            dragRect.bottom = dragRect.bottom + dragView.getHeight();
            folderIcon.getLocationOnScreen(location);
            float[] currentVisibleRect = folderIcon.getLastItemPosition();
            startRect.left = location[0] + currentVisibleRect[0];
            startRect.top = location[1] + currentVisibleRect[1];
            startRect.right = startRect.left + currentVisibleRect[2];
            startRect.bottom = startRect.top + currentVisibleRect[2];

            // Maps the drag view, inset by pivotY on each side, to the slot size; e.g. a 100 px
            // drag view with pivotY 10 and a 40 px slot gives 40 / 80 = 0.5.
            scale = startRect.width() / (dragRect.width() - pivotY * 2.0F);
            offsetX = startRect.left - (dragRect.left + pivotY);
            offsetY = startRect.top - (dragRect.top + pivotX);
        }

        float sx, sy;
        // Scale falls linearly from 1 to scale; with scale 0.5 at interpolatedTime 0.5 it is 0.75.
        sx = sy = (1.0f - (1.0f - scale) * interpolatedTime);
        Matrix matrix = t.getMatrix();
        // pivotY is the horizontal and pivotX the vertical coordinate of the scaling point, as in
        // the offsets above, so at the end that point lands on the slot's top-left corner.
        matrix.preTranslate(-pivotY, -pivotX);
        matrix.postScale(sx, sy);
        matrix.postTranslate(pivotY, pivotX);
        matrix.postTranslate(offsetX * interpolatedTime, offsetY * interpolatedTime);
    }

    public FolderIconTextView getFolderIcon() {
        return folderIcon;
    }

    public DragView getDragView() {
        return dragView;
    }
}
