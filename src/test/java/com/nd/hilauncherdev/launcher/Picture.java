package com.nd.hilauncherdev.launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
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

    /** The picture that the file holds, or null while it holds none. */
    public static Bitmap inFile(File file) {
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** The colour at a point of a view inside the drawn one. */
    public int at(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return bitmap.getPixel(at[0] - origin[0] + x, at[1] - origin[1] + y);
    }

    /** Whether the view shows anything: its area holds more than one colour. */
    public boolean shows(View view) {
        return painted(view, null) > 0;
    }

    /**
     * How many pixels of the area (in the view's own coordinates, null for all of it) are drawn otherwise than
     * the view's top-left corner, which an icon leaves empty.
     */
    public int painted(View view, Rect area) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect r = area != null ? new Rect(area) : new Rect(0, 0, view.getWidth(), view.getHeight());
        r.offset(at[0] - origin[0], at[1] - origin[1]);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int empty = bitmap.getPixel(Math.max(0, at[0] - origin[0]), Math.max(0, at[1] - origin[1]));
        int n = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                n += bitmap.getPixel(x, y) != empty ? 1 : 0;
            }
        }
        return n;
    }

    /** The strongest contrast (WCAG's ratio) of the view's drawn pixels, its text's strokes, against its top-left colour, its ground. */
    public double contrast(View view) {
        int ground = at(view, 0, 0);
        double contrast = 1;
        for (int x = 0; x < view.getWidth(); x++) {
            for (int y = 0; y < view.getHeight(); y++) {
                contrast = Math.max(contrast, ratio(at(view, x, y), ground));
            }
        }
        return contrast;
    }

    /**
     * The contrast (WCAG's ratio) of the colour drawn most in the area (in the view's own coordinates), other than the
     * view's top-left colour, its ground, against that ground: a text's own colour, not its shadow's or its edges'.
     */
    public double inkContrast(View view, Rect area) {
        Map<Integer, Integer> counts = new HashMap<>();
        int ground = at(view, 0, 0), ink = ground;
        for (int x = area.left; x < area.right; x++) {
            for (int y = area.top; y < area.bottom; y++) {
                int colour = at(view, x, y);
                if (colour != ground && counts.merge(colour, 1, Integer::sum) > counts.getOrDefault(ink, 0)) {
                    ink = colour;
                }
            }
        }
        return ratio(ink, ground);
    }

    /** The contrast (WCAG's ratio) of two colours. */
    private static double ratio(int one, int other) {
        double a = luminance(one) + 0.05, b = luminance(other) + 0.05;
        return Math.max(a / b, b / a);
    }

    /** The relative luminance of a colour, as WCAG computes it for contrast. */
    public static double luminance(int colour) {
        double[] weights = {0.2126, 0.7152, 0.0722};
        double luminance = 0;
        for (int i = 0; i < 3; i++) {
            double c = (colour >> (16 - 8 * i) & 0xff) / 255.0;
            luminance += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return luminance;
    }
}
