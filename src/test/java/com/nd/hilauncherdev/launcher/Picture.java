package com.nd.hilauncherdev.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import org.robolectric.util.ReflectionHelpers;

/**
 * A view drawn once as a phone's frame draws it, in a test class with native graphics
 * (GraphicsMode NATIVE, qualifiers w360dp-h640dp-xhdpi); a view that can't draw throws here.
 */
public final class Picture {
    private final Bitmap bitmap;
    private final int[] origin = new int[2];

    public Picture(View view) {
        // A frame draws at its frame time; Robolectric draws no frame, so the time is set as one would set it.
        ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        view.getLocationInWindow(origin);
    }

    /** The colour at a point of a view inside the drawn one. */
    public int at(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return bitmap.getPixel(at[0] - origin[0] + x, at[1] - origin[1] + y);
    }

    /** Whether the view shows anything: its area holds more than one colour. */
    public boolean shows(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int left = Math.max(0, at[0] - origin[0]), top = Math.max(0, at[1] - origin[1]);
        int right = Math.min(bitmap.getWidth(), left + view.getWidth()), bottom = Math.min(bitmap.getHeight(), top + view.getHeight());
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (bitmap.getPixel(x, y) != bitmap.getPixel(left, top)) {
                    return true;
                }
            }
        }
        return false;
    }
}
