/*
 * Static helpers for avatar images: starting an AvatarLoadTask, checking the packed date records
 * kept in the shared comment cache, decoding bitmaps from files or Base64 text, scaling while
 * recycling the source, and writing PNG files. AvatarLoadTask reads avatarDir and both creates and
 * uses commentCache, which stays null until the first load task needs it.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public final class AvatarUtils {

    static final String avatarDir = ShopUtils.avatarDir;

    /**
     * Shared by every AvatarLoadTask for the life of the process.
     */
    static PersonalDataStore commentCache = null;

    public static void loadAvatar(Context context, String key,
								  AvatarCallback callback) {
        AvatarLoadTask task = new AvatarLoadTask(context,
				key, callback);
        // Passing no size type leaves the task at its default 48-pixel size.
        Integer[] sizeTypes = new Integer[0];
        task.execute(sizeTypes);
    }

    // date is packed as year * 1000 + day of year
    static boolean isDateToday(int date) {
        boolean bool = true;
        try {
            int year = date / 1000;
            int day = date % 1000;
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            // Today means the same year and a stored day not before today: with today as day 45 of
            // 2024, 2024045 gives true, 2024044 gives false, and any stored day of an earlier year
            // gives false.
            if ((year == currentYear) && (currentDay - day <= 0))
                return bool;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Bitmap decodeSampledFile(String path, int outWidth, int outHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outHeight = outHeight;
        options.outWidth = outWidth;
        options.inJustDecodeBounds = false;
        // A missing or undecodable file yields null rather than an exception.
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * 按宽度高度缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the source itself when the size already matches; only a
        // distinct source is recycled, so callers must not reuse the passed bitmap afterwards.
        if (scaled != bitmap)
            recycleBitmap(bitmap);
        return scaled;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    public static Bitmap decodeBase64Bitmap(String data, int width, int height) {
        // Flag 0 is Base64.DEFAULT; malformed text throws IllegalArgumentException to the caller,
        // while bytes that are not an image give null.
        byte[] bytes = Base64.decode(data, 0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null)
            bitmap = scaleBitmap(bitmap, width, height);
        return bitmap;
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        try {
            File file = new File(path);
            // Creates missing parent folders and replaces any existing file with the new image.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(
					file);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            // Write failures are only logged; the caller is not told.
            e.printStackTrace();
        }
    }
}
