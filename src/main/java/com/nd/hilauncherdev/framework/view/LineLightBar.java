/*
 * Draws the launcher's page indicator line and picks its thumb and indicator pictures from the
 * current theme and the indicator style setting. Each constructor loads launcher preferences, sets
 * the selected page and page count, then runs onThemeChanged. The notifier calls onThemeChanged
 * again while the bar is attached to a window. Styles 0 and 1 use bundled dot and line pictures
 * with a fixed paged mode. Other styles take their pictures from the theme, or draw colored
 * circles from the theme pictures' average colors.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.assist.ThemeDrawableProvider;

public class LineLightBar  extends BaseLineLightBar implements ThemeChangeListener {
	
	/**
	 * Picks, for theme styles in paged mode, between the theme's own line pictures and circles
	 * drawn in their average colors.
	 */
	private boolean useCustomColors = false;
    
    public LineLightBar(Context context) {
        super(context);
        initDefaults();
    }

    public LineLightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public LineLightBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }
    
    private void initDefaults() {
        // Preferences are loaded before the screen count is read; the selection starts one page
        // past that count.
        LauncherPrefs.load();
        selectedPage = LauncherPrefs.getScreenCount() + 1;
        setPageCount(SettingsStore.getInstance().getPageCount());
        onThemeChanged();
    }

    @Override
    public final void setShowThumb(boolean showThumb) {
        // Passes the flag on only while the app context holder is not yet initialized; later calls
        // are ignored and the thumb setting stays as it was.
        if (!AppContextHolder.isInitialized()) {
            super.setShowThumb(showThumb);
        }
    }
    
    // Other names the callers use, after the screen layout changed.

    public final void reset() {
        refresh();
        onThemeChanged(); // takes the indicator style again
    }

    public final void update() {
        updateLayout();
    }

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers for theme changes only while attached; onDetachedFromWindow removes it, so a
		// detached bar gets no theme calls.
		ThemeChangeNotifier.getInstance().addListener(this);
	}
    
    @Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeChangeNotifier.getInstance().removeListener(this);
	}

    @Override
    public final void onThemeChanged() {
		// Line height is 4 dp in pixels, e.g. 8 px at density 2.
		setLineHeight(ScreenUtil.dipToPx(getContext(), 4.0f));
		Drawable lineLight = ThemeManager.getInstance().getDrawable("launcher_light_navigation");
		// Falls back to the bundled pointer picture when the theme gives none for this key.
		if( null == lineLight ) {
			lineLight = getResources().getDrawable(R.drawable.pointer_guangbiao);
		}
		setThumbDrawable(lineLight);
		invalidate();
		int style = SettingsStore.getInstance().getIndicatorLightStyle();
		// Style 0 forces paged mode on and style 1 forces it off; any other style keeps the
		// current paged mode and takes its pictures from the theme.
		if(style == 0 || style == 1) { 
			if(style == 0) {
				setIndicatorDrawables(getResources().getDrawable(R.drawable.line_heng), 
						getResources().getDrawable(R.drawable.pk_show_current));
				setPagedMode(true);
			} else {
				setIndicatorDrawablesSized(getResources().getDrawable(R.drawable.indicator_line_dot_small), 
						getResources().getDrawable(R.drawable.indicator_line_dot_small_hilight));
				setPagedMode(false);
			}
			updateLayout();
		} else {
			setScrollOffset(ThemeManager.getInstance().getScrollOffset());
			if (isPagedMode()) {
				if (!useCustomColors){
					setIndicatorDrawables(
							ThemeManager.getInstance().getDrawable("launcher_light_line"), 
							ThemeDrawableProvider.getLauncherLightIcon(getContext()));
					updateLayout();
					// Returns here so the updateLayout at the end of the method isn't run a second
					// time.
					return;
				}else{
					setPagedMode(false);
					Drawable bgDrawble = ThemeManager.getInstance().getDrawable("launcher_light_line");
					Drawable focuDrawable = ThemeDrawableProvider.getLauncherLightIcon(getContext());
					// Each average falls back to white or the fixed focus color when its picture
					// is missing, has no size, or has no visible pixel.
					int bgColor = averageColor(bgDrawble,Color.WHITE);
					int focusColor = averageColor(focuDrawable,0xff948df0);
					
					float[] bgHSV = new float[3],focusHSV = new float[3];
					int[] realColors = new int[]{bgColor,focusColor};
					Color.colorToHSV(bgColor,bgHSV);
					Color.colorToHSV(focusColor,focusHSV);
					
					// Both colors nearly black (brightness under 0.1, e.g. 0.05 and 0.08), or both
					// nearly gray (saturation under 0.1) with brightness within 0.1 of each other,
					// are replaced by white and the fixed focus color.
					if (bgHSV[2] < 0.1 && focusHSV[2] < 0.1){
						Log.e("alder", "黑色");
						realColors[0] = Color.WHITE;
						realColors[1] = 0xff948df0;
					}else if (bgHSV[1] < 0.1 && focusHSV[1] < 0.1 && Math.abs(bgHSV[2] - focusHSV[2]) < 0.1){
						Log.e("alder", "灰色");
						realColors[0] = Color.WHITE;
						realColors[1] = 0xff948df0;
					}else{
						// When hue, saturation and brightness each differ by less than 0.1, only
						// the background circle is made white and the focus color is kept. Hue
						// runs from 0 to 360, so its difference is first scaled to the 0 to 1
						// range.
						if (Math.abs(bgHSV[2] - focusHSV[2]) < 0.1
							&& Math.abs(bgHSV[1] - focusHSV[1]) < 0.1
							&& Math.abs(bgHSV[0] - focusHSV[0]) / 360f < 0.1){
							
							Log.e("alder", "彩色相近");
							// E.g. hues 10 and 40 differ by 30, and 30 / 360 is about 0.083, which
							// passes the hue test.
							realColors[0] = Color.WHITE;
						}
					}
					
					// The background circle is sized from the plain dot picture and the focus
					// circle from the highlighted one.
					setIndicatorDrawablesSized(
							createCircleDrawable(realColors[0],false),
							createCircleDrawable(realColors[1],true));
				}
			} else {
				// not paged: a row of dots, each as wide as its picture
				setIndicatorDrawablesSized(
						ThemeManager.getInstance().getDrawable("launcher_light_normal"), 
						ThemeManager.getInstance().getDrawable("launcher_light_selected"));
			}
			updateLayout();
		}
    }
    
    private Drawable createCircleDrawable(int color,boolean hilight){
		Drawable bsrDrawable = null;
		if (hilight){
			bsrDrawable = getResources().getDrawable(R.drawable.indicator_line_dot_small_hilight);
		}else{
			bsrDrawable = getResources().getDrawable(R.drawable.indicator_line_dot_small);
		}
		// Both sides come from the dot picture's intrinsic width, so the bitmap is square; e.g. a
		// 16 px wide dot gives a 12 by 12 bitmap with a circle of radius 6 at (6, 6).
		int width = bsrDrawable.getIntrinsicWidth() * 3/4;
		int height = bsrDrawable.getIntrinsicWidth() * 3/4;
		Paint mPaint = new Paint();
		mPaint.setColor(color);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(bitmap);
		mCanvas.drawCircle(width/2, height/2, width/2, mPaint);
		return new BitmapDrawable(getResources(),bitmap);
	}
    
	/**
	 * Renders the drawable at its intrinsic size and averages red, green and blue over every pixel
	 * whose alpha is above zero, without weighting by alpha; the result is fully opaque. E.g.
	 * visible pixels (255,0,0) and (0,0,255) give (127,0,127).
	 */
	private static synchronized int averageColor(Drawable d,int defColor) {
		Bitmap bitmap;
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			bitmap = null;
		else {
			bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			d.draw(canvas);
		}

		if (bitmap != null) {
			final int width = bitmap.getWidth();
			int height = bitmap.getHeight();


			int[] pixels = new int[width * height];

			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

			int r = 0, g = 0, b = 0, count = 0;
			for (int i = 0, len = pixels.length; i < len; i++) {
				// Unsigned shift keeps the alpha byte in 0 to 255.
				final int a = pixels[i] >>> 24;
				if (a > 0) {
					r += Color.red(pixels[i]);
					g += Color.green(pixels[i]);
					b += Color.blue(pixels[i]);
					count++;
				}
			}
			if (count == 0){
				return defColor;
			}
			return Color.argb(255, r / count, g / count, b / count);
		}

		return defColor;
	}
}
