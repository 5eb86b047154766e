/*
 * Draws one bitmap loaded from a file path, centred in the view, and only while launcher effects
 * are enabled. loadWallpaper decodes the file, scales it to the portrait screen width, stores it
 * and requests a redraw. Passing null instead recycles the current bitmap. onDraw skips a missing
 * or recycled bitmap.
 */
package com.nd.hilauncherdev.framework.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

public class WallpaperFilterView extends View {

    private Bitmap wallpaper = null;

    Paint paint = new Paint();

    public WallpaperFilterView(Context context) {
        this(context, null);
    }

    public WallpaperFilterView(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public WallpaperFilterView(Context context, AttributeSet attribute, int style) {
        super(context, attribute, style);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wallpaper != null && !wallpaper.isRecycled()) {
            if (!LauncherConfig.isEffectDisabled()) {
                // The offsets go negative when the bitmap is larger than the view, which clips
                // equal amounts from each side.
                int x = (getWidth() - wallpaper.getWidth()) / 2;
                int y = (getHeight() - wallpaper.getHeight()) / 2;
                canvas.drawBitmap(wallpaper, x, y, paint);
            }
        }
    }

    public final void loadWallpaper(String imagePath) {
        Bitmap bitmap;
        // A null path with no current bitmap falls through to the decode branch.
        if (imagePath == null && wallpaper != null) {
            if (!wallpaper.isRecycled()) {
                wallpaper.recycle();
                wallpaper = null;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(imagePath);
            int height = ScreenUtil.getPortraitHeight(getContext());
            int width = ScreenUtil.getPortraitWidth(getContext());
            if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                Matrix matrix = new Matrix();
                // One factor, width over bitmap width, is used for both axes, so the aspect ratio
                // is kept and only the width matches the screen. For example, a 1440x2560 file on
                // a 720-wide screen becomes 720x1280.
                float scaleWidthedRate = ((float)width / bitmap.getWidth());
                matrix.preScale(scaleWidthedRate, scaleWidthedRate);
                Bitmap scaledWallpaper = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap
                                .getHeight(), matrix, true);
                // createBitmap can hand back the same object, so the source is recycled only when
                // a new bitmap was made.
                if (bitmap != scaledWallpaper) {
                    bitmap.recycle();
                    bitmap = scaledWallpaper;
                }
            }
            WallpaperFilterView.this.wallpaper = bitmap;
        }
        // Runs on both paths, so a cleared or newly loaded bitmap shows on the next draw.
        invalidate();
    }

    public final Bitmap getBitmap() {
        return getWallpaper();
    }

    public final Bitmap getWallpaper() {
        return wallpaper;
    }
}
