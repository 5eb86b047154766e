/*
 * Loads an image from a file path, a content URI or the current wallpaper (or its cached copy),
 * decodes it with downsampling when large, and shows a scaled work copy in a CropImageView with a
 * HighlightView crop box. The decoded sourceBitmap and its sizes stay fixed, while workBitmap,
 * rotationDegrees and zoomScale record what the user sees; getCroppedBitmap maps the box back onto
 * sourceBitmap through the accumulated rotation. On confirm, wallpaper mode sets the crop as
 * wallpaper on a background task, while custom icon mode saves the crop to a given path and
 * returns a result code. Filters chosen from a sliding list or a broadcast are applied to the crop
 * view.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.LiveWallpaperUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig;
import com.nd.hilauncherdev.launcher.edit.picker.model.WallpaperEditItem;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The activity can crop the specific region of a picture.
 */
public class CropImageActivity extends Activity implements View.OnClickListener, CommonSlidingItemClickListener {

	/**
	 * Static, so the selected filter position is shared by every instance and survives the
	 * activity; onItemClick deselects the item at this position before moving it.
	 */
	public static int filterIndex = 0;

	private static final String TAG = "CropImageActivity";

	public static String defaultCachePath = ContextHolder.CACHE_DIR;
	/**
	 * Reassigned in each onCreate: the external cache directory when an SD card is present,
	 * otherwise the empty string.
	 */
	public static String cachePath;

	final Handler handler = new Handler();

	/**
	 * Guarded by the synchronized accessors because rotation and saving check it from click
	 * handlers while background tasks may change it.
	 */
	private boolean busy = false;
	/**
	 * Compared against the image height in decodeBitmap, while minRatioY is compared against the
	 * width.
	 */
	private static final float minRatioX = 1.8f;
	private static final float minRatioY = 1.8f;
	/**
	 * When false, the scrolling mode button only shows a toast, and onCreate also forces
	 * single-screen mode.
	 */
	private boolean rotateEnabled = true; // 默认允许，特殊机型上关闭

	/**
	 * Makes saveWallpaper run its body at most once per activity.
	 */
	boolean wallpaperApplied;
	boolean cropChanged;
	boolean isCustomIcon = false;
	/**
	 * Height-to-width factor of the icon crop: initCropRect computes the box height as
	 * customIconMinWidth times this value.
	 */
	private float customIconAspect = 1.0f; // 默认需要裁剪的图形为1:1
	/**
	 * Width of the smallest icon crop box, in work-image pixels; also the base size that
	 * initCropRect scales up.
	 */
	private float customIconMinWidth = 100; // 默认裁剪区域的最小宽度
	private String customIconPath = null;
	private String customIconName = null;

	private ProgressDialog progressDialog;

	private FilterEditView filterView;

	/**
	 * Work image operated by all the other fields.
	 */
	Bitmap workBitmap;

	/**
	 * Original image decoded from the file system.
	 */
	Bitmap sourceBitmap;

	/**
	 * The rectangle currently highlighted on the screen.
	 */
	HighlightView cropHighlight;
	CropImageView cropView;

	int sourceWidth;

	int sourceHeight;

	int screenWidth;
	int screenHeight;

	int workWidth;

	int workHeight;

	String imagePath;

	HighlightView highlightView;

	FilterChangeReceiver filterReceiver;
	FilterState filterState;

	/**
	 * Decoding image sample size.
	 */
	int sampleSize = 1;

	/**
	 * Whether the wallpaper is set in scrolling mode.
	 */
	boolean wallpaperRolling = true;

	/**
	 * Read from the "set_result" extra.
	 */
	boolean setResultFlag = false;

	/**
	 * Total rotation applied to the work image, in degrees.
	 */
	int rotationDegrees = 0;

	/**
	 * Total scale of the input image.
	 */
	float zoomScale = 1.0f;

	/**
	 * Whether the wallpaper has been applied.
	 */
	boolean edited = false;

	/**
	 * Whether a live wallpaper is in use.
	 */
	boolean liveWallpaper = false;

	/**
	 * Whether the SD card is available.
	 */
	boolean sdCardAvailable = true;

