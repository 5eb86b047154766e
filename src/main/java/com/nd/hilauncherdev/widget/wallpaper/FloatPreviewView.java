/*
 * Shows one cell of the wallpaper strip in FloatScrollView as a text view. The image comes from
 * one of three sources: an explicit path, the default wallpaper path, or a WallpaperInfo2 that
 * layout assigns or that WallpaperApplier fetches for swappable cells. requestPreview decodes the
 * image lazily at the measured size, and recycleBitmap and onDetachedFromWindow free it again.
 * applyWallpaper sends the chosen path to WallpaperChangeService and keeps the current and
 * previous paths in LauncherSettings, and onDraw adds a border for the selected cell or a
 * nine-patch overlay for the others.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;

/**
 * 呈现壁纸预览图片的容器
 */
public class FloatPreviewView extends TextView {
	
	 /**
	  * Null until loadPreview decodes an image and again after it is recycled. Only then does
	  * requestPreview try to load again.
	  */
	 private Bitmap previewBitmap;
     private String wallpaperPath;
     /**
      * Handed to WallpaperApplier when a swappable cell has no wallpaper yet.
      */
     FloatPreviewListener loadCallback;
	 private Paint borderPaint;
	 private FloatScrollView scrollView;
	 BroadcastReceiver receiver;
	 WallpaperInfo2 wallpaperInfo;
	 /**
	  * Stops requestPreview from starting a second fetch while one is pending.
	  */
	 boolean loadRequested ;
	 private boolean swappable;
	 private boolean hasPath;
	 private boolean selected;
	 private boolean pathReady;
	 private boolean bitmapLoaded;
	 /**
	  * Set once this cell has sent its path to the wallpaper service; canApply then returns false.
	  */
	 private boolean swapped;
     private NinePatchDrawable placeholder;
     private int strokeWidth;
     private boolean useDefaultPath;
     
	public FloatPreviewView(Context context){
		this(context, null);
	}

