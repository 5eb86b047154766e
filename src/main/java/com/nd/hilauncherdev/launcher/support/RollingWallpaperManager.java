/*
 * Moves the launcher wallpaper horizontally as the workspace pages scroll. It either sends offsets
 * to the system WallpaperManager or, in the small-screen static mode, draws a cached bitmap
 * itself. onScroll and scrollToLastScreen turn a scroll x into an offset fraction, pass it through
 * applyOffset and keep it in scrollProgress. drawRollingWallpaper later reads scrollProgress to
 * blend two slices of the wallpaper when the pages wrap around in loop mode.
 * suggestWallpaperDimensions fills desiredWidth and desiredHeight, which loadBitmap also uses to
 * resize the static bitmap. setScreenGroup, setWorkspaceLayer and setDragLayer must run before the
 * scroll and draw methods, because most of those use the stored views without null checks.
 */
package com.nd.hilauncherdev.launcher.support;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.nd.hilauncherdev.framework.effect.WallpaperFilterView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.WorkspaceLayer;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.lang.ref.WeakReference;

public final class RollingWallpaperManager {
	/**
	 * Created eagerly; the constructor is private, so every caller shares the scroll state held
	 * below.
	 */
	private static RollingWallpaperManager instance = new RollingWallpaperManager();
	
	public static RollingWallpaperManager getInstance() {
		return instance;
	}
	
	private RollingWallpaperManager(){
	}
	
	/**
	 * Fetched lazily with the launcher context and cached in wallpaperManager for later calls.
	 */
	public final WallpaperManager getWallpaperManager() {
		if (null == wallpaperManager) {
			wallpaperManager = WallpaperManager.getInstance(LauncherConfig.getContext());
		}
		return wallpaperManager;
	}
	
	private WallpaperManager wallpaperManager = null;
	private ScreenViewGroup screenGroup;
	private WorkspaceLayer workspaceLayer;
	
	/**
	 * Last offset fraction handed to applyOffset. It is clamped to 0..1 unless loop mode is on.
	 * drawRollingWallpaper multiplies it by the wallpaper's spare width to pick the source slice.
	 */
	private float scrollProgress = 0f;
	/**
	 * Taken from the screen group on the first onScroll and not refreshed afterwards;
	 * toOffsetFraction divides by it.
	 */
	private int pageWidth = 0;
	/**
	 * Scroll x of the last page. Any x above it or below 0 is treated as wrapping past an end.
	 */
	private int scrollOffset = 0;
	/**
	 * Number of wallpaper pages. It is one more than the child count when an extra leading page is
	 * counted.
	 */
	private int pageCount;
	/**
	 * Static flags that enableRolling and disableRolling always set as a pair, each opposite to
	 * the other.
	 */
	private static boolean cycleEnabled = false;
	private static boolean cycleDisabled = false;
	private boolean loopEnabled;
	/**
	 * Carries the wrap shift made at the top of drawRollingWallpaper down to the right-to-left
	 * branch that undoes it.
	 */
	private boolean wrapPending = false;
	/**
	 * Cleared after any exception while drawing. From then on drawRollingWallpaper draws nothing,
	 * not even the filter overlay.
	 */
	private boolean rollingSupported = true;

	public final void setScreenGroup(ScreenViewGroup screenGroup) {
		this.screenGroup = screenGroup;
	}

	public final void setWorkspaceLayer(WorkspaceLayer workspaceLayer) {
		this.workspaceLayer = workspaceLayer;
	}
	
	public static void enableRolling(){
		cycleEnabled = true;
		cycleDisabled = false;
	}
	
	public static void disableRolling(){
		cycleEnabled = false;
		cycleDisabled = true;
	}
	
