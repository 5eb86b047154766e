/*
 * Finishes a preview cell's animation. When the animation ends, the cell's preview image is bound
 * to the workspace CellLayout at the cell's index, and the shrink runnable is queued to run 200 ms
 * later. The temporary snapshot view is then emptied and hidden, and its bitmap is released.
 */
package com.nd.hilauncherdev.drawer.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewImageView;

final class PreviewCellAnimationListener implements Animation.AnimationListener {
    final DrawerPreviewCell cell;
    private final Bitmap bitmap;

    PreviewCellAnimationListener(DrawerPreviewCell cell, Bitmap bitmap) {
        this.cell = cell;
        this.bitmap = bitmap;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The cell's index is used directly as a child position in the workspace, so it must name
        // an existing screen.
        CellLayout layout = (CellLayout) this.cell.workspace.getChildAt(this.cell.cellIndex);
        PreviewImageView imageView = (PreviewImageView) this.cell.findViewById(R.id.drawer_preview_image);
        imageView.setCellLayout(layout);
        imageView.invalidate();
        this.cell.postDelayed(this.cell.shrinkRunnable, 200L);
        this.cell.previewImage.setImageDrawable(null);
        this.cell.previewImage.setVisibility(View.GONE);
        // The bitmap is recycled last, after the snapshot view has dropped it, because drawing a
        // recycled bitmap throws.
        this.bitmap.recycle();
    }
}
