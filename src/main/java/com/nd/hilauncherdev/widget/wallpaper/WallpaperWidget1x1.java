/*
 * Launcher widget view that shows an icon frame with a circle image and a title label, and can
 * open a WallpaperFloatingPanel through showFloatingPanel. Instances share static state: the list
 * of attached widgets that refreshAll invalidates, one Handler, the panel, the last refresh time
 * and a key. init rebuilds that state when the launcher instance changes. onLayout and
 * updateLayoutMetrics derive the icon rectangle, vertical offset and scale from the cell size, and
 * dispatchDraw uses them to draw the title, an optional particle bitmap, and a glow during the
 * five seconds after scheduleRefresh. Attaching and detaching register and unregister the
 * receivers, the theme listener and list membership.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconMetricsCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.shop.util.ShopHelper;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 随机壁纸桌面悬浮窗
 * 
 */
public class WallpaperWidget1x1 extends LinearLayout implements
		View.OnLongClickListener, DragSourceListener, ThemeChangeListener {

	Context context;

	private RelativeLayout contentLayout;
	FrameLayout iconFrame;
	ImageView iconView;
	WallpaperWidgetCircileView circleView;

	private Rect iconRect;
	private int textX, labelGap;
	private Paint bitmapPaint;
	private final int circleRadius = 150;
	/**
	 * Uniform drawing scale set in onLayout. It is 1.0 when the view fits the icon cell and
	 * smaller when the view is too small.
	 */
	private float scale = 1.0F;
	/**
	 * Vertical offset of the content layout, computed in updateLayoutMetrics to center the icon
	 * and label in the cell.
	 */
	private int topOffset = 0;
	/**
	 * Keeps the theme listener from being added or removed twice across attach and detach.
	 */
	private boolean registered = false;
	private Bitmap glowBitmap;

	/**
	 * When true, dispatchDraw skips the particle bitmap over the icon.
	 */
	boolean pressed = false;
	/**
	 * Read and cleared at the start of dispatchDraw, before any other scaling is applied.
	 */
	boolean pendingPress = false;
	float pressScale = 0.9F;
	private boolean dragging = false;
	Animation fadeAnimation;
	/**
	 * Reset on each draw pass, and true only if the glow was drawn in the latest pass.
	 */
	boolean glowDrawn = false;
	private Rect iconRectF;
	/**
	 * Horizontal pivot for the draw scale, set to half the width in onLayout.
	 */
	float centerX = 0.0F;

	/**
	 * Shared across widgets and posted 6 seconds after scheduleRefresh.
	 */
	static Runnable refreshRunnable = new WidgetResetTask();
	private static Launcher launcher;
	/**
	 * Attached widget instances, shared statically and rebuilt when the launcher changes.
	 */
	private static List widgets;
	static Handler handler;
	static WallpaperFloatingPanel refreshTask;
	/**
	 * Time of the last scheduleRefresh in milliseconds. Zero means none has happened yet, which
	 * suppresses the glow.
	 */
	static long lastRefreshTime = 0L;
	/**
	 * Cleared by showFloatingPanel unless the caller asks to keep it.
	 */
	static String currentKey = null;

	/**
	 * A single toast reused by showToast, so later messages update it instead of creating new
	 * ones.
	 */
	private static Toast toast;

	Handler handler2;
	private BroadcastReceiver statusReceiver;
	private BroadcastReceiver refreshReceiver;

	public WallpaperWidget1x1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The handler and both receivers must exist before attachment, because onAttachedToWindow
		// registers the receivers.
		this.handler2 = new WidgetHandler(this);
		this.statusReceiver = new WidgetRefreshReceiver(this);
		this.refreshReceiver = new WallpaperChangedReceiver(this);
		init(context);
	}

	public WallpaperWidget1x1(Context context) {
		super(context);
		this.handler2 = new WidgetHandler(this);
		this.statusReceiver = new WidgetRefreshReceiver(this);
		this.refreshReceiver = new WallpaperChangedReceiver(this);
		init(context);
	}

	private void init(Context context2) {
		context = context2;
		Launcher currentLauncher = AppContextHolder.getLauncher();
		// Static state belongs to one launcher. When a different launcher appears, the old panel,
		// handler and widget list are dropped so they are recreated below.
		if (launcher == null) {
			launcher = currentLauncher;
		} else if (currentLauncher != launcher) {
			launcher = currentLauncher;
			refreshTask = null;
			handler = null;
			if (widgets != null) {
				widgets.clear();
				widgets = null;
			}
		}

		if (handler == null) {
			handler = new Handler();
		}

		if (widgets == null) {
			widgets = new ArrayList();
		}

		// Holds a WidgetRotateAnimation that runs for 600 ms and repeats 20 more times, about 12.6
		// s in all, and keeps its final transform.
		fadeAnimation = new WidgetRotateAnimation(this);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setFillEnabled(true);
		fadeAnimation.setDuration(600);
		fadeAnimation.setRepeatCount(20);
		fadeAnimation.setAnimationListener(new WallpaperAnimationListener(this));
		initPaints();
		bitmapPaint = new Paint();
		bitmapPaint.setColorFilter(PaintCache.getColorFilter());
		bitmapPaint.setAlpha(155);
		glowBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pandahome_grade_upgrade_animation);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected int iconSize;
	protected int iconOffsetX;
	protected int smallIconSize;
	protected int iconOffsetY;
	protected int padding;
	protected int fontHeight;
	protected int cellHeight;
	protected int smallCellHeight;
	protected int textWidth;
	protected int textColor;
	protected int shadowColor;
	protected Paint textPaint;
	protected Paint shadowPaint;
	protected Paint iconPaint;

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Padding has to be read before updateLayoutMetrics, which uses it to compute topOffset.
		padding = getResources().getDimensionPixelSize(R.dimen.iconappwidget_padding);
		updateLayoutMetrics();
		contentLayout.layout(0, topOffset, right - left, bottom - top);

		int w = right - left;
		int h = bottom - top;
		if (iconRect == null) {
			iconRect = new Rect();
		}
		String title = getContext().getString(R.string.wallpaper_name);
		textWidth = (int) textPaint.measureText(title);
		labelGap = getResources().getDimensionPixelSize(
				R.dimen.iconappwidget_title_margin);
        smallIconSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.small_iconappwidget_cell_widget_size);
		int childSize;
		int cellNeedSize;
		iconSize = IconSizeHelper.getIconSize(mContext);
		int fm = textPaint.getFontMetricsInt(null);
		// Font height is floored at MIN_FONT_HEIGHT so a tiny text size still reserves room for
		// the label.
		fontHeight = (fm < AppContextHolder.MIN_FONT_HEIGHT ? AppContextHolder.MIN_FONT_HEIGHT
				: fm);
		// Cell height is the icon plus two paddings plus the font height: icon 96, padding 8 and
		// font 30 give 142.
		cellHeight = iconSize + padding + padding + fontHeight;
		smallCellHeight = smallIconSize + padding + padding + fontHeight;
        if (AppContextHolder.isCompactLayout()) {
            childSize = smallIconSize;
            cellNeedSize = smallCellHeight;
        } else {
            childSize = iconSize;
            cellNeedSize = cellHeight;
        }
		int needSize = childSize + padding;

		float wScale;
		// A view narrower than the icon plus one padding is scaled down and the icon starts at
		// padding. For example, w 90 and needSize 104 give wScale about 0.865; otherwise the icon
		// is centered.
		if (w < needSize) {
			wScale = w * 1.0F / needSize;
			iconRect.left = padding;
		} else {
			wScale = 1.0F;
			iconRect.left = (w - childSize) / 2;
		}

		iconRect.right = iconRect.left + childSize;
		float hScale;
		// Both iconOffsetX and iconOffsetY are computed from the full and compact cell heights,
		// whichever layout is active.
		if (h < cellNeedSize) {
			hScale = h * 1.0F / cellNeedSize;
			iconOffsetX = padding;
			iconOffsetY = padding;
			iconRect.top = padding;
		} else {
			hScale = 1.0F;
			iconOffsetX = (h - cellHeight) / 2;
			iconOffsetY = (h - smallCellHeight) / 2;
			iconRect.top = (h - cellNeedSize) / 2;
		}

		iconRect.bottom = iconRect.top + childSize;
		// The smaller factor wins so both dimensions fit: wScale 0.865 and hScale 1.0 give 0.865.
		scale = wScale < hScale ? wScale : hScale;
		centerX = w / 2;
		iconRectF = IconMetricsCache.inflateRectWidth(iconRect);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		contentLayout = (RelativeLayout) findViewById(R.id.apps_content_layout);
		iconFrame = (FrameLayout) findViewById(R.id.apps_icon_frame);
		setOnLongClickListener(this);
		setOnClickListener(new WallpaperClickListener(this));
		iconView = (ImageView) findViewById(R.id.apps_gif_icon);
		circleView = (WallpaperWidgetCircileView) findViewById(R.id.widget_wallpaper_pic);
		// Queues the background load as soon as the children are found, so the first theme is
		// applied without waiting for a theme event.
		onThemeChanged();
	}

	/**
	 * 在桌面未处于抽屉或编辑状态时显示壁纸悬浮面板
	 */
	static void showFloatingPanel(boolean keepCurrentKey) {
		try {
			Launcher currentLauncher = AppContextHolder.getLauncher();
			// The panel opens when the launcher is null, or when it has neither an overlay nor
			// edit mode active.
			if (currentLauncher == null || !currentLauncher.hasOverlay() && !currentLauncher.isEditMode()) {
				// The panel is created once and reused until init drops it for a new launcher.
				if (refreshTask == null) {
					refreshTask = new WallpaperFloatingPanel(AppContextHolder.getLauncher());
				}
				if (!keepCurrentKey) {
					currentKey = null;
				}
				refreshTask.show();
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so the caller never sees a failure to show
			// the panel.
			e.printStackTrace();
		}
	}

	final void updateLayoutMetrics() {
		int bottom = 0;
		// Cell height comes from the workspace's current cell layout, falling back to CellMetrics
		// when there is no launcher or the height is 0 or less.
		if (AppContextHolder.getLauncher() != null) {
			bottom = AppContextHolder.getLauncher().workspace.getCurrentCellLayout().getCellHeight();
		}
		if (bottom <= 0) {
			bottom = CellMetrics.getCellHeight();
		}

		final int halfPadding = padding;
		if (AppContextHolder.isCompactLayout()){
            final int iconSize = this.context.getResources().getDimensionPixelSize(R.dimen.small_iconappwidget_cell_widget_size);
            Paint textPaint = new Paint();
            SettingsStore.getInstance2();
            textPaint.setTextSize(SettingsStore.getTextSize());
            int fm = textPaint.getFontMetricsInt(null);
            int fontHeight = (fm < AppContextHolder.MIN_FONT_HEIGHT ? AppContextHolder.MIN_FONT_HEIGHT : fm);
            // Centers the icon and label in the cell. Cell 160, font 30, icon 96 and padding 8
            // give (160 - 142) / 2 = 9; a negative result falls back to padding.
            topOffset = (bottom - (fontHeight + iconSize +
                    halfPadding + halfPadding)) / 2;
            if (topOffset < 0) {
                topOffset = halfPadding;
            } 
            // The frame's existing LayoutParams are edited in place to the compact icon size in
            // both directions.
            ViewGroup.LayoutParams frameParams = this.iconFrame.getLayoutParams();
            frameParams.height = this.getContext().getResources().getDimensionPixelSize(R.dimen.small_iconappwidget_cell_widget_size);
            frameParams.width = this.getContext().getResources().getDimensionPixelSize(R.dimen.small_iconappwidget_cell_widget_size);
        }else {
            final int iconSize = IconSizeHelper.getIconSize(mContext);
            Paint textPaint = new Paint();
            SettingsStore.getInstance2();
            textPaint.setTextSize(SettingsStore.getTextSize());
            int fm = textPaint.getFontMetricsInt(null);
            int fontHeight = (fm < AppContextHolder.MIN_FONT_HEIGHT ? AppContextHolder.MIN_FONT_HEIGHT : fm);
            topOffset = (bottom - (fontHeight + iconSize +
                    halfPadding + halfPadding)) / 2;
            if (topOffset < 0) {
                topOffset = halfPadding;
            }

            // In the normal layout the frame takes the regular icon size from IconSizeHelper
            // instead.
            ViewGroup.LayoutParams frameParams = this.iconFrame.getLayoutParams();
            frameParams.height = IconSizeHelper.getIconSize(mContext);
            frameParams.width = IconSizeHelper.getIconSize(mContext);
        }
	}

	/**
	 * Invalidates every attached widget. An exception is printed and ends the loop early.
	 */
	static void refreshAll() {
		if (widgets != null) {
			try {
				Iterator it = widgets.iterator();
				while (it.hasNext()) {
					WallpaperWidget1x1 widget = (WallpaperWidget1x1) it.next();
					widget.invalidate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stamps the time the glow is measured from, redraws all widgets, and replaces any pending
	 * refreshRunnable with one due in 6 s. The handler comes from init, so some widget must have
	 * been constructed first.
	 */
	static void scheduleRefresh() {
		lastRefreshTime = System.currentTimeMillis();
		refreshAll();
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, 6000L);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter f = new IntentFilter();
		f.addAction("nd.panda.action.internal.refresh.app.name");
		f.addAction(HiBroadcastReceiver.ACTION_REFRESH_WIDGET);
		// Receivers are registered on every attach and unregistered on every detach, so the two
		// callbacks must stay paired.
		mContext.registerReceiver(statusReceiver, f);
		IntentFilter f1 = new IntentFilter();
		f1.addAction(HiBroadcastReceiver.ACTION_SWAP_WALLPAPER_FINISHED);
		mContext.registerReceiver(refreshReceiver, f1);
		if (!registered) {
			ThemeChangeNotifier.getInstance().addListener(this);
			registered = true;
		}

		if (widgets != null) {
			widgets.add(this);
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (registered) {
			ThemeChangeNotifier.getInstance().removeListener(this);
			registered = false;
		}

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so it relies on the matching registration in onAttachedToWindow.
		mContext.unregisterReceiver(statusReceiver);
		mContext.unregisterReceiver(refreshReceiver);
		if (widgets != null) {
			widgets.remove(this);
		}
	}

	public final void onDragStart(DragView dragView) {
		dragging = true;
		invalidate();
	}

	public final void onDragCancel() {
	}

	MotionEvent downEvent;

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any new touch clears the drag flag, which ends the icon dimming that onDragStart turned
		// on.
		dragging = false;
		switch (ev.getAction()) {
		// A down arms the one-frame press shrink used in dispatchDraw.
		case MotionEvent.ACTION_DOWN:
			downEvent = ev;
			pendingPress = true;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			invalidate();
			break;
		default:
			break;
		}
		// Returns the superclass result, so this method only observes touches and never captures
		// them itself.
		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Up and cancel only request a redraw, and click handling stays with the superclass.
		case MotionEvent.ACTION_UP:
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			invalidate();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public boolean onLongClick(View view) {
		return performLongClick();
	}

	public final void onDragEnd(DragView dragView) {
		dragging = false;
		invalidate();
	}

	public final boolean acceptsDrop() {
		return false;
	}

	public final void onThemeChanged() {
		// Hands the theme's background loading to a LoadWidgetBackgroundTask on
		// ExecutorPools.executeSerial instead of loading it on the caller.
		ExecutorPools.executeSerial(new LoadWidgetBackgroundTask(this));

	}

	protected void dispatchDraw(Canvas canvas) {
		glowDrawn = false;
		if (pendingPress) {
			pendingPress = false;
			// Shrinks the frame around the view center: 0.9 on a 100x100 view draws into about the
			// central 90x90.
			canvas.scale(pressScale, pressScale, getWidth() / 2, getHeight() / 2);
		}
		SceneModel scene = null;
		boolean isSceneOk = false;
		// An applied scene whose extras report the permission as granted suppresses the title and
		// its background.
		if (AppContextHolder.hasActiveScene()) {
			scene = SceneManager.getInstance(mContext).getAppliedScene();
			if (scene != null && scene.extras != null
					&& scene.extras.isPerm1003Granted())
				isSceneOk = true;
		}
		// The scale pivots on the horizontal center and the top edge, so a shrunk widget stays
		// top-aligned.
		canvas.scale(scale, scale, centerX, 0.0F);
		if (!isSceneOk) {
			String title = getContext().getString(
					R.string.wallpaper_name);
			if (!StringUtils.isEmpty(title) && iconRect != null) {
				SettingsStore.getInstance2();
				if (SettingsStore.isTextBackgroundEnabled()) {
					Paint shawPaint = new Paint();
					shawPaint.setColor(Color.BLACK);
					RectF rect = new RectF();
					shawPaint.setAlpha(150);
					// The background box spans the text plus 5 dp on each side, clamped to the
					// view's width.
					float rectLeft = getTextX()
							- ScreenUtil.dipToPx(mContext, 5.0F);
					float rectRight = 0;
					if (textWidth > getWidth()) {
						rectRight = getWidth();
					} else {
						rectRight = (getTextX() + textWidth + ScreenUtil
								.dipToPx(mContext, 5.0F));
					}

					if (rectLeft < 0) {
						rectLeft = 0;
					}

					if (rectRight > getWidth()) {
						rectRight = getWidth();
					}
					float rectTop = 0;
					// In the compact layout the label sits directly under the icon; otherwise
					// labelGap separates them.
					if (AppContextHolder.isCompactLayout()) {
						rectTop = iconRect.bottom;
					} else {
						rectTop = (iconRect.bottom + labelGap);
					}
					// The box is the font height plus 4 dp tall, minus the 1 dp pushed off its
					// top. At 2x density with a 30 px font, that is 36 px.
					float rectBottom = rectTop
							+ fontHeight
							+ ScreenUtil.dipToPx(mContext, 4.0F);
					rectTop = rectTop
							+ ScreenUtil.dipToPx(mContext, 1.0F);
					rect.set(rectLeft, rectTop, rectRight, rectBottom);
					canvas.drawRoundRect(rect, 8.0F, 8.0F, shawPaint);
					// With a box behind the text, the shadows are removed. Without one, the shadow
					// from initPaints provides contrast.
					textPaint.clearShadowLayer();
					shadowPaint.clearShadowLayer();
				} else {
					textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
					shadowPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
			}
				if (AppContextHolder.isCompactLayout()) {
					// The baseline sits one font height below the icon bottom.
					canvas.drawText(title.toString(), getTextX(),
							iconRect.bottom + fontHeight, textPaint);
				} else {
					canvas.drawText(title.toString(), getTextX(), iconRect.bottom + labelGap + fontHeight, textPaint);
				}
			}
		}

		// While dragging, the icon gets the shared color filter and default alpha; otherwise it is
		// restored to full opacity.
		if (dragging) {
			iconView.setColorFilter(PaintCache.getColorFilter());
			iconView.setAlpha(PaintCache.getDefaultAlpha());
		} else {
			iconView.clearColorFilter();
			iconView.setAlpha(255);
		}
		// Children draw after the title, so the icon frame paints over it.
		super.dispatchDraw(canvas);
		if (iconRect != null) {
			int[] loc = new int[2];
			iconFrame.getLocationInWindow(loc);
			// Moves iconRect to the frame's actual vertical position, replacing the placement made
			// in onLayout.
			iconRect.top = topOffset;
			iconRect.bottom = topOffset
					+ this.iconFrame.getHeight();
			iconRectF = IconMetricsCache.inflateRectWidth(iconRect);
			// The particle bitmap is drawn only when the widget is not pressed, the icon cache is
			// enabled, the layout is compact, the bitmap exists and the particle effect is on.
			if (!pressed) {
				if (IconCache.isCacheEnabled()) {
					if (AppContextHolder.isCompactLayout()) {
						if (AppContextHolder.wallpaperBitmap != null) {
							SettingsStore.getInstance2();
							if (SettingsStore.isParticleEffect())
								canvas.drawBitmap(
										AppContextHolder.wallpaperBitmap, null,
										iconRectF, null);
						}
					}
				}
			}
			long now = lastRefreshTime;
			long nowTime = System.currentTimeMillis();
			// The glow appears only within 5 s of the last scheduleRefresh, while the panel is not
			// initialized, and when the glow bitmap decoded. A refresh at t shows the glow at t+4
			// s but not at t+5 s.
			if (now <= 0L || nowTime - now >= 5000L
					|| refreshTask != null && refreshTask.isInitialized()
					|| glowBitmap == null)
				return;
			glowDrawn = true;
			// Draws the glow 6 dp up and left of the icon frame, with topOffset added to the
			// frame's own top.
			canvas.drawBitmap(
					glowBitmap,
					iconFrame.getLeft() - ScreenUtil.dipToPx(getContext(), 6.0F),
					iconFrame.getTop() + topOffset
							- ScreenUtil.dipToPx(getContext(), 6.0F), null);
		}
	}

	final void initPaints() {
		textPaint = new Paint();
		iconPaint = new Paint();
		SettingsStore.getInstance2();
		textColor = SettingsStore.getTextColor();
		// The shadow color is derived from the text color and reused by dispatchDraw when no text
		// background is drawn.
		shadowColor = ColorUtils.invertColor(255, textColor);
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
		SettingsStore.getInstance2();
		textPaint.setTextSize(SettingsStore.getTextSize());
		TypefaceUtil.applyTypeface(textPaint);
		iconPaint.setDither(true);
		iconPaint.setAntiAlias(true);
		iconPaint.setColor(0xff000000);
		
		shadowPaint = new Paint();
        shadowPaint.setDither(true);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0xffffffff);
		shadowPaint.setShadowLayer(1.0F, 1.0F, 1.0F, 0xff000000);
		// Unlike textPaint, shadowPaint uses a fixed white color, a black shadow and its own
		// outline text size.
		shadowPaint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.text_outline_size));
	}

	private float getTextX() {
		if (getWidth() == 0) {
			return 0;
		}
		// Centers the title: width 120 and text 80 give 20. Text wider than the view gives a
		// negative start.
		textX = (getWidth() - textWidth) / 2;
		return textX;
	}

	public final float getContentBottom() {
		if (this.iconFrame == null)
			return -1.0F;
		ViewGroup.LayoutParams lp = this.iconFrame
				.getLayoutParams();
		// The bottom is topOffset plus the frame's layout height, and -1 is returned before the
		// frame is found.
		return topOffset + lp.height;
	}

	static void updateWidgetFlag(WallpaperWidget1x1 widget) {
		// Sets the launcher's widget flag once, when ShopHelper reports availability, and leaves a
		// flag that is already set unchanged.
		if (ShopHelper.isAvailable(widget.context)) {
			LauncherSettings.getInstance();
			if (!LauncherSettings.isWidgetFlagSet()) {
				LauncherSettings.getInstance();
				LauncherSettings.setWidgetFlag();
			}
		}
	}

	public static void showToast(Context context, String msg) {
		// The shared toast keeps the first context passed in, and later calls only change its
		// text.
		if (toast == null)
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		else {
			toast.setText(msg);
		}
		toast.show();
	}

}