	/**
	 * Works out scrollOffset and pageCount for the current layout, then hands x to
	 * scrollWallpaper.
	 */
	public final void onScroll(Context context, int x, boolean isLeftToRight) {
		// While the workspace layer is shown, these two guards drop right-to-left scrolls when
		// rolling is enabled and left-to-right scrolls when it is disabled.
		if(!workspaceLayer.isWorkspaceShown() || !cycleEnabled || isLeftToRight){
			if(!workspaceLayer.isWorkspaceShown() || !cycleDisabled || !isLeftToRight){
				if (!DeviceUtil.isWallpaperScrollable(context)) {
					return;
				}
				loopEnabled = SettingsPreference.getInstance().isScreenRollingCycle();		//是否启用loop
				if (pageWidth == 0) {
					pageWidth = this.screenGroup.getScreenWidth();
				}
				if (this.workspaceLayer.isWorkspaceShown()) {
					// With 5 children and pageWidth 720, this gives 3600 when the workspace layer
					// is shown and 2880 otherwise.
					scrollOffset = (this.screenGroup.getChildCount()) * pageWidth;
				} else {
					scrollOffset = (this.screenGroup.getChildCount()) * pageWidth
							- pageWidth;
				}
				// An extra page is counted only outside scrolling mode, when the workspace layer
				// is shown or a navigation screen is present; otherwise pageCount equals the child
				// count.
				if (!isScrollingMode()) {
					if (workspaceLayer.isWorkspaceShown()) {
						pageCount = this.screenGroup.getChildCount() + 1;
						scrollWallpaper(scrollOffset, x,isLeftToRight);
						return;
					} else {
						if (SettingsPreference.getInstance().isScreenNavigationView()
								&& screenGroup.hasNavigationScreen()) {
							pageCount = this.screenGroup.getChildCount() + 1;
							scrollWallpaper(scrollOffset, x,isLeftToRight);
							return;
						}
					}
				}
				pageCount = this.screenGroup.getChildCount();
				scrollWallpaper(scrollOffset, x,isLeftToRight);
			}
		}
	}
	
	/**
	 * Adjusts x for the wrap and leading-page cases, turns it into a fraction, and applies that
	 * fraction through the window token.
	 */
	private void scrollWallpaper(int offset, int x,boolean isLeftToRight) {
		if (isScrollingMode()) {
			// On the last screen with a right-to-left scroll, x in the second page's range is
			// pushed toward the far end. For example, with 5 children and pageWidth 720, x=900
			// becomes 900+3*720=3060.
			if (workspaceLayer.isWorkspaceShown() && x <= pageWidth + pageWidth
					/ 2 && x >= pageWidth
					&& this.screenGroup.getCurrentScreen() == this.screenGroup.getChildCount() - 1
					&& !isLeftToRight) {
				x += (this.screenGroup.getChildCount() - 2) * pageWidth;
			}
			if (workspaceLayer.isWorkspaceShown() && x <= pageWidth * 2
					&& x >= pageWidth + pageWidth / 2
					&& this.screenGroup.getCurrentScreen() == this.screenGroup.getChildCount() - 1
					&& !isLeftToRight) {
				x += (this.screenGroup.getChildCount() - 1) * pageWidth;
			}
			if (workspaceLayer.isWorkspaceShown() && x <= -pageWidth / 2
					&& this.screenGroup.getCurrentScreen() == this.screenGroup.getChildCount() - 1
					&& !isLeftToRight) {
				x -= pageWidth * 2;
			}
		} else {
			// 有额外的一屏时，左向右滑动需多算一屏宽度
			if (workspaceLayer.isWorkspaceShown()
					|| (SettingsPreference.getInstance().isScreenNavigationView()
							&& screenGroup.hasNavigationScreen())) {
				// A leading extra page shifts both the end and x by one page, so left-to-right
				// fractions line up with pageCount.
				if (isLeftToRight) {
					offset = offset + (pageWidth);
					x = x + pageWidth;
				}
			}
			if (workspaceLayer.isWorkspaceShown() && x <= pageWidth * 2 && x >= pageWidth && this.screenGroup.getCurrentScreen() == this.screenGroup.getChildCount() - 1 && !isLeftToRight) {
				x += (this.screenGroup.getChildCount() - 1) * pageWidth;
			}
		}
		// Without a window token the offset cannot be applied, so nothing is stored either.
		IBinder token = this.screenGroup.getWindowToken();
		if (null != token) {
			// Steps are one page apart, for example 0.25 when pageCount is 5.
			getWallpaperManager().setWallpaperOffsetSteps(1.0f / (pageCount - 1), 0);
			float wallpaperOffset = 0;
			// In loop mode, x past either end moves the wallpaper at half speed for half a page
			// and then jumps to the opposite end. For example, offset 2880, pageWidth 720,
			// pageCount 5 and x=3000 gives min(2940, 3240) and a fraction of about 0.917.
			if (loopEnabled && (x < 0 || x > offset)) {
				if (x > offset) {
					if (x <= offset + pageWidth / 2)
						wallpaperOffset = toOffsetFraction(Math.min(offset + (x - offset) / 2, offset + pageWidth / 2));
					else
						wallpaperOffset = toOffsetFraction(Math.max(-pageWidth / 2, (x - offset - pageWidth) / 2) );
				} else if (x < 0) {
					if(x >= -pageWidth / 2)
						wallpaperOffset = toOffsetFraction(Math.max(-pageWidth / 2, x / 2));
					else
						wallpaperOffset = toOffsetFraction(Math.min(offset + (pageWidth + x) / 2, offset + pageWidth / 2));
				}
			} else {
				// For example, x=1440 with pageWidth 720 and pageCount 5 gives (2+0.5)/5 = 0.5.
				wallpaperOffset = Math.max(0, Math.min(toOffsetFraction(x), 1));	
			}
			applyOffset(token, wallpaperOffset);
			scrollProgress = wallpaperOffset;
		}
	}

