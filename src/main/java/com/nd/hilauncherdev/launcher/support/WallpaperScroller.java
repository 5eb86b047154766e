/*
 * Maps the launcher's horizontal page scroll to a wallpaper offset fraction and either passes it
 * to the system WallpaperManager or stores it and draws its own wallpaper bitmap. updateScroll
 * sets pageCount and rollingBase, then applyScrollOffset remaps positions near the ends of the
 * page row and converts them through pageToOffset. The setters for drag layer, screen group and
 * workspace have to run before scrolling or drawing, because those paths dereference the fields.
 * currentOffset, offsetFraction, rollingBase and wallpaperBitmap are shared state read by
 * drawWallpaper and drawRollingCycle. suggestWallpaperDimensions fills desiredWidth and
 * desiredHeight, which WallpaperSizeThread and loadWallpaperBitmap read later.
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
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.LauncherChecks;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.WorkspaceLayer;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * System wallpaper scroller
 */
public final class WallpaperScroller {

    /**
     * Created eagerly and returned by getInstance; the constructor is private, so this is the only
     * instance.
     */
    private static WallpaperScroller INSTANCE = new WallpaperScroller();

    /**
     * Filled lazily by getWallpaperManager, so read it through that method rather than directly.
     */
    private WallpaperManager wallpaperManager = null;

    /**
     * 当前壁纸偏移量
     */
    private float currentOffset = 0f;

    /**
     * 屏幕宽度
     */
    private int pageWidth = 0;

    /**
     * 无限壁纸基准
     */
    private int rollingBase = 0;

    /**
     * 是否需要包装
     */
    private boolean wrapApplied = false;

    /**
     * 是否需要滚动
     */
    private boolean rollingEnabled = true;

    /**
     * Offset fraction kept when the launcher draws the wallpaper itself; drawWallpaper multiplies
     * bitmapOverflow by it to get the horizontal pan.
     */
    public float offsetFraction;

    /**
     * Bitmap the launcher draws itself; null until loadWallpaperBitmap succeeds, and set back to
     * null on a failed load or when found recycled.
     */
    Bitmap wallpaperBitmap;

    /**
     * Invalidated to trigger a redraw after the offset or bitmap changes; drawRollingCycle also
     * checks its first child for a filter view.
     */
    DragLayer dragLayer;

    /**
     * Copy of the rolling-cycle setting, refreshed on each updateScroll and read by
     * applyScrollOffset.
     */
    private boolean reversed;
    /**
     * Divisor used by pageToOffset; updateScroll sets it before every call to applyScrollOffset.
     */
    private int pageCount;
    private Matrix matrix;

    /**
     * Mutually exclusive flags set by the enable methods; while the workspace is shown, modeOne
     * makes updateScroll skip non-rolling updates and modeTwo skips rolling ones.
     */
    private static boolean modeOne = false;
    private static boolean modeTwo = false;

    private WorkspaceLayer workspace;
    private ScreenViewGroup screenGroup;

    Paint paint = new Paint();

    /**
     * How many pixels wider the loaded bitmap is than the screen, which is how far drawWallpaper
     * can pan; a 1440 px bitmap on a 720 px screen gives 720.
     */
    public float bitmapOverflow;

    /**
     * Suggested wallpaper size, zero until a suggest method runs; loadWallpaperBitmap does not
     * resize while either value is zero.
     */
    int desiredWidth = 0;

    int desiredHeight = 0;

    /**
     * Scratch array that receives the canvas matrix values in drawRollingCycle.
     */
    float[] matrixValues = new float[9];

    private WallpaperScroller() {
    }

    /**
     * Last offset that caused an invalidate, so repeating the same offset does not redraw.
     */
    float lastOffset = 0f;

    /**
     * Turns a scroll position in pixels into a fraction: pages scrolled plus half a page, divided
     * by pageCount. With pageWidth 720 and pageCount 5, position 1440 gives (2 + 0.5) / 5 = 0.5,
     * and position 0 gives 0.1.
     */
    private float pageToOffset(int pageId) {
        return ((float) pageId / pageWidth + 0.5f) / pageCount;
    }

    /**
     * @return the INSTANCE
     */
    public static WallpaperScroller getInstance() {
        return INSTANCE;
    }

