/*
 * Saves the picked points as a custom hole mode. Each point from the display view becomes a
 * CellHole with the same x and y. A snapshot of the preview container, scaled to 96 by 120 dp, is
 * saved with the holes through SceneManager, and the returned paths go to the result callback once
 * the dialog is dismissed.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.scene.CellHole;
import com.nd.hilauncherdev.scene.SceneManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SaveHoleListener implements View.OnClickListener {

    final SceneHoleDialog dialog;

    SaveHoleListener(final SceneHoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ArrayList points = dialog.displayView.takePoints();
        // With a null or empty point list, the dialog stays open and only a failure toast is
        // shown.
        if (points == null || points.size() <= 0) {
            MessageHelper.showShortToastById(dialog.context, R.string.pick_hole_failed);
        } else {
            List pointList = new ArrayList();
            Iterator it = points.iterator();
            while (it.hasNext()) {
                Point point = (Point) it.next();
                CellHole hole = new CellHole();
                hole.cellX = point.x;
                hole.cellY = point.y;
                pointList.add(hole);
            }
            // The drawing cache is enabled just for this snapshot and switched off again after
            // saving. Both bitmaps are recycled once saveThirdPartyHoles has returned.
            dialog.previewContainer.setDrawingCacheEnabled(true);
            Bitmap tmpBmp = dialog.previewContainer.getDrawingCache();
            Bitmap previewBmp = Bitmap.createScaledBitmap(tmpBmp,
                    ScreenUtil.dipToPx(dialog.getContext(), 96), ScreenUtil.dipToPx(dialog.getContext(), 120), true);
            String[] paths = SceneManager.saveThirdPartyHoles(previewBmp, pointList);
            if (tmpBmp != null)
                tmpBmp.recycle();
            if (previewBmp != null)
                previewBmp.recycle();
            dialog.previewContainer.setDrawingCacheEnabled(false);
            // Dismiss runs before the callback, so the callback receives the paths after the
            // dialog has been told to close.
            dialog.dismiss();
            if (dialog.resultCallback != null)
                dialog.resultCallback.addPicture(paths);
        }
    }
}