	/**
	 * 初始化函数
	 * @param context
	 * @param attrs
	 */
	public FloatPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 this.loadRequested = false;
         this.receiver = null;
         this.loadCallback = new FloatPreviewListener(this);
         this.swappable = false;
         this.hasPath = false;
         this.useDefaultPath = false;
         this.selected = false;
         this.pathReady = false;
         this.bitmapLoaded = false;
         this.swapped = false;
         this.strokeWidth = 0;
		this.setBackgroundResource(R.drawable.theme_shop_v6_theme_no_find_small);
		this.setGravity(Gravity.CENTER);
        // The foreground resource must be a nine-patch because of this cast.
        this.placeholder = (NinePatchDrawable)getResources().getDrawable(R.drawable.wallpaper_widget_float_preview_unselected_fg);
	}

    /**
     * Clearing the flag lets the next requestPreview start a new fetch.
     */
    static void clearLoadRequested(FloatPreviewView view) {
        view.loadRequested = false;
    }
	
    final void setScrollView(FloatScrollView view) {
        this.scrollView = view;
    }
    
    public final void markSwappable() {
        this.swappable = true;
    }
    
    public final void setSelectedState(boolean selected) {
        this.selected = selected;
    }
    
    /**
     * Even a null or empty path sets both flags. loadPreview then returns without loading, and
     * applyWallpaper does nothing.
     */
    public final void setPath(String path) {
        this.hasPath = true;
        this.pathReady = true;
        this.wallpaperPath = path;
    }
    
    /**
     * 使用默认壁纸
     */
    public final void useDefaultWallpaper() {
        // Prefers WallpaperWidget1x1.currentKey, which applyWallpaper sets to the path it
        // replaced, and falls back to lastWallpaperPath. The value is read once, at call time.
        this.useDefaultPath = true;
        this.pathReady = true;
        if (WallpaperWidget1x1.currentKey != null) {
            this.wallpaperPath = WallpaperWidget1x1.currentKey;
            return;
        }
        this.wallpaperPath = WallpaperChangeService.lastWallpaperPath;
    }

    
    public final void setWallpaper(WallpaperInfo2 info) {
        this.wallpaperInfo = info;
    }
    
    /**
     * The placeholder background is restored before recycling so the view never draws a recycled
     * bitmap.
     */
    public final void recycleBitmap() {
        if (previewBitmap != null) {
        	this.setBackgroundResource(R.drawable.theme_shop_v6_theme_no_find_small);
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }
    
    /**
     * True only after the strip has been scrolled to its end, and only for a swappable cell whose
     * image has loaded and that has not been applied yet. FloatScrollView collects these cells
     * when it is detached.
     */
    final boolean canApply() {
        return this.scrollView.reachedEnd && this.swappable && this.bitmapLoaded && !this.swapped;
    }

    final WallpaperInfo2 getWallpaper() {
        return this.wallpaperInfo;
    }

    /**
     * Returns false for the selected cell, which shows the current wallpaper. Other cells return
     * true when they have a non-empty path, even if it equals the stored current path.
     */
    public final boolean applyWallpaper() {
        boolean valid = false;
        if (!this.selected) {
            String path = null;
            String oldWallpaperPath = null;
            if (hasPath || useDefaultPath) {
                if (pathReady && !StringUtils.isEmpty(this.wallpaperPath)) {
                    path = this.wallpaperPath;
                }
            } else if (this.wallpaperInfo != null && !StringUtils.isEmpty(this.wallpaperInfo.path)) {
                if (this.swappable) {
                    // Only swappable cells are recorded with the wallpaper manager before
                    // applying.
                    this.scrollView.wallpaperManager.recordApplied(getContext(), this.wallpaperInfo);
                }
                path = this.wallpaperInfo.path;
            }

            if (!StringUtils.isEmpty(path)) {
                valid = true;
                this.swapped = true;
                StatisticsUtil.logEvent(mContext, 14010003, "3");
                Intent intent = new Intent(mContext, WallpaperChangeService.class);
                // Starts the service with command 2 and the chosen path.
                intent.putExtra("command", 2);
                intent.putExtra("path", path);
                mContext.startService(intent);

                LauncherSettings.getInstance();
                oldWallpaperPath = LauncherSettings.getCurWallpaperPath();
                // When the path already matches the stored current path, the preferences are left
                // unchanged.
                if (!StringUtils.isEmpty(oldWallpaperPath) && oldWallpaperPath.equals(path)) {
                    return valid;
                }

                // Example: current A and applying B gives previous A, current B and currentKey A.
                // With no current path stored, previous becomes "" and currentKey is left as it
                // was.
                String oldPath = StringUtils.isEmpty(oldWallpaperPath) ? "" : oldWallpaperPath;
                LauncherSettings.setPreWallpaperPath(oldPath);
                LauncherSettings.setCurWallpaperPath(path);
                if (!StringUtils.isEmpty(oldWallpaperPath)) {
                    WallpaperWidget1x1.currentKey = oldWallpaperPath;
                }
            }
        }
        return valid;
    }

    
    /**
     * Picks its path the same way applyWallpaper does and returns quietly when there is none.
     */
    final void loadPreview() {
        String path = null;
        if (hasPath || useDefaultPath) {
            if (!StringUtils.isEmpty(this.wallpaperPath)) {
                path = this.wallpaperPath;
            } else {
                return;
            }
        } else if (this.wallpaperInfo != null && !StringUtils.isEmpty(this.wallpaperInfo.path)) {
            path = this.wallpaperInfo.path;
        } else {
            return;
        }

        try {
            if (this.previewBitmap == null) {
                // Decodes at the measured size, so a call made before measure asks for 0 x 0. An
                // existing bitmap is reused.
                this.previewBitmap = BitmapUtils.decodeUri(Uri.parse(path), getContext(), getMeasuredWidth(), getMeasuredHeight());
            }
            if (this.previewBitmap != null) {
                this.bitmapLoaded = true;
                this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), this.previewBitmap));
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求显示预览图片
     */
    public final void requestPreview() {
        if (this.previewBitmap == null) {
            if (hasPath || useDefaultPath) {
                loadPreview();
            } else {
                if (swappable && wallpaperInfo == null) {
                    if (!loadRequested) {
                        loadRequested = true;
                        WallpaperApplier applier = new WallpaperApplier();
                        applier.apply(getContext(), scrollView.wallpaperManager, this.loadCallback);
                        return;
                    }
                    return;
                }
                loadPreview();
            }
        }
    }
    
    /**
	 * View离开屏幕的时候调用。<p> 
	 * 此时View及垂直结构中的View都已经被从窗口中移除，但还保持此View的token。<p>
	 * 会立即被onAttachedToWindow()替换之后屏幕刷新时调用。
	 * <p>
	 * 要防止发生内存泄漏，可以通过onDetachedFromWindow()来释放相关的控件或值。
	 */
    @Override
    protected void onDetachedFromWindow() {
        // Frees the bitmap and unregisters the receiver if one was set.
        super.onDetachedFromWindow();
        if (this.previewBitmap != null) {
            this.setBackgroundResource(R.drawable.theme_shop_v6_theme_no_find_small);
            this.previewBitmap.recycle();
            this.previewBitmap = null;
        }
        if (this.receiver != null) {
            getContext().unregisterReceiver(this.receiver);
        }
    }
    
	/**
	 * View中的绘制函数。
	 * <p>
	 * Android系统会自动调用此方法来绘制View
	 * @param canvas 画布
	 */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect;
        // A selected cell draws a 3 dp stroke in 0xfff0ba69 around its bounds. Other cells stretch
        // the nine-patch overlay over the whole view.
        if (this.selected) {
            rect = new Rect(0, 0, getWidth(), getHeight());
            if (this.borderPaint == null) {
            	this.borderPaint = new Paint();
            	this.borderPaint.setStyle(Paint.Style.STROKE);
                this.strokeWidth = ScreenUtil.dipToPx(getContext(), 3.0f);
                this.borderPaint.setStrokeWidth(this.strokeWidth);
                this.borderPaint.setColor(0xfff0ba69);
            }
            canvas.drawRect(rect, this.borderPaint);
        } else if (this.placeholder != null) {
            rect = new Rect(0, 0, getWidth(), getHeight());
            this.placeholder.setBounds(rect);
            this.placeholder.draw(canvas);
        }
    }

}