    /**
     * updateScroll passes rollingBase as deltaX and the current scroll position as final_foffset,
     * so deltaX here is the width of the wrap range and final_foffset is the position being
     * converted.
     */
    private void applyScrollOffset(int deltaX, int final_foffset,
                                   boolean isRolling) {
        // In rolling-page mode, with the workspace shown, no rolling, and the last screen current,
        // positions near the start are pushed toward the far end. With 5 children and pageWidth
        // 720, position 900 lies in [720, 1080] and gains 3 × 720, becoming 3060.
        if (isRollingPage()) {
            if (workspace.isWorkspaceShown()
                    && final_foffset <= pageWidth + pageWidth / 2
                    && final_foffset >= pageWidth
                    && screenGroup.getCurrentScreen() == (screenGroup.getChildCount() - 1)
                    && !isRolling) {
                final_foffset += pageWidth * (screenGroup.getChildCount() - 2);
            }

            if (workspace.isWorkspaceShown()
                    && final_foffset <= pageWidth * 2
                    && final_foffset >= pageWidth + pageWidth / 2
                    && screenGroup.getCurrentScreen() == (screenGroup.getChildCount() - 1)
                    && !isRolling) {
                final_foffset += pageWidth * (screenGroup.getChildCount() - 1);
            }

            if (workspace.isWorkspaceShown()
                    && final_foffset <= -pageWidth / 2
                    && screenGroup.getCurrentScreen() == (screenGroup.getChildCount() - 1)
                    && !isRolling) {
                final_foffset -= pageWidth * 2;
            }
        } else {
            // Outside rolling-page mode there is an extra page before the screens when the
            // workspace is shown or a navigation page exists, so a rolling scroll moves both the
            // base and the position one page along.
            if (workspace.isWorkspaceShown() || (SettingsPreference.getInstance().isScreenNavigationView() && screenGroup.hasNavigationPage())) {
                if (isRolling) {
                    deltaX += pageWidth;
                    final_foffset += pageWidth;
                }
            }

            // With the last screen current and no rolling, a position between one and two pages is
            // moved forward by childCount - 1 pages.
            if (workspace.isWorkspaceShown() && final_foffset <= pageWidth * 2
                    && final_foffset >= pageWidth
                    && screenGroup.getCurrentScreen() == (screenGroup.getChildCount() - 1)
                    && !isRolling) {
                final_foffset += pageWidth * (screenGroup.getChildCount() - 1);
            }
        }

        // The token is null while the screen group is not attached to a window; nothing is applied
        // then, and currentOffset keeps its old value.
        IBinder token = screenGroup.getWindowToken();
        if (token != null) {
            float offsetX = 0f;
            // One step per page gap: with pageCount 5 the step is 0.25.
            getWallpaperManager().setWallpaperOffsetSteps(1.0f / (pageCount - 1), 0f);
            // Positions inside [0, base] map directly, clamped to [0, 1]. In rolling-cycle mode,
            // overscroll past the end moves at half speed, so that position 3900 with base 3600
            // and pageWidth 720 becomes 300 / 2 + 3600 = 3750. Beyond half a page, the position is
            // measured from one page past the base, which moves the offset back toward the start.
            // These overscroll branches are not clamped.
            if (!reversed || (reversed && final_foffset >= 0 && final_foffset <= deltaX)) {
                offsetX = Math.max(0f, Math.min(pageToOffset(final_foffset), 1.0f));
            } else if (final_foffset > deltaX) {

                if (final_foffset <= pageWidth / 2 + deltaX) {
                    offsetX = pageToOffset(Math.min((final_foffset - deltaX)
                            / 2 + deltaX, pageWidth / 2 + deltaX));
                } else {
                    offsetX = pageToOffset(Math.max((final_foffset - deltaX
                            - pageWidth) / 2, -pageWidth / 2));
                }
            } else if (final_foffset < 0) {
                // Overscroll before the start mirrors the end case: down to half a page the
                // position is halved (-200 becomes -100), and beyond that it is measured from one
                // page earlier and added to the base.
                if (final_foffset >= -pageWidth / 2) {
                    offsetX = pageToOffset(Math.max(final_foffset / 2,
                            -pageWidth / 2));
                } else {
                    offsetX = pageToOffset(Math.min((final_foffset + pageWidth)
                            / 2 + deltaX, pageWidth / 2 + deltaX));
                }
            }
            applyWallpaperOffset(token, offsetX);
            // drawRollingCycle uses this as the source position of the visible slice.
            currentOffset = offsetX;
        }
    }

