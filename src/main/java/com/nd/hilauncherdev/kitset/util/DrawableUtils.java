package com.nd.hilauncherdev.kitset.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.launcher.support.IconCache;

/**
 * Bitmap and drawable helpers: conversions, decoding at a size, scaling, rounding, recycling,
 * and the launcher's icon style (the icon size, and the theme's mask, background and cover).
 * BitmapUtils and the other names of these helpers take them by inheritance.
 */
public class DrawableUtils {

	protected static final String TAG = "DrawableUtils";

	private static final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static int iconSize = -1;

	/** Reads the icon size of the screen; the helpers read it when first needed otherwise. */
	public static void init() {
		iconSize = -1;
		getIconSize(ContextHolder.getContext());
	}

	/** Side in pixels of a launcher icon. */
	public static int getIconSize(Context context) {
		if (iconSize <= 0 && context != null) {
			iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
		}
		return iconSize > 0 ? iconSize : 72;
	}

	// Conversions.

	/** Draws the drawable into a bitmap of its own size (the icon size when it has none). */
	public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			w = h = getIconSize(context);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Rect old = new Rect(drawable.getBounds());
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		drawable.setBounds(old);
		return bitmap;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		return drawableToBitmap(drawable, ContextHolder.getContext());
	}

	public static Bitmap toBitmap(Drawable drawable, Context context) {
		return drawableToBitmap(drawable, context);
	}

	public static Bitmap toBitmap(Drawable drawable) {
		return drawableToBitmap(drawable);
	}

	public static Bitmap fromDrawable(Drawable drawable) {
		return drawableToBitmap(drawable);
	}

	/** PNG bytes of the bitmap, null for none. */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static byte[] toBytes(Bitmap bitmap) {
		return bitmapToBytes(bitmap);
	}

	public static byte[] drawableToBytes(Drawable drawable) {
		return bitmapToBytes(drawableToBitmap(drawable));
	}

	public static InputStream toInputStream(Bitmap bitmap) {
		byte[] bytes = bitmapToBytes(bitmap);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}

	public static Bitmap decodeBytes(byte[] data) {
		return data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap decodeBitmap(byte[] data) {
		return decodeBytes(data);
	}

	/** Decodes the stream and closes it. */
	public static Bitmap decodeStream(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	// Decoding at a size.

	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
		}
		return sample;
	}

	/** The picture at uri, decoded no larger than needed for the given size. */
	public static Bitmap decodeUri(Uri uri, Context context, int reqWidth, int reqHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decodeStream(context.getContentResolver().openInputStream(uri), options);
			options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			return decodeStream(context.getContentResolver().openInputStream(uri), options);
		} catch (Exception e) {
			Log.w(TAG, "can't decode " + uri, e);
			return null;
		}
	}

	private static Bitmap decodeStream(InputStream in, BitmapFactory.Options options) throws IOException {
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	public static Bitmap decodeScaled(Uri uri, Context context, int reqWidth, int reqHeight) {
		return decodeUri(uri, context, reqWidth, reqHeight);
	}

	public static Bitmap decodeSampledUri(Uri uri, Context context, int reqWidth, int reqHeight) {
		return decodeUri(uri, context, reqWidth, reqHeight);
	}

	/** A drawable resource decoded no larger than needed for the given size. */
	public static Bitmap decodeScaledResource(Resources res, int resId, int reqWidth, int reqHeight) {
		if (res == null || resId == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/** A drawable resource decoded to fit the view that will show it. */
	public static Bitmap decodeSampledResource(Context context, int resId, android.view.View view) {
		int w = view == null ? 0 : view.getWidth();
		int h = view == null ? 0 : view.getHeight();
		return decodeScaledResource(context.getResources(), resId, w, h);
	}

	/** A drawable resource decoded at the given sample size (1 full size, 2 half ...). */
	public static Bitmap decodeSampledResource(Context context, int resId, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** A drawable resource at exactly the given size. */
	public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
		Bitmap bitmap = decodeScaledResource(context.getResources(), resId, width, height);
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	// Default icons.

	/** The drawer's default icon, drawn from the platform's default activity icon (an adaptive icon that no decoder reads). */
	public static Bitmap getDefaultIcon(Resources res) {
		return IconCache.getInstance().getDefaultIcon();
	}

	public static Bitmap getDefaultIcon() {
		return getDefaultIcon(ContextHolder.getContext().getResources());
	}

	public static Bitmap getDefaultAppIcon(Resources res) {
		return getDefaultIcon(res);
	}

	public static Bitmap getDefaultAppIcon() {
		return getDefaultIcon();
	}

	public static Bitmap loadDefaultIcon(Resources res) {
		return getDefaultIcon(res);
	}

	public static Drawable getDefaultDrawable(Resources res) {
		return new BitmapDrawable(res, getDefaultIcon(res));
	}

	// Scaling and shapes.

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		if (bitmap == null || scale <= 0) {
			return bitmap;
		}
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** The bitmap scaled to the width of the screen. */
	public static Bitmap scaleBitmap(Bitmap bitmap, Context context) {
		if (bitmap == null || context == null) {
			return bitmap;
		}
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		return scaleBitmap(bitmap, screenWidth / (float) bitmap.getWidth());
	}

	public static Bitmap processBitmap(Bitmap bitmap, Context context) {
		return scaleBitmap(bitmap, context);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** The bitmap scaled so that its longer side is size pixels. */
	public static Bitmap scaleToSize(Bitmap bitmap, float size) {
		if (bitmap == null) {
			return null;
		}
		return scaleBitmap(bitmap, size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
	}

	public static Bitmap scaleToWidth(Bitmap bitmap, float width) {
		return bitmap == null ? null : scaleBitmap(bitmap, width / bitmap.getWidth());
	}

	public static Bitmap toScaledBitmap(Drawable drawable, float scale) {
		return scaleBitmap(drawableToBitmap(drawable), scale);
	}

	/** The bitmap with its corners rounded by the given radius (a large radius gives a circle). */
	public static Bitmap roundCorner(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
		return roundCorner(bitmap, radius);
	}

	public static Bitmap getRoundedBitmap(Bitmap bitmap, float radius) {
		return roundCorner(bitmap, radius);
	}

	/** Rectangle of the given size centred on a point. */
	public static Rect centeredRect(float centerX, float centerY, float width, float height) {
		return new Rect(Math.round(centerX - width / 2), Math.round(centerY - height / 2),
				Math.round(centerX + width / 2), Math.round(centerY + height / 2));
	}

	public static Rect getCenteredRect(float centerX, float centerY, float width, float height) {
		return centeredRect(centerX, centerY, width, height);
	}

	public static Rect buildCenteredRect(float centerX, float centerY, float width, float height) {
		return centeredRect(centerX, centerY, width, height);
	}

	// Icon style.

	/** The picture at the launcher's icon size. */
	public static Bitmap createIconBitmap(Bitmap bitmap, Context context) {
		if (bitmap == null) {
			return null;
		}
		int size = getIconSize(context);
		if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	public static Bitmap createIconBitmap(Drawable drawable, Context context) {
		return createIconBitmap(drawableToBitmap(drawable, context), context);
	}

	/**
	 * The icon in the theme's icon style: cut by the theme's mask, over its background and under
	 * its cover, where the theme has them (see {@link ContextHolder}).
	 */
	public static Bitmap applyIconMask(Bitmap icon, Context context) {
		icon = createIconBitmap(icon, context);
		if (icon == null || (ContextHolder.iconCutMask == null && ContextHolder.iconBackgroundMask == null
				&& ContextHolder.iconForegroundMask == null)) {
			return icon;
		}
		int size = icon.getWidth();
		Rect bounds = new Rect(0, 0, size, size);
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		if (ContextHolder.iconBackgroundMask != null) {
			canvas.drawBitmap(ContextHolder.iconBackgroundMask, null, bounds, bitmapPaint);
		}
		canvas.drawBitmap(icon, null, bounds, bitmapPaint);
		if (ContextHolder.iconCutMask != null) {
			Paint mask = new Paint(Paint.FILTER_BITMAP_FLAG);
			mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(ContextHolder.iconCutMask, null, bounds, mask);
		}
		if (ContextHolder.iconForegroundMask != null) {
			canvas.drawBitmap(ContextHolder.iconForegroundMask, null, bounds, bitmapPaint);
		}
		return out;
	}

	public static Bitmap applyIconStyle(Bitmap icon, Context context) {
		return applyIconMask(icon, context);
	}

	public static Bitmap applyIconEffect(Bitmap icon, Context context) {
		return applyIconMask(icon, context);
	}

	/** The icon inside the frame picture. */
	public static Bitmap applyFrame(Bitmap icon, Bitmap frame, Context context) {
		icon = createIconBitmap(icon, context);
		if (icon == null || frame == null) {
			return icon;
		}
		Bitmap out = icon.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(out).drawBitmap(frame, null, new Rect(0, 0, out.getWidth(), out.getHeight()), bitmapPaint);
		return out;
	}

	// Wallpaper.

	public static Bitmap getWallpaper() {
		Drawable wallpaper = WallpaperManager.getInstance(ContextHolder.getContext()).getDrawable();
		return drawableToBitmap(wallpaper);
	}

	// Saving.

	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(format, 100, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// closed
				}
			}
		}
	}

	public static boolean saveBitmap(Bitmap bitmap, File file) {
		return saveBitmap(bitmap, file.getPath(),
				file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
	}

	public static boolean saveImageStream(InputStream in, String path) {
		return FileUtil.copyStream(in, path);
	}

	public static boolean saveRemoteImage(String url, String path) {
		return FileUtil.downloadFile(url, path);
	}

	public static boolean saveFromUrl(String url, String path) {
		return FileUtil.downloadFile(url, path);
	}

	// Recycling.

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		recycle(bitmap);
	}

	/** Frees the bitmap of a bitmap drawable that nothing shows any more. */
	public static void recycleDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			drawable.setCallback(null);
			recycle(((BitmapDrawable) drawable).getBitmap());
		}
	}

	public static void releaseDrawable(Drawable drawable) {
		recycleDrawable(drawable);
	}
}