	private float toOffsetFraction(int x) {
		// Page i maps to (i+0.5)/pageCount, so x=0 with pageCount 5 gives 0.1.
		float offsetFraction = ((float) x / pageWidth + 0.5f) / pageCount;
		return offsetFraction;
	}


	/**
	 * Draws an opaque slice of the wallpaper at scrollProgress, then overlays a second slice from
	 * the opposite end. Its alpha follows how far x has gone past the first or last page, so the
	 * wrap fades from one end to the other.
	 */
	public final void drawRollingWallpaper(Canvas canvas, boolean right2left, int x, int r, int l) {
		// getWallpaperInfo is null only for a non-live wallpaper, so live wallpapers skip the
		// rolling draw.
		if (rollingSupported && getWallpaperManager().getWallpaperInfo() == null) {
			try {
				// When a right-to-left draw has the view between the last screen and the second
				// one, x is moved to the far end. wrapPending marks that the destination rectangle
				// must later be moved back by the same amount.
				if (workspaceLayer.isWorkspaceShown() && right2left
						&& x <= pageWidth * 2 && x >= pageWidth
						&& screenGroup.getCurrentScreen() == screenGroup.getChildCount() - 1) {//最后一屏与第二屏之间
					x += (screenGroup.getChildCount() - 1) * pageWidth;
					wrapPending = true;
				}
				Rect wFrame = new Rect();
				screenGroup.getWindowVisibleDisplayFrame(wFrame);
				// With top at 0, the source slice starts at the bitmap top, and the destination
				// height equals the bottom of the visible frame.
				wFrame.top = 0;

				Paint p = new Paint();

				Bitmap wallpaper  = null;
				// Static mode reuses the cached bitmap; otherwise the system drawable is peeked
				// and must be a BitmapDrawable.
				if(LauncherConfig.smallScreenStaticWallpaper){
					wallpaper = wallpaperBitmap;
				}else{
					WeakReference<Drawable> mWallpaper = new WeakReference<Drawable>(getWallpaperManager().peekDrawable());
					if (mWallpaper.get() == null) {
						return;
					}
					wallpaper = ((BitmapDrawable) mWallpaper.get()).getBitmap();
					int minHeight = ScreenUtil.getPortraitHeight(LauncherConfig.getContext());
					int maxWidth = ScreenUtil.getPortraitWidth(LauncherConfig.getContext());
					if (null != wallpaper
							&& wallpaper.getHeight() < minHeight
							|| wallpaper.getWidth() < maxWidth) {
						return;//过小背景下，无需卷轴效果
					}
				}

				if(wallpaper == null){
					return;
				}
				// Left-to-right case, where x counts down past 0 at the first page.
				if (!right2left) {
					// Alpha grows with the distance past the edge and is capped at one page. For
					// example, x=-180 with pageWidth 720 gives 63.
					int alpha = (int) (((float)Math.min(Math.abs(x), pageWidth)/pageWidth)*255);
					if( x >= -pageWidth/2 ){
						p.setAlpha(255);
						Rect wpSrc = new Rect();
						// For example, a wallpaper 1440 wide, pageWidth 720 and scrollProgress
						// 0.25 give the source range 180..900.
						int position = (int) (scrollProgress * (wallpaper.getWidth() - pageWidth));
						wpSrc.left = position;
						wpSrc.right = position + pageWidth;
						wpSrc.top = wFrame.top;
						wpSrc.bottom = wFrame.bottom;
						Rect wpDest = new Rect();
						wpDest.left = l + x;
						wpDest.right = r + x;
						// When the workspace layer is hidden, the slice is drawn one page further
						// left, matching the one-page-shorter scrollOffset.
						if (!workspaceLayer.isWorkspaceShown()) {
							wpDest.left -= pageWidth;
							wpDest.right -= pageWidth;
						}
						wpDest.top = 0;
						wpDest.bottom = wpSrc.bottom - wpSrc.top;
						canvas.drawBitmap(wallpaper, wpSrc, wpDest, p);

						// The second pass uses the same destination with a source shifted toward
						// the far end. Before half a page it takes alpha; beyond half a page the
						// opacity flips to 255-alpha.
						p.setAlpha(Math.max(Math.min(alpha,255),0));
						position = (int) ((scrollProgress + (isScrollingMode() ? toOffsetFraction(scrollOffset - pageWidth) : toOffsetFraction(scrollOffset))) * (wallpaper.getWidth() - pageWidth));
						wpSrc.left = position;
						wpSrc.right = position + pageWidth;
						wpSrc.top = wFrame.top;
						wpSrc.bottom = wFrame.bottom;
						canvas.drawBitmap(wallpaper, wpSrc, wpDest, p);
					} else {   
						p.setAlpha(255);
						Rect wpSrc = new Rect();
						int position = (int) (scrollProgress * (wallpaper.getWidth() - pageWidth));
						wpSrc.left = position;
						wpSrc.right = position + pageWidth;
						wpSrc.top = wFrame.top;
						wpSrc.bottom = wFrame.bottom;
						Rect wpDest = new Rect();
						wpDest.left = l + x;
						wpDest.right = r + x;
						if (!workspaceLayer.isWorkspaceShown()) {
							wpDest.left -= pageWidth;
							wpDest.right -= pageWidth;
						}
						wpDest.top = 0;
						wpDest.bottom = wpSrc.bottom - wpSrc.top;
						canvas.drawBitmap(wallpaper, wpSrc, wpDest, p);

						p.setAlpha(Math.max(Math.min(255-alpha,255),0));
						position = (int) ((scrollProgress - (isScrollingMode() ? toOffsetFraction(scrollOffset - pageWidth) : toOffsetFraction(scrollOffset))) * (wallpaper.getWidth() - pageWidth));
						wpSrc.left = position;
						wpSrc.right = position + pageWidth;
						wpSrc.top = wFrame.top;
						wpSrc.bottom = wFrame.bottom;
						canvas.drawBitmap(wallpaper, wpSrc, wpDest, p);
					}
				} else {
					// Right-to-left case, where the distance is measured past scrollOffset, the
					// last page.
					int alpha = (int) (((float)Math.min(Math.abs(x - scrollOffset), pageWidth)/pageWidth)*255);
					if( x <= scrollOffset + pageWidth/2 ){
						p.setAlpha(255);
						Rect wpSrc = new Rect();
						int position = (int) (scrollProgress * (wallpaper.getWidth() - pageWidth));
						wpSrc.left = position;
						wpSrc.right = position + pageWidth;
						wpSrc.top = wFrame.top;
						wpSrc.bottom = wFrame.bottom;
						Rect wpDest = new Rect();
						wpDest.left = l + x;
						wpDest.right = r + x;
						if (!workspaceLayer.isWorkspaceShown()) {
							wpDest.left -= pageWidth;
							wpDest.right -= pageWidth;
						}
						// Undoes the far-end shift made above, so the slice lands where the view
						// is actually drawn.
						if (wrapPending) {
							wrapPending = false;
							wpDest.left -= (screenGroup.getChildCount() - 1) * pageWidth;
							wpDest.right -= (screenGroup.getChildCount() - 1) * pageWidth;
						}
						wpDest.top = 0;
						wpDest.bottom = wpSrc.bottom - wpSrc.top;
						canvas.drawBitmap(wallpaper, wpSrc, wpDest, p);

						p.setAlpha(Math.max(Math.min(alpha,255),0));
						// In scrolling mode the difference from the end fraction is halved before
						// it is turned into pixels.
						position = (int) ((isScrollingMode() ? (scrollProgress - toOffsetFraction(scrollOffset - pageWidth)) / 2 : scrollProgress - toOffsetFraction(scrollOffset)) * (wallpaper.getWidth() - pageWidth));
						wpSrc.left = position;
						wpSrc.right = position + pageWidth;
						wpSrc.top = wFrame.top;
						wpSrc.bottom = wFrame.bottom;
						canvas.drawBitmap(wallpaper, wpSrc, wpDest, p);
					} else {
						p.setAlpha(255);
						Rect wpSrc = new Rect();
						int position = (int) (scrollProgress * (wallpaper.getWidth() - pageWidth));
						wpSrc.left = position;
						wpSrc.right = position + pageWidth;
						wpSrc.top = wFrame.top;
						wpSrc.bottom = wFrame.bottom;
						Rect wpDest = new Rect();
						wpDest.left = l + x;
						wpDest.right = r + x;
						if (!workspaceLayer.isWorkspaceShown()) {
							wpDest.left -= pageWidth;
							wpDest.right -= pageWidth;
						}
						if (wrapPending) {
							wrapPending = false;
							wpDest.left -= (screenGroup.getChildCount() - 1) * pageWidth;
							wpDest.right -= (screenGroup.getChildCount() - 1) * pageWidth;
						}
						wpDest.top = 0;
						wpDest.bottom = wpSrc.bottom - wpSrc.top;
						canvas.drawBitmap(wallpaper, wpSrc, wpDest, p);

						p.setAlpha(Math.max(Math.min(255-alpha,255),0));
						position = (int) ((isScrollingMode() ? scrollProgress * 2 + toOffsetFraction(scrollOffset - pageWidth) : scrollProgress + toOffsetFraction(scrollOffset)) * (wallpaper.getWidth() - pageWidth));
						wpSrc.left = position;
						wpSrc.right = position + pageWidth;
						wpSrc.top = wFrame.top;
						wpSrc.bottom = wFrame.bottom;
						canvas.drawBitmap(wallpaper, wpSrc, wpDest, p);
					}
				}
			} catch (Exception e) {
				// Later draws are skipped entirely once this flag is cleared.
				rollingSupported = false;
				Log.w("updateRollingCycleWallpaper error", e.toString());
			}
			// Paints the filter view's bitmap, which is the first child of the drag layer, over
			// the wallpaper unless filtering is disabled.
			if(dragLayer != null){
				View wall = dragLayer.getChildAt(0);
				if(wall != null && wall instanceof WallpaperFilterView 
						&& !LauncherContextHolder.isWallpaperFilterDisabled()){
					Bitmap b = ((WallpaperFilterView)wall).getWallpaper();
					if(b != null && !b.isRecycled()){
						// Index 2 of a Matrix value array is the x translation. Translating by its
						// negative keeps the overlay fixed on screen while the canvas scrolls.
						canvas.getMatrix().getValues(matrixValues);
						int[] screenSize = ScreenUtil.getScreenSize();
						// Centers the bitmap; for example, a 480-wide screen and a 400-wide bitmap
						// give dX 40.
						int dX = (screenSize[0] - b.getWidth()) / 2;
						int dY = (screenSize[1] - b.getHeight()) / 2;
						int savedAlpha = paint.getAlpha();
						canvas.save();
						canvas.translate(-matrixValues[2], 0);
						canvas.drawBitmap(b, dX, dY, paint);
						canvas.restore();
						// Puts back the shared paint's alpha read before drawing.
						paint.setAlpha(savedAlpha);
					}
				}
			}
		}
	}
	
