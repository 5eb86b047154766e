/*
 * Draws one screen preview: the part of the static wallpaper that would sit behind that screen,
 * with the saved screenshot of the screen scaled on top. The wallpaper bitmap and page offset are
 * loaded at construction and again on attach if missing. The screenshot is decoded lazily from
 * ShareConfig.thumbnailDir on the first draw after its file exists and is cached from then on.
 * Detaching recycles the cached screenshot and drops the wallpaper reference.
 */
package com.nd.hilauncherdev.menu.share.view;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.datamodel.GlobalData;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.menu.share.data.ShareConfig;

import java.io.File;

/**
 * 缩略预览，绘制壁纸和桌面缩略图，需要管理Bitmap的内存回收问题
 */
public class LauncherThumbnailView extends View {

    /**
     * Picks which screenshot file and which wallpaper slice this view draws.
     */
    private int screenIndex;

    /**
     * Reused by drawWallpaper for the crop and target areas, so its draws allocate no new rects.
     */
    private Rect srcRect = new Rect();

    private Rect dstRect = new Rect();

    /**
     * Translucent grey in ARGB, drawn instead of the wallpaper when no wallpaper bitmap is
     * available.
     */
    private int backgroundColor = 0xd0888888;

    private Bitmap thumbnailBitmap = null;

    private Bitmap wallpaperBitmap = null;

    /**
     * Horizontal wallpaper shift in bitmap pixels between adjacent screens; stays 0 with one
     * screen or fewer.
     */
    private int pageOffset = 0;

    private boolean wallpaperScrolling = true;

    private int screenWidth;

    private int screenHeight;

    private int screenCount;

    public LauncherThumbnailView(Context context) {
        super(context);
        initWallpaper(context);
    }

    public LauncherThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWallpaper(context);
    }

    public LauncherThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWallpaper(context);
    }

    /** 读取壁纸图片和屏幕数，计算每屏的壁纸偏移 */
    private void initWallpaper(Context context) {
        // screenWidth is filled from the screen height and screenHeight from the screen width;
        // drawWallpaper uses screenHeight as the crop width and screenWidth as the crop height, so
        // each crop is one screen in size.
        screenWidth = ScreenUtil.getScreenHeight(mContext);
        screenHeight = ScreenUtil.getScreenWidth(mContext);
        WallpaperManager wpm = WallpaperManager.getInstance(mContext);
        WallpaperInfo wi = wpm.getWallpaperInfo();
        // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper, and
        // only then is a bitmap taken; with a live wallpaper the background stays the plain
        // colour.
        if (wi == null) {
            wallpaperBitmap = ((BitmapDrawable) wpm.peekDrawable()).getBitmap();
        }
        if (wallpaperBitmap != null) {
            screenCount = ShareConfig.screenCount;
            int width = wallpaperBitmap.getWidth();
            if (screenCount > 1) {
                // Spreads the extra wallpaper width evenly over the screen gaps: a 1440-wide
                // bitmap, a 720-wide screen and 5 screens give (1440 - 720) / 4 = 180, so screen 2
                // starts at 360.
                pageOffset = (width - screenHeight) / (screenCount - 1);
            }
        }
    }

    /** 绘制缩略图 */
    private void drawThumbnail(Canvas canvas) {
        // Files are named by screen index; while no file exists, nothing is drawn and nothing is
        // cached.
        File thumbnail = new File(ShareConfig.thumbnailDir + screenIndex + ".png");
        //缩略图不存在时不绘制
        if (thumbnail.exists()) {
            try {
                if (thumbnailBitmap == null || thumbnailBitmap.isRecycled()) {
                    //这里需要自动缩放防止oom内存问题
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode reads the size without allocating pixels, and the
                    // larger integer ratio to the view size, floored at 1, becomes the sample
                    // size: a 1080x1920 file in a 216x384 view gives 5. If the view is not
                    // measured yet, the division by zero throws and is caught below, so nothing is
                    // drawn on that pass.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(thumbnail.getAbsolutePath(), options);
                    int scaleX = options.outWidth / getMeasuredWidth();
                    int scaleY = options.outHeight / getMeasuredHeight();
                    options.inSampleSize = scaleX > scaleY ? scaleX : scaleY;
                    options.inSampleSize = options.inSampleSize > 1 ? options.inSampleSize : 1;
                    options.inJustDecodeBounds = false;
                    thumbnailBitmap = BitmapFactory.decodeFile(thumbnail.getAbsolutePath(), options);
                }

                // These locals shadow the fields; the whole decoded bitmap is stretched to the
                // full measured size.
                Rect srcRect = new Rect();
                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = thumbnailBitmap.getWidth();
                srcRect.bottom = thumbnailBitmap.getHeight();
                Rect dstRect = new Rect();
                dstRect.left = 0;
                dstRect.top = 0;
                dstRect.right = getMeasuredWidth();
                dstRect.bottom = getMeasuredHeight();
                canvas.drawBitmap(thumbnailBitmap, srcRect, dstRect, null);
            } catch (Exception e) {
                Log.w("com.nd.hilauncherdev", "LauncherThumbnailView.drawLauncherThum failed!" + e.toString());
            }
        }
    }

    /** 画壁纸本身的时候需要处理壁纸滚动 */
    private void drawWallpaper(Canvas canvas) {

        if (wallpaperBitmap != null) {
            if (!wallpaperScrolling) {
                // Without scrolling, every screen uses the same slice, starting half a screen
                // width in.
                srcRect.left = screenHeight / 2;
            } else {
                srcRect.left = pageOffset * screenIndex;
            }
            srcRect.right = srcRect.left + screenHeight;
            srcRect.top = 0;
            srcRect.bottom = screenWidth;

            //有状态栏时上下各裁掉60像素
            if (DeviceUtils.hasStatusBar()) {
                // With a status bar, the crop loses 60 pixels at the top and at the bottom before
                // it is scaled.
                int zoom = 60;
                srcRect.top += zoom;
                srcRect.bottom -= zoom;
            }

            dstRect.left = 0;
            dstRect.right = getMeasuredWidth();
            dstRect.top = 0;
            dstRect.bottom = getMeasuredHeight();
            canvas.drawBitmap(wallpaperBitmap, srcRect, dstRect, null);
        } else {
            canvas.drawColor(backgroundColor);
        }
    }

    public void setScreenIndex(int screenIndex) {
        // The cached screenshot is dropped only when the index actually changes, so the next draw
        // decodes the matching file.
        if (this.screenIndex != screenIndex) {
            thumbnailBitmap = null;
        }
        this.screenIndex = screenIndex;
    }

    public void setWallpaperScrolling(boolean value) {
        wallpaperScrolling = value;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads the wallpaper after onDetachedFromWindow has cleared it.
        if (wallpaperBitmap == null) {
            initWallpaper(getContext());
        }
    }

    /** 释放位图 */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screenshot bitmap is recycled, while the wallpaper bitmap is only dereferenced;
        // onAttachedToWindow loads it again.
        if (thumbnailBitmap != null) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }
        if (wallpaperBitmap != null) {
            wallpaperBitmap = null;
        }
        System.gc();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘背景图
        drawWallpaper(canvas);

        // 绘桌面缩略图
        int layerId = -1;
        // When GlobalData.drawLayer is set, the screenshot is drawn into an offscreen layer that
        // is composited over the wallpaper on restore; otherwise layerId stays -1, so restore runs
        // only for a layer that was saved.
        if (GlobalData.drawLayer != null) {
            layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }
        drawThumbnail(canvas);
        if (layerId != -1 && GlobalData.drawLayer != null) {
            canvas.restoreToCount(layerId);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