    /**
     * In launcher-drawn mode the token is ignored; the fraction is stored and the drag layer
     * redrawn only when the value changes. Otherwise the system offset is set, and any exception
     * is printed and swallowed.
     */
    private void applyWallpaperOffset(IBinder token, float offsetX) {
        if (LauncherContextHolder.drawWallpaperInLauncher) {
            offsetFraction = offsetX;
            if (lastOffset != offsetX) {
                dragLayer.invalidate();
                lastOffset = offsetX;
            }
        } else {
            try {
                getWallpaperManager().setWallpaperOffsets(
                        token, offsetX, 0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The mode flags are static, so they affect the single instance regardless of which caller
     * sets them.
     */
    public static void enableModeOne() {
        modeOne = true;
        modeTwo = false;
    }

    public static void enableModeTwo() {
        modeOne = false;
        modeTwo = true;
    }

    public static void onIdle() {
    }

    /**
     * Rolling-page mode holds only when the navigation view is on and wallpaper scrolling on the
     * zero view is off; it changes both pageCount and the end remapping in applyScrollOffset.
     */
    public static boolean isRollingPage() {
        if (SettingsPreference.getInstance().isScreenNavigationView()
                && !SettingsPreference.getInstance().isWallpaperScrollOnZeroView()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the deprecated Display size getters. width is the shorter side and height the longer
     * one, whatever the orientation.
     */
    @SuppressWarnings("deprecation")
    private void suggestWallpaperDimensionsLegacy() {
        BaseLauncher launcher = LauncherContextHolder.getLauncher();
        if (launcher != null) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(launcher);
            Display display = launcher.getWindowManager().getDefaultDisplay();
            final boolean isPortrait = display.getWidth() < display.getHeight();

            final int width = isPortrait ? display.getWidth() : display.getHeight();
            final int height = isPortrait ? display.getHeight() : display.getWidth();

            boolean needsExtraHeight = false;

            // Device and system checks can request a wallpaper about 6 percent taller.
            if (ScreenUtil.isWidthAbove960() || NetworkUtils.isTallWallpaperDevice()
                    || NetworkUtils.isTallWallpaperSystem()) {
                needsExtraHeight = true;
            } else {
                needsExtraHeight = false;
            }
            // The extra height is cancelled by the fixed-wallpaper checks only when the
            // width-above-960 check also holds.
            if (needsExtraHeight && ScreenUtil.isWidthAbove960()) {
                if (NetworkUtils.isFixedWallpaperDevice()
                        || NetworkUtils.isFixedWallpaperSystem()) {
                    needsExtraHeight = false;
                }
            }

            // For a 480×800 display the suggestion is 960×800, or 960×848 when extra height
            // applies.
            int finalWidth = height;
            if (needsExtraHeight) {
                finalWidth = (int) (finalWidth * 1.06f);
            }
            desiredWidth = width * 2;
            desiredHeight = finalWidth;
            wallpaperManager.suggestDesiredDimensions(desiredWidth, desiredHeight);
        }
    }

    /**
     * Loads the bitmap for launcher-drawn mode from the theme or from the system wallpaper. Any
     * exception or OutOfMemoryError turns launcher drawing off and drops the bitmap. A redraw is
     * requested either way, so dragLayer must already be set.
     */
    private void loadWallpaperBitmap() {
        if (SettingsPreference.getInstance().isWallpaperFromTheme()) {
            try {
                wallpaperBitmap = ThemeManager.getInstance().getCurrentTheme().getWallpaperBitmap();
                // The scale is the larger of the two ratios, so the bitmap covers at least two
                // screen widths and a full screen height. A 720×1280 screen with a 1080×1920
                // bitmap gives max(1.333, 0.667), which scales the bitmap to 1440×2560 with an
                // overflow of 720.
                float widthRatio = 2 * 1.0f * ScreenUtil.getScreenDimensions()[0] / wallpaperBitmap.getWidth();
                float heightRatio = 1.0f * ScreenUtil.getScreenDimensions()[1] / wallpaperBitmap.getHeight();
                float ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
                wallpaperBitmap = BitmapUtils.scaleBitmap(wallpaperBitmap, ratio);
                bitmapOverflow = wallpaperBitmap.getWidth() - ScreenUtil.getScreenDimensions()[0];

            } catch (OutOfMemoryError e) {
                LauncherContextHolder.drawWallpaperInLauncher = false;
                wallpaperBitmap = null;
                e.printStackTrace();
            } catch (Exception e) {
                LauncherContextHolder.drawWallpaperInLauncher = false;
                wallpaperBitmap = null;
                e.printStackTrace();
            }
            dragLayer.invalidate();
        } else {
            try {
                // If the system drawable is not a BitmapDrawable, the cast throws and the generic
                // catch turns launcher drawing off.
                wallpaperBitmap = ((BitmapDrawable) (getWallpaperManager().getDrawable())).getBitmap();
                bitmapOverflow = wallpaperBitmap.getWidth() - ScreenUtil.getScreenDimensions()[0];
                // The bitmap is resized only when its width differs and both desired sizes are
                // known. If the width still differs afterwards, for example because desiredWidth
                // is still 0, launcher drawing is turned off but the bitmap is kept.
                if (wallpaperBitmap != null && wallpaperBitmap.getWidth() != desiredWidth) {
                    if (desiredWidth != 0 && desiredHeight != 0) {
                        wallpaperBitmap = BitmapUtils.resizeBitmap(wallpaperBitmap, desiredWidth, desiredHeight);
                        bitmapOverflow = wallpaperBitmap.getWidth() - ScreenUtil.getScreenDimensions()[0];
                    }
                }
                if (wallpaperBitmap == null || wallpaperBitmap.getWidth() != desiredWidth) {
                    LauncherContextHolder.drawWallpaperInLauncher = false;
                }
            } catch (OutOfMemoryError e) {
                LauncherContextHolder.drawWallpaperInLauncher = false;
                wallpaperBitmap = null;
                e.printStackTrace();
            } catch (Exception e) {
                LauncherContextHolder.drawWallpaperInLauncher = false;
                wallpaperBitmap = null;
                e.printStackTrace();
            }
            dragLayer.invalidate();
        }
    }

    /**
     * Below API level 14 only the legacy sizing runs. Otherwise the real display metrics are read
     * through reflection, and any failure there falls back to the legacy path.
     */
    public final void suggestWallpaperDimensions(Context ctx) {
        if (Build.VERSION.SDK_INT < 14) {
            suggestWallpaperDimensionsLegacy();
            return;
        }

        BaseLauncher launcher = LauncherContextHolder.getLauncher();
        if (launcher != null) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = launcher.getWindowManager()
                        .getDefaultDisplay();
                Method mGetRawH = display.getClass().getMethod("getRealMetrics",
                        DisplayMetrics.class);
                mGetRawH.invoke(display, metrics);
                // surfaceWidth is always the longer side and surfaceHeight the shorter one, so the
                // result does not depend on orientation.
                final int surfaceWidth = Math.max(metrics.widthPixels,
                        metrics.heightPixels);
                final int surfaceHeight = Math.min(metrics.widthPixels,
                        metrics.heightPixels);
                int screenSize = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                Log.e("screenSize", "" + screenSize);
                // The values 3 and 4 are the large and xlarge screen-layout sizes.
                boolean isScreenLarge = screenSize == 3
                        || screenSize == 4;
                if (isScreenLarge) {
                    Log.e("isScreenLarge", "isScreenLarge");

                    // For a 1280×800 large screen the ratio is 1.6, so the width factor is about
                    // 1.5, giving roughly 1920 wide and 1280 × 1.1 = 1408 high.
                    float ratio = surfaceWidth * 1.0f / surfaceHeight;
                    desiredWidth = (int) (surfaceWidth * (ratio * 0.30769226f + 1.0076923f));
                    desiredHeight = (int) (surfaceWidth * 1.1f);
                } else {
                    // Twice the short side, or the long side if that is wider: 1080×1920 gives
                    // 2160×1920.
                    desiredWidth = Math.max(surfaceHeight * 2, surfaceWidth);
                    desiredHeight = surfaceWidth;
                }
                (new WallpaperSizeThread(this, "setWallpaperDimension", ctx)).start();
            } catch (Exception e) {
                Log.e("suggestWallpaperDimensionsAbove14", e.toString());
                suggestWallpaperDimensionsLegacy();
            }
        }
    }

    /**
     * Sets the offset for an explicit target position rather than through updateScroll.
     * screenCount is one less than the child count, and fewer than two children means no change.
     * Division uses the pageWidth field, which updateScroll caches.
     */
    public final void scrollToPosition(Context ctx, int final_foffset,
                                       int deltaX, int scrollX) {
        if (!LauncherChecks.canScrollWallpaper(ctx)) {
            return;
        }
        int screenCount = screenGroup.getChildCount() - 1;
        if (screenCount - 1 < 0) {
            return;
        }
        // virtualWidth is the right edge of the second-to-last child, corrected by the difference
        // between deltaX and scrollX; it bounds the unwrapped range in rolling-cycle mode.
        int virtualWidth = screenGroup.getChildAt(screenCount - 1)
                .getRight() - (deltaX - scrollX);

        boolean isReversed = SettingsPreference.getInstance()
                .isScreenRollingCycle();
        IBinder token = screenGroup.getWindowToken();
        if (token != null) {
            getWallpaperManager().setWallpaperOffsetSteps(
                    1.0f / (screenCount), 0f);
            float offsetX = 0f;
            // In rolling-cycle mode a position outside [0, virtualWidth] leaves offsetX at 0, and
            // that value is still applied.
            if (!isReversed
                    || (isReversed && final_foffset >= 0 && final_foffset <= virtualWidth)) {
                if (isRollingPage()) {
                    // Rolling-page mode divides by the full child count.
                    offsetX = Math.max(
                            0f,
                            Math.min(((float) final_foffset / pageWidth + 0.5f)
                                    / (screenCount + 1), 1.0f));
                } else {
                    // With the navigation view on, the position shifts one page and the page count
                    // grows by one. For 5 children without it, position 1440 at width 720 gives (2
                    // + 0.5) / 4 = 0.625.
                    if (SettingsPreference.getInstance().isScreenNavigationView()) {
                        final_foffset += pageWidth;
                        screenCount++;
                    }
                    offsetX = Math.max(
                            0f,
                            Math.min(((float) final_foffset / pageWidth + 0.5f)
                                    / (screenCount), 1.0f));
                }
            }
            applyWallpaperOffset(token, offsetX);
            currentOffset = offsetX;
        }

    }

    /**
     * Main entry from scrolling: deltaX is the current scroll position in pixels. Any early return
     * leaves the wallpaper offset unchanged.
     */
    public final void updateScroll(final Context context, final int deltaX,
                                   final boolean isRolling) {
        if ((workspace.isWorkspaceShown() && modeOne && !isRolling)
                || (workspace.isWorkspaceShown() && modeTwo && isRolling)) {
            return;
        }
        if (!LauncherChecks.canScrollWallpaper(context)) {
            return;
        }
        reversed = SettingsPreference.getInstance().isScreenRollingCycle();

        // The page width is read only once, while still 0, so a later change in page width is not
        // picked up.
        if (pageWidth == 0) {
            pageWidth = screenGroup.getPageWidth();
        }
        // rollingBase is the width of all pages when the workspace is shown and one page less
        // otherwise; 5 children at 720 px give 3600 or 2880.
        if (workspace.isWorkspaceShown()) {
            rollingBase = screenGroup.getChildCount() * pageWidth;
        } else {
            rollingBase = (screenGroup.getChildCount() * pageWidth) - pageWidth;
        }

        // an extra page before the screens adds one wallpaper step
        if (!isRollingPage()) {
            if (workspace.isWorkspaceShown()) {
                pageCount = screenGroup.getChildCount() + 1;
                applyScrollOffset(rollingBase, deltaX, isRolling);
                return;
            }

            if (SettingsPreference.getInstance().isScreenNavigationView() && screenGroup.hasNavigationPage()) {
                pageCount = screenGroup.getChildCount() + 1;
                applyScrollOffset(rollingBase, deltaX, isRolling);
                return;
            }
        }

        // Rolling-page mode and the plain case count one wallpaper page per child.
        pageCount = screenGroup.getChildCount();
        applyScrollOffset(rollingBase, deltaX, isRolling);
    }

    /**
     * Draws nothing unless launcher-drawn mode is on. A recycled bitmap is dropped here and
     * reloaded on the next call, because the null check that loads comes first.
     */
    public final void drawWallpaper(Canvas canvas) {
        if (LauncherContextHolder.drawWallpaperInLauncher) {
            if (wallpaperBitmap == null) {
                loadWallpaperBitmap();
            }
            if (wallpaperBitmap != null && wallpaperBitmap.isRecycled()) {
                wallpaperBitmap = null;
            }
            if (wallpaperBitmap != null) {
                canvas.save();
                // With overflow 720 and offsetFraction 0.25, the bitmap is drawn at x = -180.
                float xPan = bitmapOverflow * offsetFraction;
                if (matrix == null) {
                    matrix = new Matrix();
                }
                // An identity matrix discards the canvas's scroll transform, so the wallpaper is
                // placed in screen coordinates; save and restore bring the previous transform
                // back.
                matrix.setTranslate(0, 0);
                canvas.setMatrix(matrix);
                canvas.drawBitmap(wallpaperBitmap, -xPan, 0, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Draws the cross-fade between the two ends of the wallpaper while the scroll wraps, and only
     * for a static wallpaper (no WallpaperInfo). After the first exception, rollingEnabled stays
     * false and this drawing stops for good.
     */
    public final void drawRollingCycle(Canvas canvas, boolean isRolling, int final_foffset, int right, int left) {
        if (rollingEnabled && getWallpaperManager().getWallpaperInfo() == null) {
            try {
                if (workspace.isWorkspaceShown() && final_foffset <= pageWidth * 2
                        && final_foffset >= pageWidth
                        && screenGroup.getCurrentScreen() == (screenGroup.getChildCount() - 1)) {
                    // wrapApplied records this shift, and the destination rectangle below undoes
                    // it once, then clears the flag.
                    final_foffset += pageWidth * (screenGroup.getChildCount() - 1);
                    wrapApplied = true;
                }

                Rect displayFrame = new Rect();
                screenGroup.getWindowVisibleDisplayFrame(displayFrame);
                displayFrame.top = 0;
                Paint tpaint = new Paint();
                Bitmap drawable;
                if (LauncherContextHolder.drawWallpaperInLauncher) {
                    drawable = wallpaperBitmap;
                } else {
                    // The system wallpaper is used only when it is at least screen-sized in both
                    // dimensions; otherwise nothing is drawn.
                    WeakReference<Drawable> mWallpaperDrawable = new WeakReference<Drawable>(getWallpaperManager().peekDrawable());
                    if (mWallpaperDrawable.get() == null) {
                        drawable = null;
                    } else {
                        drawable = ((BitmapDrawable) mWallpaperDrawable.get()).getBitmap();
                        if (drawable.getHeight() < ScreenUtil.getScreenHeight(LauncherContextHolder.getContext())
                                || drawable.getWidth() < ScreenUtil.getScreenWidth(LauncherContextHolder.getContext())) {
                            drawable = null;
                        }
                    }
                }

                // This return also skips the filter overlay at the end of the method.
                if (drawable == null) {
                    return;
                }
                if (isRolling) {

                    // Alpha follows the distance from rollingBase, capped at one page: 180 px past
                    // the base at width 720 gives 180 / 720 × 255 = 63.
                    int opaque = (int) ((float) Math.min(Math.abs(final_foffset
                            - rollingBase), pageWidth)
                            / pageWidth * 255);

                    // Up to half a page past the base, the overlay uses this alpha; beyond that it
                    // uses 255 minus it. This makes the two slices trade visibility across the
                    // wrap.
                    if (final_foffset <= rollingBase + pageWidth / 2) {
                        tpaint.setAlpha(255);

                        float newOffset = currentOffset;
                        Rect offSetSrc = new Rect();
                        // The first slice is one page wide, starting at currentOffset times the
                        // bitmap's spare width, and drawn fully opaque.
                        offSetSrc.left = (int) (newOffset * (drawable.getWidth() - pageWidth));
                        offSetSrc.right = offSetSrc.left + pageWidth;
                        offSetSrc.top = displayFrame.top;
                        offSetSrc.bottom = displayFrame.bottom;

                        Rect dest = new Rect();
                        // The destination follows the scroll position, moved back one page when
                        // the workspace is hidden, because rollingBase then counts one page fewer.
                        dest.left = left + final_foffset;
                        dest.right = right + final_foffset;
                        if (!workspace.isWorkspaceShown()) {
                            dest.left = dest.left
                                    - pageWidth;
                            dest.right = dest.right
                                    - pageWidth;
                        }


                        if (wrapApplied) {
                            wrapApplied = false;

                            dest.left -= (screenGroup.getChildCount() - 1)
                                    * pageWidth;
                            dest.right -= (screenGroup.getChildCount() - 1)
                                    * pageWidth;
                        }

                        dest.top = 0;
                        dest.bottom = offSetSrc.bottom - offSetSrc.top;

                        canvas.drawBitmap(drawable, offSetSrc, dest, tpaint);

                        opaque = Math.max(Math.min(opaque, 255), 0);

                        tpaint.setAlpha(opaque);
                        // The second slice is taken from a source shifted by the offset of the
                        // base position, or of one page before it in rolling-page mode, and is
                        // drawn over the same destination with the computed alpha.
                        int base = rollingBase;
                        if (isRollingPage()) {
                            offSetSrc.left = (int) (((newOffset - pageToOffset(base - pageWidth)) / 2) * (drawable.getWidth() - pageWidth));
                        } else {
                            offSetSrc.left = (int) ((newOffset - pageToOffset(base)) * (drawable.getWidth() - pageWidth));
                        }
                        offSetSrc.right = offSetSrc.left + pageWidth;
                        offSetSrc.top = displayFrame.top;
                        offSetSrc.bottom = displayFrame.bottom;

                        canvas.drawBitmap(drawable, offSetSrc, dest, tpaint);
                    } else {
                        tpaint.setAlpha(255);

                        float newOffset = currentOffset;
                        Rect offSetSrc = new Rect();
                        offSetSrc.left = (int) (newOffset * (drawable.getWidth() - pageWidth));
                        offSetSrc.right = offSetSrc.left + pageWidth;
                        offSetSrc.top = displayFrame.top;
                        offSetSrc.bottom = displayFrame.bottom;

                        Rect dest = new Rect();
                        dest.left = left + final_foffset;
                        dest.right = right + final_foffset;
                        if (!workspace.isWorkspaceShown()) {
                            dest.left = dest.left
                                    - pageWidth;
                            dest.right = dest.right
                                    - pageWidth;
                        }


                        if (wrapApplied) {
                            wrapApplied = false;

                            dest.left -= (screenGroup.getChildCount() - 1)
                                    * pageWidth;
                            dest.right -= (screenGroup.getChildCount() - 1)
                                    * pageWidth;
                        }

                        dest.top = 0;
                        dest.bottom = offSetSrc.bottom - offSetSrc.top;

                        canvas.drawBitmap(drawable, offSetSrc, dest, tpaint);

                        opaque = Math.max(Math.min(255 - opaque, 255), 0);

                        tpaint.setAlpha(opaque);
                        int base = rollingBase;

                        if (isRollingPage()) {
                            offSetSrc.left = (int) ((newOffset * 2 + pageToOffset(base - pageWidth)) * (drawable.getWidth() - pageWidth));
                        } else {
                            offSetSrc.left = (int) ((newOffset + pageToOffset(base)) * (drawable.getWidth() - pageWidth));
                        }
                        offSetSrc.right = offSetSrc.left + pageWidth;
                        offSetSrc.top = displayFrame.top;
                        offSetSrc.bottom = displayFrame.bottom;

                        canvas.drawBitmap(drawable, offSetSrc, dest, tpaint);
                    }
                } else {
                    // Without rolling, the fade is measured from position 0, and the threshold is
                    // half a page before the start.
                    int opaque = (int) ((float) Math.min(Math.abs(final_foffset),
                            pageWidth)
                            / pageWidth * 255);

                    if (final_foffset >= -pageWidth / 2) {
                        tpaint.setAlpha(255);

                        float newOffset = currentOffset;
                        Rect offSetSrc = new Rect();
                        offSetSrc.left = (int) (newOffset * (drawable.getWidth() - pageWidth));
                        offSetSrc.right = offSetSrc.left + pageWidth;
                        offSetSrc.top = displayFrame.top;
                        offSetSrc.bottom = displayFrame.bottom;

                        Rect dest = new Rect();
                        dest.left = left + final_foffset;
                        dest.right = right + final_foffset;
                        if (!workspace.isWorkspaceShown()) {
                            dest.left = dest.left
                                    - pageWidth;
                            dest.right = dest.right
                                    - pageWidth;
                        }

                        dest.top = 0;
                        dest.bottom = offSetSrc.bottom - offSetSrc.top;

                        canvas.drawBitmap(drawable, offSetSrc, dest, tpaint);

                        opaque = Math.max(Math.min(opaque, 255), 0);

                        tpaint.setAlpha(opaque);
                        int base = rollingBase;
                        if (isRollingPage()) {
                            offSetSrc.left = (int) ((newOffset + pageToOffset(base - pageWidth)) * (drawable.getWidth() - pageWidth));
                        } else {
                            offSetSrc.left = (int) ((newOffset + pageToOffset(base)) * (drawable.getWidth() - pageWidth));
                        }
                        offSetSrc.right = offSetSrc.left + pageWidth;
                        offSetSrc.top = displayFrame.top;
                        offSetSrc.bottom = displayFrame.bottom;

                        canvas.drawBitmap(drawable, offSetSrc, dest, tpaint);
                    } else {
                        tpaint.setAlpha(255);

                        float newOffset = currentOffset;
                        Rect offSetSrc = new Rect();
                        offSetSrc.left = (int) (newOffset * (drawable.getWidth() - pageWidth));
                        offSetSrc.right = offSetSrc.left + pageWidth;
                        offSetSrc.top = displayFrame.top;
                        offSetSrc.bottom = displayFrame.bottom;

                        Rect dest = new Rect();
                        dest.left = left + final_foffset;
                        dest.right = right + final_foffset;
                        if (!workspace.isWorkspaceShown()) {
                            dest.left = dest.left
                                    - pageWidth;
                            dest.right = dest.right
                                    - pageWidth;
                        }

                        dest.top = 0;
                        dest.bottom = offSetSrc.bottom - offSetSrc.top;

                        canvas.drawBitmap(drawable, offSetSrc, dest, tpaint);
                        opaque = Math.max(Math.min(255 - opaque, 255), 0);

                        tpaint.setAlpha(opaque);

                        int base = rollingBase;
                        if (isRollingPage()) {
                            offSetSrc.left = (int) ((newOffset - pageToOffset(base - pageWidth)) * (drawable.getWidth() - pageWidth));
                        } else {
                            offSetSrc.left = (int) ((newOffset - pageToOffset(base)) * (drawable.getWidth() - pageWidth));
                        }
                        offSetSrc.right = offSetSrc.left + pageWidth;
                        offSetSrc.top = displayFrame.top;
                        offSetSrc.bottom = displayFrame.bottom;

                        canvas.drawBitmap(drawable, offSetSrc, dest, tpaint);
                    }
                }
            } catch (Exception e) {
                rollingEnabled = false;
                Log.w("updateRollingCycleWallpaper error", e.toString());
            }
            // The filter overlay is drawn even after an exception in the block above. It is
            // centred on the screen, and the canvas's X translation is undone so the overlay stays
            // fixed while pages scroll.
            if (dragLayer != null) {
                View view = dragLayer.getChildAt(0);
                if (view != null && view instanceof WallpaperFilterView && !LauncherContextHolder.isWallpaperFilterDisabled()) {
                    Bitmap bitmap = ((WallpaperFilterView) view).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        canvas.getMatrix().getValues(matrixValues);
                        int[] ds = ScreenUtil.getScreenDimensions();
                        int x = (ds[0] - bitmap.getWidth()) / 2;
                        int y = (ds[1] - bitmap.getHeight()) / 2;
                        // The paint alpha is saved and restored around the overlay draw.
                        int opaque = paint.getAlpha();
                        canvas.save();
                        canvas.translate(-matrixValues[Matrix.MTRANS_X], 0);
                        canvas.drawBitmap(bitmap, x, y, paint);
                        canvas.restore();

                        paint.setAlpha(opaque);
                    }
                }
            }

        }
    }

    public final void setDragLayer(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    public final void setScreenGroup(ScreenViewGroup screenGroup) {
        this.screenGroup = screenGroup;
    }

    public final void setWorkspace(WorkspaceLayer workspace) {
        this.workspace = workspace;
    }

    /**
     * Created lazily from the holder's context and cached for later calls.
     */
    public final WallpaperManager getWallpaperManager() {
        if (wallpaperManager == null) {
            wallpaperManager = WallpaperManager.getInstance(LauncherContextHolder.getContext());
        }
        return wallpaperManager;
    }

    /**
     * Applies the middle offset, but currentOffset is not updated, so drawRollingCycle keeps using
     * the previous value.
     */
    public final void centerWallpaper() {
        IBinder token = screenGroup.getWindowToken();
        if (token != null) {
            applyWallpaperOffset(token, 0.5f);
        }
    }

    /**
     * Returns the launcher-drawn bitmap, which is null before a successful load.
     */
    public final Bitmap getBitmap10() {
        return wallpaperBitmap;
    }

    /**
     * Turns launcher drawing on for a 320×480 screen with a static wallpaper, or for a theme
     * wallpaper; this method never turns it off.
     */
    public final void refreshWallpaper() {
        int[] screens = ScreenUtil.getScreenDimensions();
        if (screens[0] == 320 && screens[1] == 480 && getWallpaperManager().getWallpaperInfo() == null) {
            LauncherContextHolder.drawWallpaperInLauncher = true;
        }
        if (SettingsPreference.getInstance().isWallpaperFromTheme()) {
            LauncherContextHolder.drawWallpaperInLauncher = true;
        }
        if (LauncherContextHolder.drawWallpaperInLauncher) {
            if (wallpaperBitmap != null) {
                // The field is cleared before recycling, so a draw cannot use the recycled bitmap;
                // it is then reloaded.
                Bitmap temp = wallpaperBitmap;
                wallpaperBitmap = null;
                BitmapUtils.recycleBitmap(temp);
            }
            loadWallpaperBitmap();
        }
    }
}