	public static void reset() {
	}

	/**
	 * Sets the offset for a scroll toward the last screen, using the right edge of the
	 * second-to-last child as the loop boundary.
	 */
	public final void scrollToLastScreen(Context context, int x, int scrollX, int w) {
		if (!DeviceUtil.isWallpaperScrollable(context)) {
			return;
		}
		int page = screenGroup.getChildCount() - 1;
		// Fewer than two children leave nothing to scroll between.
		if (page - 1 < 0)
			return;
		// This end is where loop wrapping begins; any x beyond it or below 0 keeps the offset at 0
		// when loop mode is on.
		int end = screenGroup.getChildAt(page - 1).getRight() - (scrollX - w);
		boolean loopEnabled = SettingsPreference.getInstance().isScreenRollingCycle();
		IBinder token = screenGroup.getWindowToken();
		if (null != token) {
			getWallpaperManager().setWallpaperOffsetSteps(1.0f / page, 0);
			float wallpaperOffset = 0;
			if (!loopEnabled || (x >= 0 && x <= end)) {
				if (isScrollingMode())
					page++;
				else {
					if (SettingsPreference.getInstance().isScreenNavigationView()) {
						x += pageWidth;
						page++;
					}
				}
				// For example, 4 children give page 3, and in scrolling mode page becomes 4;
				// x=1440 with pageWidth 720 then gives (2+0.5)/4 = 0.625.
				wallpaperOffset = Math.max(0, Math.min(
						((float) x / pageWidth + 0.5f) / page, 1));
			}
			applyOffset(token, wallpaperOffset);
			scrollProgress = wallpaperOffset;
		}
	}