	/**
	 * Captured from cropView by updateImageMatrix and passed to HighlightView.setup by both
	 * highlight builders.
	 */
	Matrix imageMatrix = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.crop_image_path);

		boolean bExist = DeviceUtils.hasSdCard();

		sdCardAvailable = bExist;

		// Without an SD card the cache path is empty, and saveWallpaper never writes the temp copy
		// because sdCardAvailable is false.
		cachePath = bExist ? getCacheDirectory(this) : ""; // 有SD卡才使用缓存目录
		int[] size = ScreenUtil.getScreenWH();
		screenWidth = size[0];
		screenHeight = size[1];

		edited = false;

		final Intent intent = getIntent();

		final Bundle extras = intent.getExtras();
		if (extras != null) {
			imagePath = extras.getString("image_path");
			wallpaperRolling = extras.getBoolean("isWallpaperRolling", true);
			setResultFlag = extras.getBoolean("set_result", false);

			liveWallpaper = extras.getBoolean("LIVE_WALLPAPER", false);
			isCustomIcon = extras.getBoolean("CUSTOM_ICON", false);

            // Custom icon mode takes its image from the CUSTOM_URI parcelable, so image_path is
            // overwritten; non-positive size extras fall back to 100 px and a 1:1 aspect.
            if ( isCustomIcon) {
                customIconMinWidth = extras.getFloat("CUSTOM_ICON_MINWIDTH") > 0 ? extras.getFloat("CUSTOM_ICON_MINWIDTH") : 100;
                customIconAspect = extras.getFloat("CUSTOM_ICON_ASPECT") > 0 ? extras.getFloat("CUSTOM_ICON_ASPECT") : 1;
                customIconPath = extras.getString("CUSTOM_ICON_PATH");
                customIconName = extras.getString("CUSTOM_ICON_NAME");

                Uri uri = extras.getParcelable("CUSTOM_URI");
                imagePath = uri.toString();

            }


			// A live wallpaper already in use counts the same as the extra, and either one forces
			// scrolling mode.
			if (!liveWallpaper)
				liveWallpaper = LiveWallpaperUtils.isLiveWallpaper((WallpaperManager.getInstance(this)).getWallpaperInfo());

			if (liveWallpaper)
				this.wallpaperRolling = true;
		}

		// These devices lose rotation and scrolling mode together; this runs after the extras so
		// it overrides them.
		if (isSpecialDevice()) {
			this.rotateEnabled = false;
			this.wallpaperRolling = false;
		}

		// For the current wallpaper, the cached copy written by a previous save is preferred; if
		// it is missing or fails to decode, the bitmap comes from WallpaperManager.peekDrawable,
		// which can be null and ends the activity below.
		if (this.isCurrentWallpaper() && !isCustomIcon) {

			boolean bExistTmp = FileUtil.fileExists(cachePath, "current_wallpaper_temp.jpg");

			if (bExistTmp) {
				sourceBitmap = decodeBitmap(cachePath + "/current_wallpaper_temp.jpg"); // 先赋值一个对象看是否有有效值出现
			}

			// When the cached copy is used, imagePath becomes the temp path, so isCurrentWallpaper
			// is false afterwards and saveWallpaper skips rewriting that same file.
			if (!bExistTmp || null == sourceBitmap) {
				final WallpaperManager wm = WallpaperManager.getInstance(this);
				final Drawable wallpaperDrawable = wm.peekDrawable();
				if (null != wallpaperDrawable) {
					sourceBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
				}
			} else {
				this.imagePath = cachePath + "/current_wallpaper_temp.jpg";
			}
		} else {
			// An ACTION-style launch may carry the image only as the intent's data string, used
			// when no image_path extra was given.
			if (!isCustomIcon && this.imagePath == null) {
				this.imagePath = intent.getDataString();
			}
			// 使用本地图片时也进行压缩
			this.sourceBitmap = decodeBitmap(this.imagePath);
		}

		// 判断图片是否可用
		if (sourceBitmap == null) {
            // Custom icon callers get result code 1 for an unreadable image; wallpaper callers get
            // a toast instead.
            if (isCustomIcon)
                setCustomIconResult(1);
            else
			    Toast.makeText(this, R.string.sl_launcher_setting_wallpaper_broken, 100).show();
			finish();
			return;
		} else {
			sourceWidth = sourceBitmap.getWidth();
			sourceHeight = sourceBitmap.getHeight();
		}

		// Images still larger than the screen in both directions after decoding are scaled to the
		// screen width. For a 720 px wide screen and a 2000x1500 bitmap, zoomScale becomes 0.36
		// and the work image 720x540; standard-size images and icons are never scaled.
		this.zoomScale = 1.0f;
		// 如果图片利用sampleSize压缩后依然过大,则按屏幕宽度再进行一次缩放
		if (!isStandardSize() && sourceWidth > screenWidth && sourceHeight > screenHeight &&!isCustomIcon) {
			zoomScale = (float) screenWidth / sourceBitmap.getWidth();
			
			Matrix matrix = new Matrix();
			matrix.postScale(zoomScale, zoomScale);
			workBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
		} else {
			// With a null matrix at full size, Bitmap.createBitmap may return the same object as
			// sourceBitmap when that bitmap is immutable, which onDestroy relies on when it
			// decides what to recycle.
			workBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, null, true);
		}

		workWidth = workBitmap.getWidth();
		workHeight = workBitmap.getHeight();

		cropView = (CropImageView) findViewById(R.id.crop_image);
		ViewUtils.setSoftwareLayerType(cropView);

		cropView.setImageSize(workBitmap.getWidth(), workBitmap.getHeight());

		// 按钮点击事件
		findViewById(R.id.crop_cancel).setOnClickListener(this);
		findViewById(R.id.crop_ok).setOnClickListener(this);
		findViewById(R.id.crop_rotate).setOnClickListener(this);
		findViewById(R.id.crop_scroll_wallpaper).setOnClickListener(this);
		findViewById(R.id.crop_wallpaper).setOnClickListener(this);

		// The initial display passes false, so the highlight is not rebuilt here;
		// updateModeButtons on the next line removes it and refreshes the matrix.
		refreshCropView(false);
		this.updateModeButtons(wallpaperRolling);

		filterView = (FilterEditView) findViewById(R.id.cropImage_ablum_filter_view);
		filterView.setOnItemClickListener(this);
		filterView.createThumbnail(workBitmap);
		// The receiver is registered here and unregistered in onDestroy; the null check there
		// covers the early finish() paths that return before this line.
		filterReceiver = new FilterChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2.myphone.apply.filter");
		registerReceiver(filterReceiver, intentFilter);
		// 隐藏头像裁剪设置
        if (isCustomIcon) {
            // Avatar, filter input and rotation controls are hidden in icon mode, so only the
            // fixed-aspect crop from initCropRect can be adjusted.
            findViewById(R.id.crop_avatar).setVisibility(View.GONE);
            findViewById(R.id.filter_edit_input).setVisibility(View.GONE);
            findViewById(R.id.crop_rotate).setVisibility(View.GONE);
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_scroll_wallpaper:
			// Scrolling mode is refused outright when rotation is disabled; tapping it while
			// already scrolling does nothing.
			if (!rotateEnabled) {
				Toast.makeText(this, R.string.sl_rotate_not_enabled, Toast.LENGTH_LONG).show();
			} else {
				if (!wallpaperRolling) {
					updateModeButtons(true);
				}
			}
			break;
		case R.id.crop_wallpaper:
			// Switching to single-screen mode is refused while a live wallpaper is in use, because
			// onCreate pinned scrolling mode on for it.
			if (wallpaperRolling) {
				if (liveWallpaper) {
					Toast toast = Toast.makeText(this, getResources()
							.getString(R.string.mytheme_tip_live_wallpaper_no_cut), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, getResources()
							.getDimensionPixelSize(R.dimen.mytheme_toast_y_offset));
					toast.show();
				} else {
					Toast toast = Toast.makeText(getApplicationContext(), getResources()
							.getString(R.string.mytheme_tip_single_wallpaper), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP, 0, getResources()
							.getDimensionPixelSize(R.dimen.mytheme_toast_y_offset));
					toast.show();
					updateModeButtons(false);
				}
			}
			break;
		case R.id.crop_cancel:
            // Code 2 tells the caller the user cancelled, which is separate from 1 for failure and
            // 0 for a saved icon.
            if (isCustomIcon)
                setCustomIconResult(2);
			finish();
			break;
		case R.id.crop_ok:
			if (!isCustomIcon) {
				// finishGesture commits any pinch or drag in progress before the crop box is read.
				cropView.finishGesture();
				if (!isBusy()) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getString(R.string.sl_assistant_dialog_wait));
					progressDialog.setCancelable(true);
					progressDialog.show();

					// The wait dialog is created before the task starts; onDestroy treats a dialog
					// that is still set as a save that did not complete.
					ExecutorPools.executeCached(new SaveWallpaperTask(this));
				}
			} else {
                boolean result = true;
                // A missing highlight, path or name reports failure without writing anything;
                // otherwise the result follows whether FileUtil.saveBitmap succeeded.
                if (cropHighlight == null || customIconPath == null || customIconName == null) {
                    result = false;
                } else {
                    Bitmap bitmap = getCroppedBitmap();
                    result = FileUtil.saveBitmap( customIconPath, customIconName, bitmap);
                }

                setCustomIconResult( result ? 0 : 1);

				finish();
			}
			break;
		case R.id.crop_rotate:
			// Crop rotate image to an angle.
			if (!isBusy()) {
				// Sets busy so further rotate taps and the save button are ignored until
				// setBusy(false) is called.
				setBusy(true);

				// rotationDegrees keeps growing (90, 180, 270, 360, ...), and readers reduce it
				// modulo 360 or 180.
				rotationDegrees += 90;
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				// Only the work image is rotated; sourceBitmap keeps its orientation and
				// getCroppedBitmap undoes the rotation when mapping the box.
				workBitmap = Bitmap.createBitmap(workBitmap, 0, 0, workWidth, workHeight, matrix, true);
				workWidth = workBitmap.getWidth();
				workHeight = workBitmap.getHeight();
				refreshCropView(true);
			}
			break;
		}
	}



	@Override
	protected void onResume() {
		// Filters are reloaded on every resume so changes made in the filter screen started from
		// onItemClick appear on return.
		filterView.reloadFilters();
		filterView.refreshWrapAround();
		String current = (SettingsStore.getInstance2()).getFilterEffect();
		// Icons always show unfiltered; wallpapers show the filter effect saved in settings.
		if (isCustomIcon)
			cropView.setFilter("no_filter");
		else
			cropView.setFilter(current);
		cropView.invalidate();
		super.onResume();
	}

	/**
	 * 特殊机型处理
	 */
	private static boolean isSpecialDevice() {
		// An exception while reading the machine name leaves the name check false, so only the two
		// DeviceUtils checks decide.
		boolean result = false;
		try {
			String devine = DeviceUtils.getMachineName();

			result = devine.contains("HTC D610t");
		} catch (Exception e) {
		}

		return result || DeviceUtils.isSpecialModel() || DeviceUtils.isSpecialSystem();
	}

	/**
	 * Check whether the bitmap size let it as the standard size. So, we only if
	 * the image is not with the standard size of current screen.
	 */
	final boolean isStandardSize() {
		// Standard sizes are 960x800, exactly twice the screen width by the screen height, or
		// twice the wallpaper width from DownloadUtil; such images are neither scaled nor
		// downsampled.
		if ((960 == sourceWidth && 800 == sourceHeight) ||

		(screenWidth * 2 == sourceWidth && screenHeight == sourceHeight) || isDoubleWidthSize()) {
			return true;
		}
		return false;
	}

	/**
	 * Compares against the sourceWidth and sourceHeight fields, not against a decoder's bounds.
	 */
	private boolean isDoubleWidthSize() {
		// 计算双屏壁纸实用大小
		int[] ints = DownloadUtil.getWallpaperSize(screenWidth, screenHeight);
		if (ints[0] * 2 == sourceWidth && ints[1] == sourceHeight) {
			return true;
		}
		return false;
	}

	/**
	 * check whether the wallpaper stored image!
	 *
	 * @return
	 */
	private boolean isCurrentWallpaper() {
		// "current_wallpaper_path" is a marker value in image_path, not a real file path.
		return imagePath != null && "current_wallpaper_path".equals(imagePath);
	}

	/**
	 * The button images only change when rotation is allowed or when single-screen mode is chosen,
	 * but the highlight is always discarded and the matrix refreshed so the crop box is rebuilt
	 * for the new mode.
	 */
	private void updateModeButtons(boolean newWallpaperRolling) {
		wallpaperRolling = newWallpaperRolling;
		if (rotateEnabled || !wallpaperRolling) {
			if (wallpaperRolling) {
				findViewById(R.id.crop_scroll_wallpaper_selected).setVisibility(View.VISIBLE);
				findViewById(R.id.crop_wallpaper_selected).setVisibility(View.INVISIBLE);

				((ImageView) findViewById(R.id.crop_image_wallpaper_sum)).setImageResource(R.drawable.mytheme_crop_split_wallpaper);
				((ImageView) findViewById(R.id.crop_image_wallpaper)).setImageResource(R.drawable.mytheme_crop_scroll_wallpaper);

			} else {
				findViewById(R.id.crop_scroll_wallpaper_selected).setVisibility(View.INVISIBLE);
				findViewById(R.id.crop_wallpaper_selected).setVisibility(View.VISIBLE);

				((ImageView) findViewById(R.id.crop_image_wallpaper_sum)).setImageResource(R.drawable.mytheme_crop_wallpaper);
				((ImageView) findViewById(R.id.crop_image_wallpaper)).setImageResource(R.drawable.mytheme_crop_scroll_wallpaper_select);
			}
		}
		cropView.removeHighlight(highlightView);
		updateImageMatrix();
	}

	/**
	 * Decodes in two passes: a bounds-only pass reads the size, then a fresh stream is opened
	 * because the first one has been consumed. Returns null for a null path or on any exception,
	 * which onCreate treats as a broken image.
	 */
	private Bitmap decodeBitmap(String filePath) {
		Bitmap bm = null;
		if (filePath != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream is;
				if (filePath.indexOf("content://") != -1) {
					ContentResolver cr = getContentResolver();
					InputStream boundsIs = cr.openInputStream(Uri.parse(filePath));
					BitmapFactory.decodeStream(boundsIs, null, options);
					boundsIs.close();
					is = cr.openInputStream(Uri.parse(filePath));
				} else {
					if (filePath.indexOf("file:/") != -1) {
						filePath = filePath.substring(filePath.indexOf(":/") + 1);
					}
					InputStream boundsIs = new FileInputStream(filePath);
					BitmapFactory.decodeStream(boundsIs, null, options);
					boundsIs.close();
					is = new FileInputStream(filePath);
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;

				boolean isStandardSize = false;
				if ((960 == options.outWidth && 800 == options.outHeight) || (screenWidth * 2 == options.outWidth && screenHeight == options.outHeight) || isDoubleWidthSize()) {
					isStandardSize = true;
				}

				// Halves the decode when the shorter side is large. Landscape images test their
				// height against screenHeight times 1.8, others their width against screenWidth
				// times 1.8. For a 720x1280 screen, a 4000x3000 image has height 3000 > 2304 and
				// decodes as 2000x1500. Unknown bounds (-1) keep sample size 1.
				if (!isStandardSize && options.outWidth != -1 && options.outHeight != -1) {
					if (options.outWidth > options.outHeight) {
						if (options.outHeight > screenHeight * minRatioX) {
							options.inSampleSize = 2;
							// The field remembers the downsampling, and initWallpaperHighlight
							// uses it to pick its size factor.
							sampleSize = 2;
						}
					} else if (options.outWidth > screenWidth * minRatioY) {
						options.inSampleSize = 2;
						sampleSize = 2;
					}
				}

				bm = BitmapFactory.decodeStream(is, null, options);
				is.close();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
		return bm;
	}

	/**
	 * Reset is requested after rotation so the old highlight, built for the previous orientation,
	 * is dropped and rebuilt from the new matrix.
	 */
	private void refreshCropView(boolean isResetHighlight) {
		if (!isFinishing()) {
			cropView.displayBitmap(workBitmap, true);
			// The image is just rotated, so should reset matrix.

			if (isResetHighlight) {
				if (null != highlightView)
					cropView.removeHighlight(highlightView);

				updateImageMatrix();
			}
            // Runs on every refresh, including the first, so the current filter is reapplied to
            // the newly displayed work image off the UI thread.
            ExecutorPools.executeCached(new ApplyFilterRunnable(this));
		}
	}

	private synchronized boolean isBusy() {
		return busy;
	}

	synchronized void setBusy(boolean value) {
		busy = value;
	}

	/** The wait dialog of a save goes when the save is done (onDestroy reports a save cut short). */
	void dismissProgressDialog() {
		// Nulling the field after dismissal is what keeps onDestroy from showing its failure toast
		// after a save that completed.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Get cropped bitmap from source bitmap.
	 */
	final Bitmap getCroppedBitmap() {
		// Maps the crop box, given in rotated coordinates, back onto the unrotated sourceBitmap,
		// cuts that region, then rotates it upright and downscales it to the screen height when
		// needed. Requires cropHighlight to be set.
		int degrees = rotationDegrees % 360;

		// 取得裁剪区域
		Rect rect = cropHighlight.getCropRect();

		// 计算旋转后源对于目标rect的位置
		int l = rect.left, t = rect.top;

		switch (degrees) {
		case 0:
			break;
		case 90:
			// Inverse of a 90-degree clockwise turn. For a 1000x600 source, a box at left 100, top
			// 200, size 300x400 maps to left 200, top 600-(100+300)=200, right 600, bottom 500.
			rect = new Rect(rect.top, sourceHeight - (rect.left + rect.width()), rect.top + rect.height(), sourceHeight - (rect.left + rect.width()) + rect.width());
			break;
		case 180:
			// At 180 degrees, both axes are mirrored against the source size and the width and
			// height are kept.
			rect = new Rect(sourceWidth - (rect.left + rect.width()), sourceHeight - (rect.top + rect.height()), sourceWidth - (rect.left + rect.width()) + rect.width(), sourceHeight
					- (rect.top + rect.height()) + rect.height());
			break;
		case 270:
			// The 270-degree inverse swaps axes the other way: the new left comes from the source
			// width minus the box bottom, and the new top is the old left.
			rect = new Rect(sourceWidth - (rect.top + rect.height()), rect.left, sourceWidth - (rect.top + rect.height()) + rect.height(), rect.left + rect.width());
			break;
		}

		// Negative offsets are clamped, and the createBitmap calls below also cap the width and
		// height at the source edge.
		rect.left = Math.max(0, rect.left);
		rect.top = Math.max(0, rect.top);

		// 图像源处理，旋转并裁剪
		Bitmap crop = null;

		float s = 1;
		// tw is the source extent that becomes the final height (the width when the turn is 90 or
		// 270). For a 1280 px screen and tw 2560, s is 0.5; s above 1 never upscales.
		if (!isStandardSize()) {
			int tw;
			if (degrees % 180 == 0)
				tw = rect.height();
			else
				tw = rect.width();
			s = (float) screenHeight / tw;
		}

		if (degrees != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			if (s < 1) {
				matrix.postScale(s, s);
			}
			crop = Bitmap.createBitmap(sourceBitmap, rect.left, rect.top, Math.min(rect.width(), sourceWidth - rect.left), Math.min(rect.height(), sourceHeight - rect.top), matrix,
					true);
		} else {
			if (s < 1) {
				Matrix matrix = new Matrix();
				matrix.postScale(s, s);
				crop = Bitmap.createBitmap(sourceBitmap, rect.left, rect.top, Math.min(rect.width(), sourceWidth - rect.left), Math.min(rect.height(), sourceHeight - rect.top), matrix, true);
			} else {
				// With no rotation and no scaling, filtering is off since pixels are copied one to
				// one.
				crop = Bitmap.createBitmap(sourceBitmap, rect.left, rect.top, Math.min(rect.width(), sourceWidth - rect.left), Math.min(rect.height(), sourceHeight - rect.top), null, false);
			}
		}

		return crop;
	}

	/**
	 * Crops the selected region, applies it as wallpaper and keeps a copy of the source image.
	 */
	void saveWallpaper() {
		// Sets the flag before doing the work so a second save call returns immediately.
		if (!wallpaperApplied && cropHighlight != null) {
			wallpaperApplied = true;
			Bitmap bitmap = getCroppedBitmap();
			WallpaperConfig.setRolling(this, wallpaperRolling);
			Intent intent = new Intent("com.nd.android.pandahome.wallpaper_edit");
			intent.putExtra("isWallpaperRolling", wallpaperRolling);
			if (liveWallpaper) {
				intent.putExtra("isLiveWallpaper", true);
			}
			sendBroadcast(intent);
			edited = true;
			try {
				// Scrolling mode sets the crop directly; single mode draws it into the middle of a
				// canvas twice the screen width. For a 720x1280 screen, the canvas is 1440x1280
				// and the crop fills x 360 to 1080.
				if (wallpaperRolling) {
					LiveWallpaperUtils.setWallpaper(this, bitmap, null, 0);
				} else {
					// 单屏壁纸放在双屏宽度的画布中间
					Rect rect = new Rect(screenWidth / 2, 0, screenWidth + screenWidth / 2, screenHeight);
					Bitmap doubleBitmap = Bitmap.createBitmap(screenWidth * 2, screenHeight, Bitmap.Config.ARGB_8888);
					new Canvas(doubleBitmap).drawBitmap(bitmap, null, rect, null);
					LiveWallpaperUtils.setWallpaper(this, doubleBitmap, null, 0);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
			// The full source is cached for the next edit only for static wallpapers with an SD
			// card, and only when it was not loaded from that same temp file.
			if (!liveWallpaper) {
				Bitmap source = sourceBitmap;
				if (sdCardAvailable) {
					String tempPath = cachePath + "/current_wallpaper_temp.jpg";
					if (imagePath == null || !imagePath.equals(tempPath)) {
						ExecutorPools.executeCached(new SaveWallpaperTempRunnable(this, source));
					}
				}
			}
		}
	}

	/**
	 * 获得缓存目录
	 *
	 * @param context
	 * @return
	 */
	private static String getCacheDirectory(Context context) {
		String _cachePath = null;
		// From API 8 the external cache directory is used; if that call fails (for instance it
		// returns null), the shared CACHE_DIR is used instead.
		if (Build.VERSION.SDK_INT >= 8) {
			// Returns absolute path to application-specific directory on the
			// primary shared/external storage device where the application can
			// place cache files it owns.
			try {
				_cachePath = context.getExternalCacheDir().getAbsolutePath();
			} catch (Exception e) {
				Log.w(TAG, e.toString());
				_cachePath = CropImageActivity.defaultCachePath;
			}
		} else {
			_cachePath = CropImageActivity.defaultCachePath;
		}

		return _cachePath;
	}

	/**
	 * Deletes only the cached wallpaper copy from the directory getCacheDirectory picks for this
	 * context.
	 */
	public static void clearCache(Context context) {
		if (null != context) {
			deleteTempFile(getCacheDirectory(context));
		}
	}

	static void deleteTempFile(String path) {
		FileUtil.deleteFile(path + "/current_wallpaper_temp.jpg");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still present means the save never reached dismissProgressDialog, so failure is
		// reported.
		if (progressDialog != null) {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_mj_information_fail_wallpaper_allocate), Toast.LENGTH_SHORT).show();
		}
		if (highlightView != null) {
			highlightView.release();
		}
		// When the image came from peekDrawable, workBitmap can be the wallpaper's own bitmap (see
		// onCreate), so it is recycled only if another source was used or a new wallpaper was
		// applied.
		if (!isCurrentWallpaper() || edited) {
			BitmapUtils.recycle(workBitmap);
		}
		System.gc();
		if (null != filterReceiver) {
			unregisterReceiver(filterReceiver);
		}
	}

	/**
	 * Creates the highlight view and the initial crop rect for wallpaper cropping.
	 */
	void initWallpaperHighlight() {
		// Builds the wallpaper crop box from the mode, the rotation and the source size, then
		// installs it on cropView with the current imageMatrix.
		highlightView = new HighlightView(cropView);
		highlightView.setZoomScale(zoomScale);
		highlightView.setWallpaperRolling(wallpaperRolling);

		// 旋转后的源图尺寸
		int rotatedWidth;
		// At 90 or 270 degrees the source width and height trade places.
		if (rotationDegrees % 360 != 0 && rotationDegrees % 360 != 180) {
			rotatedWidth = sourceHeight;
		} else {
			rotatedWidth = sourceWidth;
		}
		int rotatedHeight;
		if (rotationDegrees % 360 != 0 && rotationDegrees % 360 != 180) {
			rotatedHeight = sourceWidth;
		} else {
			rotatedHeight = sourceHeight;
		}
		// Resizing is allowed only when the rotated source exceeds the target area in both
		// directions: twice the screen width in scrolling mode, one screen width otherwise.
		if (wallpaperRolling && screenWidth * 2 < rotatedWidth && screenHeight < rotatedHeight
				|| !wallpaperRolling && screenWidth < rotatedWidth && screenHeight < rotatedHeight) {
			highlightView.setResizable(true);
		}

		Rect maxRect = new Rect(0, 0, workWidth, workHeight);
		RectF cropRect;
		// Unrotated standard images get a full-height box whose width is the full source width for
		// scrolling mode, or half of it for single mode, centred.
		if (isStandardSize() && rotationDegrees % 180 == 0) {
			int cropWidth;
			if (wallpaperRolling) {
				cropWidth = sourceWidth;
			} else {
				cropWidth = sourceWidth / 2;
			}
			float left = maxRect.centerX() - cropWidth / 2;
			float top = maxRect.top;
			int centerX = maxRect.centerX();
			float right = cropWidth / 2 + centerX;
			float bottom = maxRect.bottom;
			cropRect = new RectF(left, top, right, bottom);
		} else if (isStandardSize() && rotationDegrees % 180 != 0) {
			if (wallpaperRolling) {
				// Rotated standard images in scrolling mode get a full-width band at the
				// two-screen aspect: for 720x1280, ratio 1280/1440 gives an 800 px wide image a
				// box about 711 px tall.
				float ratio = screenHeight / (screenWidth * 2.0f);
				float cropHeight = maxRect.width() * ratio;
				float left = maxRect.left;
				float top = maxRect.centerY() - cropHeight / 2.0f;
				float right = maxRect.right;
				float bottom = cropHeight / 2.0f + maxRect.centerY();
				cropRect = new RectF(left, top, right, bottom);
			} else {
				float ratio = (float) screenWidth / screenHeight;
				float cropWidth = maxRect.height() * ratio;
				float left = maxRect.centerX() - cropWidth / 2.0f;
				float top = maxRect.top;
				float right = cropWidth / 2.0f + maxRect.centerX();
				float bottom = maxRect.bottom;
				cropRect = new RectF(left, top, right, bottom);
			}
		} else {
			// Downsampled images are measured with a 1.2 factor rather than their decoded size,
			// with the axes swapped when rotated.
			float sampleScale;
			if (sampleSize == 1) {
				sampleScale = 1.0f;
			} else {
				sampleScale = 1.2f;
			}
			int scaledWidth = (int) (sourceWidth * sampleScale);
			int scaledHeight = (int) (sourceHeight * sampleScale);
			if (rotationDegrees % 180 != 0) {
				scaledWidth = (int) (sourceHeight * sampleScale);
				scaledHeight = (int) (sampleScale * sourceWidth);
			}
			// Images not larger than the screen in both directions get a box covering the whole
			// work image.
			if (scaledWidth > screenWidth && scaledHeight > screenHeight) {
				// Images narrower than two screens get, in scrolling mode, a centred full-width
				// band at the two-screen aspect.
				if (scaledWidth < screenWidth * 2 && scaledHeight > screenHeight) {
					if (wallpaperRolling) {
						float ratio = screenHeight / (screenWidth * 2.0f);
						float cropHeight = maxRect.width() * ratio;
						float left = maxRect.left;
						float top = maxRect.centerY() - cropHeight / 2.0f;
						float right = maxRect.right;
						float bottom = cropHeight / 2.0f + maxRect.centerY();
						cropRect = new RectF(left, top, right, bottom);
					} else {
						// Single mode here uses one screen size times zoomScale, centred and
						// clamped to the work image.
						int cropWidth = (int) (screenWidth * zoomScale);
						int cropHeight = (int) (screenHeight * zoomScale);
						float left = Math.max(0, maxRect.centerX() - cropWidth / 2);
						float top = Math.max(0, maxRect.centerY() - cropHeight / 2);
						int width = maxRect.width();
						int centerX = maxRect.centerX();
						float right = Math.min(width, cropWidth / 2 + centerX);
						int height = maxRect.height();
						int centerY = maxRect.centerY();
						float bottom = Math.min(height, cropHeight / 2 + centerY);
						cropRect = new RectF(left, top, right, bottom);
					}
				} else {
					// Wider images get a box of the target size (two screens or one) times
					// zoomScale, centred and clamped to the work image bounds.
					float targetWidth = wallpaperRolling ? screenWidth * 2 : screenWidth;
					float targetHeight = screenHeight;
					float cropWidth = targetWidth * zoomScale;
					float cropHeight = targetHeight * zoomScale;
					float left = Math.max(0.0f, maxRect.centerX() - cropWidth / 2.0f);
					float top = Math.max(0.0f, maxRect.centerY() - cropHeight / 2.0f);
					float right = Math.min(maxRect.width(), cropWidth / 2.0f + maxRect.centerX());
					float bottom = Math.min(maxRect.height(), cropHeight / 2.0f + maxRect.centerY());
					cropRect = new RectF(left, top, right, bottom);
				}
			} else {
				cropRect = new RectF(maxRect);
			}
		}
		highlightView.setup(imageMatrix, maxRect, cropRect);
		cropView.addHighlight(highlightView);
		cropView.showCropRect(cropRect);
	}

	/**
	 * 调整模式按钮需要重新绘制区域与参数，并更新对应的矩阵
	 */
	private void updateImageMatrix() {
		// The matrix is read now, but the highlight is rebuilt in a task posted to the UI handler,
		// after the view has processed the new image.
		imageMatrix = cropView.getImageMatrix();
        // 联动HighlightView进行更新
        handler.post(new UpdateMatrixTask(this));
	}

	/**
	 * Crop rect only for custom icon.
	 */
	final void initCropRect() {

		// Builds the largest box with the icon's aspect that fits the work image, centred, with
		// the minimum icon size as its lower bound.
		RectF cropRect = new RectF();

		// Create a new highlight view and set it up with the current image matrix.
		highlightView = new HighlightView(cropView);
		highlightView.setZoomScale(zoomScale);
		highlightView.setWallpaperRolling(false);

		Rect maxRect = new Rect(0, 0, workWidth, workHeight);
		float aspectHeight = customIconMinWidth * customIconAspect;

		float rectScale = 1.0f;
		// The smaller ratio wins so the box fits both ways. For a 600x900 image with a 100 px
		// width and aspect 1, the ratios are 9 and 6, giving a 600x600 box at top 150.
		float rectScale1 = workHeight / aspectHeight;
		float rectScale2 = workWidth / customIconMinWidth;
		if (rectScale1 < rectScale2) {
			rectScale = rectScale1;
		} else {
			rectScale = rectScale2;
		}
		// A scale of 1 or less means the box is already at its minimum, so resizing is switched
		// off.
		if (rectScale > 1.0f) {
			highlightView.setResizable(true);
		} else {
			highlightView.setResizable(false);
		}
		// 裁剪矩形区域
		float rectWidth = customIconMinWidth * rectScale;
		float rectHeight = aspectHeight * rectScale;
		cropRect.left = (workWidth - rectWidth) / 2;
		cropRect.right = rectWidth + cropRect.left;
		cropRect.top = (workHeight - rectHeight) / 2;
		cropRect.bottom = rectHeight + cropRect.top;
		highlightView.setMinSize(customIconMinWidth, aspectHeight);

		highlightView.setup(imageMatrix, maxRect, cropRect);
		cropView.addHighlight(highlightView);
		cropView.showCropRect(cropRect);
	}

	@Override
	public final void onItemClick(View v, int position, SlidingDataSource dataSoruce) {
		// Ignores a missing or empty list and positions past its end.
		if ((dataSoruce == null) || (dataSoruce.getDataList() == null) || (position > dataSoruce.getDataList().size() - 1) || (dataSoruce.getDataList().size() == 0))
			return;

		// The previous selection is cleared and the new one marked before the filter is applied.
		FilterEditView.setFilterSelected(filterView, dataSoruce, filterIndex, false);
		filterIndex = position;
		FilterEditView.setFilterSelected(filterView, dataSoruce, position, true);

		WallpaperEditItem item = (WallpaperEditItem) dataSoruce.getDataList().get(position);
		// Index 10 clears the filter, index 9 applies the item's key, and index 11 opens the
		// filter activity; other indexes only move the selection.
		if (item.index == 10) {
			cropView.setFilter("no_filter");
			cropView.invalidate();
		} else if (item.index == 9) {
			String key = item.key;
			cropView.setFilter(key);
			try {
				cropView.setFilter(item.key);
				cropView.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (item.index == 11) {
			Intent intent = new Intent();
			intent.setClassName(v.getContext(), "com.nd.hilauncherdev.myphone.mytheme.filter.FilterWallPaperActivity");
			ActivityLauncher.startActivitySafely(v.getContext(), intent);
		}
	}

	/**
	 * Always returns RESULT_OK; callers read the outcome from CUSTOM_ICON_RESULT (0 saved, 1
	 * failure, 2 cancelled).
	 */
	private void setCustomIconResult(int code) {
		Intent intent = new Intent();
		intent.putExtra("CUSTOM_ICON_RESULT", code);
		setResult(Activity.RESULT_OK, intent);
	}
}
