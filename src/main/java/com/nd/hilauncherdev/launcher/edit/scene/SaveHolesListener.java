/*
 * Saves the points placed on the display view as custom cell holes, together with a thumbnail of
 * the preview area. It then closes the dialog and passes the paths returned by the save to the
 * dialog's listener.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.scene.CellHole;
import com.nd.hilauncherdev.scene.SceneManager;

import java.util.ArrayList;
import java.util.List;

final class SaveHolesListener implements View.OnClickListener {
    final SceneCreateDialog dialog;

    SaveHolesListener(SceneCreateDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        ArrayList<Point> points = dialog.displayView.getPoints();
        // A null or empty point list only shows a toast and leaves the dialog open.
        if (points == null || points.size() <= 0) {
            ToastUtils.showShortToast(dialog.context, R.string.sceneedit_empty_warn);
        } else {
            List<CellHole> cellHoles = new ArrayList<CellHole>();

            // Each point's x and y become one hole's cellX and cellY, kept in list order.
            for (Point point : points) {
                CellHole cellHole = new CellHole();
                cellHole.cellX = point.x;
                cellHole.cellY = point.y;
                cellHoles.add(cellHole);
            }

            dialog.previewArea.setDrawingCacheEnabled(true);

            Bitmap rawBitmap = dialog.previewArea.getDrawingCache();

            // The drawing-cache snapshot is scaled with filtering to 96 by 120 dp.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(rawBitmap,
                    ScreenUtil.dipToPx(dialog.getContext(), 96),
                    ScreenUtil.dipToPx(dialog.getContext(), 120), true);

            String[] paths = SceneManager.saveCustomHoles(scaledBitmap, cellHoles);

            // Both bitmaps are recycled only after saveCustomHoles has returned, because it
            // receives the scaled copy.
            if (rawBitmap != null){
                rawBitmap.recycle();
            }

            if (scaledBitmap != null){
                scaledBitmap.recycle();
            }

            dialog.previewArea.setDrawingCacheEnabled(false);

            // The listener, if one is set, is called after dismissal with the array returned by
            // the save.
            dialog.dismiss();

            if (dialog.listener != null){
                dialog.listener.onHolesCreated(paths);
            }
        }
    }
}