	/**
	 * 0.5 puts the middle of the wallpaper behind the screen.
	 */
	public final void centerWallpaper() {
		IBinder token = screenGroup.getWindowToken();
		if (null != token) {
			applyOffset(token, 0.5f);
		}
	}

	/**
	 * Computes a desired wallpaper size and suggests it. Below API 14, or on any failure, it falls
	 * back to the legacy sizing; nothing happens when there is no launcher.
	 */
	public final void suggestWallpaperDimensions(Context context) {
		if (Build.VERSION.SDK_INT < 14) {
			suggestDimensionsLegacy();
		} else {
			BaseLauncher baseLauncher = LauncherConfig.getLauncher();
			if (null != baseLauncher) {
				try {
					DisplayMetrics metrics = new DisplayMetrics();
					Display display = baseLauncher.getWindowManager().getDefaultDisplay();
					// getRealMetrics is called by reflection, and any failure lands in the catch
					// below, which falls back to the legacy sizing.
					display.getClass().getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, metrics);
					// The long and short sides keep the result the same in either orientation.
					int standardHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
					int standardWidth = Math.min(metrics.widthPixels, metrics.heightPixels);

					int screenLayoutSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
					Log.e("screenSize", screenLayoutSize + "");
					boolean tabletScreen = screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE
							|| screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;

					if(tabletScreen)
                    {
                        Log.e("isScreenLarge", "isScreenLarge");
                        float ratio = 1.0f * standardHeight / standardWidth;
                        // For a 1600x2560 tablet, the ratio is 1.6, so the width is about 1.5
                        // times 2560 (near 3840) and the height is 2816.
                        desiredWidth = (int) (standardHeight * (ratio * 0.30769226f + 1.0076923f));
                        desiredHeight = (int) (standardHeight * (float) 1.1);
                    } else {
                        // For a 1080x1920 phone this gives 2160x1920.
                        desiredWidth = Math.max(2 * standardWidth, standardHeight);
                        desiredHeight = standardHeight;
                    }

					// The thread reads desiredWidth and desiredHeight when it runs, off the
					// calling thread.
					new DimensionSuggestTask("setWallpaperDimension",context).start();

				} catch (Exception ex) {
					Log.e("suggestWallpaperDimensionsAbove14", ex.toString());
					suggestDimensionsLegacy();
				}
			}
		}
	}

	private void suggestDimensionsLegacy() {
		BaseLauncher baseLauncher = LauncherConfig.getLauncher();
		if (null != baseLauncher) {
			WallpaperManager wm = WallpaperManager.getInstance(baseLauncher);
			Display display = baseLauncher.getWindowManager()
					.getDefaultDisplay();
			// The short side is the width and the long side is the height, whichever way the
			// display is turned.
			boolean isPortrait = display.getWidth() < display.getHeight();

			int width = isPortrait ? display.getWidth() : display.getHeight();
			int height = isPortrait ? display.getHeight() : display.getWidth();

			// 对于大屏或特殊分辨率的设备，壁纸高度设为屏幕高度的1.06倍
			// 壁纸宽度设为屏幕宽度的2倍
			boolean isTablet = ScreenUtil.isXLargeScreen()
					|| DeviceUtils.isTallWallpaperDevice() || DeviceUtils.isTallWallpaperModel();
			// Height is stretched for large or tall devices, except xlarge screens that are also
			// no-scale tablets.
			if (isTablet
					&& ((ScreenUtil.isXLargeScreen() && (DeviceUtils.isNoScaleTablet() || DeviceUtils
							.isNoScaleTabletModel())) == false)) {
				height *= 1.06f;
			}
			// For example, 480x800 gives 960x800, or 960x848 on a tall device.
			desiredWidth = 2 * width;
			desiredHeight = height;

			wm.suggestDesiredDimensions(desiredWidth, desiredHeight);
		}
	}

	float lastOffset = 0;
	/**
	 * In static mode the fraction only drives drawStaticWallpaper, so the drag layer must be set;
	 * otherwise it goes to the system, and errors are printed.
	 */
	private void applyOffset(IBinder token, float wallpaperOffset) {
		if(LauncherConfig.smallScreenStaticWallpaper){
			offsetRatio = wallpaperOffset;
			// Redraws only when the fraction changed, which avoids invalidating on every repeated
			// scroll event.
			if(lastOffset != wallpaperOffset){
				dragLayer.invalidate();
				lastOffset = wallpaperOffset;
			}
		}else{
			try {
				getWallpaperManager().setWallpaperOffsets(token, wallpaperOffset, 0);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	DragLayer dragLayer;
	Bitmap wallpaperBitmap;
	/**
	 * Fraction of bitmapOverflow to shift the static bitmap left by.
	 */
	public float offsetRatio;
	/**
	 * Static bitmap width minus screen width, in pixels.
	 */
	public float bitmapOverflow;

	/**
	 * Only in static mode: loads the bitmap on demand and draws it shifted by the current offset.
	 */
	public final void drawStaticWallpaper(Canvas canvas){
		if(LauncherConfig.smallScreenStaticWallpaper){
			if(wallpaperBitmap == null){
				loadBitmap();
			}
			// A recycled bitmap is dropped, so the next frame loads it again.
			if(wallpaperBitmap!=null && wallpaperBitmap.isRecycled()){
				wallpaperBitmap = null;
			}
			if(wallpaperBitmap != null){
				canvas.save();
				float offsetX = bitmapOverflow * offsetRatio;
				if(matrix == null){
					matrix = new Matrix();
				}
				// An identity matrix discards the canvas's scroll translation, so only offsetX
				// positions the bitmap. For example, an overflow of 320 and a ratio of 0.5 draw it
				// at -160.
				matrix.setTranslate(0, 0);
				canvas.setMatrix(matrix);
				canvas.drawBitmap(wallpaperBitmap, -offsetX, 0, paint);
				canvas.restore();
			}
		}
	}

	public final Bitmap getBitmap2() {		//获取壁纸图
		return wallpaperBitmap;
	}
	
	/**
	 * True when the navigation view is on but the wallpaper does not scroll on that zero page.
	 */
	public static boolean isScrollingMode(){
		boolean navigation = SettingsPreference.getInstance().isScreenNavigationView();
		return navigation && !SettingsPreference.getInstance().isWallpaperScrollOnZeroView();
	}
	
	private Matrix matrix;
	Paint paint = new Paint();
	int desiredWidth = 0;
	int desiredHeight = 0;
	float[] matrixValues = new float[9];
	
	/**
	 * Fills wallpaperBitmap and bitmapOverflow from the theme or from the system wallpaper, then
	 * requests a redraw of the drag layer.
	 */
	private void loadBitmap(){
		if(SettingsPreference.getInstance().isWallpaperFromTheme()){
			try{	
				Bitmap bitmap = ThemeManager.getInstance().getCurrentTheme().getWallpaperBitmap();
				int[] screenSize = ScreenUtil.getScreenSize();
				// Takes the larger scale that fills the screen height and two screen widths. For
				// example, a 320x480 screen and a 960x800 bitmap give max(0.6, 0.667).
				float scale = screenSize[1] *1f / bitmap.getHeight();
				float scaleX = screenSize[0] * 2f/ bitmap.getWidth();
				if(scaleX > scale){
					scale = scaleX;
				}
				wallpaperBitmap = DrawableUtils.scaleBitmap(bitmap, scale);
				bitmapOverflow = wallpaperBitmap.getWidth() - ScreenUtil.getScreenSize()[0];
			}catch(OutOfMemoryError e){
				wallpaperBitmap = null;
				e.printStackTrace();
			} catch (Exception e) {
				wallpaperBitmap = null;
				e.printStackTrace();
			}
			dragLayer.invalidate();
		}else{
			try{
				// A system wallpaper that is not a BitmapDrawable throws here and switches static
				// mode off.
				wallpaperBitmap = ((BitmapDrawable)getWallpaperManager().getDrawable()).getBitmap();
				bitmapOverflow = wallpaperBitmap.getWidth() - ScreenUtil.getScreenSize()[0];
				// Resizes to the suggested size when that is known and the width differs.
				if(wallpaperBitmap != null && wallpaperBitmap.getWidth() != desiredWidth && desiredWidth != 0 && desiredHeight != 0){
					wallpaperBitmap = DrawableUtils.resizeBitmap(wallpaperBitmap, desiredWidth, desiredHeight);
					bitmapOverflow = wallpaperBitmap.getWidth() - ScreenUtil.getScreenSize()[0];
				}
				// If the width still does not match, static mode is abandoned and the system
				// offsets are used instead.
				if(wallpaperBitmap == null || wallpaperBitmap.getWidth() != desiredWidth){
					LauncherConfig.smallScreenStaticWallpaper = false;
				}
			} catch(OutOfMemoryError e){
				LauncherConfig.smallScreenStaticWallpaper = false;
				wallpaperBitmap = null;
				e.printStackTrace();
			} catch (Exception e) {
				LauncherConfig.smallScreenStaticWallpaper = false;
				wallpaperBitmap = null;
				e.printStackTrace();
			}
			dragLayer.invalidate();
		}
	}
	
	/**
	 * Turns static mode on for a 320x480 screen with a non-live wallpaper, or for a theme
	 * wallpaper, then reloads the bitmap.
	 */
	public final void refresh() {
		int[] screenSize = ScreenUtil.getScreenSize();
		if(screenSize[0] == 320 && screenSize[1] == 480
			&& getWallpaperManager().getWallpaperInfo() == null){
			LauncherConfig.smallScreenStaticWallpaper = true;
		}
		if(SettingsPreference.getInstance().isWallpaperFromTheme()){
			LauncherConfig.smallScreenStaticWallpaper = true;
		}
		if(LauncherConfig.smallScreenStaticWallpaper){
			// The field is cleared before recycling, so a draw never uses the recycled bitmap.
			Bitmap b = wallpaperBitmap;
			wallpaperBitmap = null;
			if(null != b){
				DrawableUtils.recycleBitmap(b);
			}
			loadBitmap();	
		}
	}
	
	public final void setDragLayer(DragLayer dragLayer){
		this.dragLayer =  dragLayer;
	}
	
	/**
	 * Background thread that passes the outer desiredWidth and desiredHeight to the system
	 * wallpaper manager.
	 */
	class DimensionSuggestTask extends Thread {

		public DimensionSuggestTask(String name,Context context) {
			super(name);
		}

		/**
		 * Exceptions are logged and the suggestion is skipped.
		 */
		@Override
		public void run() {
			try {
				WallpaperManager wm = WallpaperManager.getInstance(LauncherConfig.getContext());
				if (wm != null) {
					wm.suggestDesiredDimensions(desiredWidth, desiredHeight);
				}
			} catch (Exception e) {
				Log.e("setWallpaperDimension error",e.toString());
			}
		}
		
	}
	
}
