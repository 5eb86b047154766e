/*
 * Downloads an image over HTTP and saves it to a file, and makes colour-tinted copies of bitmaps.
 * downloadAndSaveImage picks the output format from the response's content type, decodes the
 * stream and writes it with saveBitmap. It returns savePath on success and null otherwise.
 * tintBitmap draws the source through the matrix that colorMatrixFor builds.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import com.nd.hilauncherdev.framework.http.HttpFetcher;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class BitmapUtils extends DrawableUtils {
    public static String downloadAndSaveImage(String url, String savePath) {
        Bitmap b = null;
        InputStream in = null;
        String savedPath = null;
        try {
            HttpFetcher httpGet = new HttpFetcher(url);
            HttpEntity he = httpGet.fetch();
            if (he != null) {
                Header ct = he.getContentType();
                CompressFormat format = CompressFormat.JPEG;
                String contentType = ct != null ? ct.getValue() : null;
                if (contentType != null) {
                    // The match is exact and case-sensitive, so 'IMAGE/PNG' or a missing header
                    // falls back to JPEG.
                    if (contentType.equals("image/png"))
                        format = CompressFormat.PNG;
                }
                in = he.getContent();
                b = BitmapFactory.decodeStream(in);
                // result is true when saving failed; the partial file is then deleted and
                // savedPath stays null.
                boolean result = !saveBitmap(b, savePath, format);
                if (result) {
                    FileUtil.delete(savePath);
                } else {
                    savedPath = savePath;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "function saveInternateImage expose exception:" + e.toString());
            FileUtil.delete(savePath);
        } finally {
            try {
                if (in != null) in.close();
                // The decoded bitmap is recycled because only the saved path leaves this method.
                if (b != null) b.recycle();
            } catch (IOException ex) {
            }
        }
        return savedPath;
    }

    private static float[] colorMatrixFor(final int theColor) {

        // A ColorMatrix has 4 rows by 5 columns, so the diagonal entries 0, 6, 12 and 18 scale R,
        // G, B and A, and the offset column stays zero. For 0x80FF0000 the scales are 1, 0, 0 and
        // 128/255, so only red survives and alpha is roughly halved.
        float[] ret = new float[5 * 4];
        for (int i = 0; i < ret.length; i++)
            ret[i] = 0f;

        float x = Color.red(theColor) / 255f;
        float y = Color.green(theColor) / 255f;
        float z = Color.blue(theColor) / 255f;
        float w = Color.alpha(theColor) / 255f;

        ret[0] = x;
        ret[6] = y;
        ret[12] = z;
        ret[18] = w;

        return ret;
    }

    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint p = new Paint();

        float[] matrix = colorMatrixFor(color);
        p.setColorFilter(new ColorMatrixColorFilter(matrix));

        // The tint goes into a new ARGB_8888 bitmap of the same size, and the source bitmap is
        // neither changed nor recycled.
        Bitmap ret =
                Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(ret);
        canvas.drawBitmap(bitmap, 0.f, 0.f, p);

        return ret;
    }
}
