/*
 * Draws a launcher folder as one icon on the desktop or in the dock: a background bitmap, shrunken
 * child icons, the title, an encryption overlay and a count badge. The folder-style setting picks
 * the child layout: a 2x2 grid, a three-item diagonal stack, or a 3x3 grid. onMeasure calls
 * hitTest, which calls computeLayout; these store rectangles, offsets and scale factors in fields
 * that onDraw and getLastItemPosition later read. Drag callbacks set fade flags and a start time,
 * and onDraw turns these into a timed background animation that keeps invalidating until its
 * window ends. Other methods add items to the folder, persist them, and replace a one-item folder
 * with a plain shortcut view.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayout;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.PressFeedback;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.IconFactoryRegistry;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 文件夹图标的成员view
 * 可以在桌面(Workspace)和dock上显示
 */
public class FolderIconTextView extends EditableIconView implements DragSourceListener, ThemeChangeListener {

	/**
	 * Used for the workspace, the dock and model writes, so it must be set before the add, unwrap,
	 * remove or drop-target methods run.
	 */
	public BaseLauncher launcher;
	/**
	 * The icon loops in onDraw read contents directly, so this must be set before the view first
	 * draws.
	 */
	public FolderInfo folderInfo;
	/**
	 * Fed every touch by onTouchEvent; onDraw applies its press scale around the icon centre.
	 */
	private PressFeedback dragDetector;
	/**
	 * Comes from the registry's folder factory and gets attach, detach and refresh callbacks with
	 * this view.
	 */
	private FolderCallback folderHelper;
	/**
	 * Created on attach and nulled after unregistering on detach, so a repeated detach does not
	 * unregister twice.
	 */
	private FolderIconReceiver refreshReceiver;

	/**
	 * Animation state: the flags select which timed branch onDraw runs, animStartTime is set by
	 * the drag callbacks, and elapsedTime is recomputed from it on each draw.
	 */
	private boolean bounceAnimating;
	private boolean fadingIn;
	private boolean fadingOut;
	private long animStartTime;
	private long elapsedTime;

	// When 4, the four-icon grid is drawn whatever the folder style setting is
	public static int sIconStyle = -1;

	// Attributes of text and paddings
	private int innerPadding = 3;
	/**
	 * Margin from the icon edge and gap around each cell of the 2x2 grid; hitTest rescales both to
	 * the cell size in icon-scale mode.
	 */
	private int folderMargin = 4;
	private int androidFolderMargin = 4;
	private int frameSize;
	/**
	 * Overwritten by computeLayout unless icon-scale mode is on, where hitTest derives it from the
	 * cell size instead.
	 */
	private int iconSize;
	private int minPadding;
	private int textDrawPadding;
	private int textWidth;
	/**
	 * Zero when shouldDrawTitle is false, so no room is reserved below the icon.
	 */
	private int textHeight;

	// Attributes of painter
	private Paint textPaint;
	/**
	 * textPaint and textBgPaint are used only while a fade or bounce runs; the static title and
	 * child icons use titlePaint.
	 */
	private Paint textBgPaint;
	private int titleColor;
	private int titleShadowColor;
	private Paint badgePaint;
	private int badgeOffset;
	private int badgeFontMetrics;
	
	// Attributes of drawing the frame and icons
	private int fixedHeight;
	/**
	 * Height needed to fit the content with a minPadding above and below: fixedHeight uses the
	 * icon, bigHeight uses the big frame, and both include the title.
	 */
	private int bigHeight;
	private float centerX;
	private float centerY;
	/**
	 * Recomputed on each getTitleX call.
	 */
	private float textX = -1;	
	/**
	 * -1 means onDraw applies no extra scale; otherwise it holds the smaller of the width and
	 * height shrink ratios.
	 */
	private float scaleFactor = -1;
	/**
	 * These rectangles are reused on every draw. srcRect is shared by all the bitmap steps, so
	 * each step resets it before use; dstRect is the child icon square at the origin of a
	 * translated and scaled canvas.
	 */
	private final RectF textBgRect = new RectF();
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private Rect iconRect = new Rect();
	private int iconX;
	private int iconY;
	private Rect frameRect = new Rect();
	private int frameX;
	private int frameY;
	/**
	 * Set only on the icon-scale path of hitTest; it turns off the scaleFactor canvas scale and
	 * caps animated bounds at iconRect.
	 */
	boolean inLauncher;
	/**
	 * Read from config, and forced false on the icon-scale path.
	 */
	boolean useBigFrame;
	private Bitmap overlayBitmap;
	Bitmap backgroundBitmap;
	/**
	 * Alpha for the background and overlay bitmaps: 0 at drag start, 155 while pressed outside in
	 * edit mode, otherwise 255.
	 */
	private int alpha = 255;
	/**
	 * Adds anti-alias and bitmap filtering to every draw on the canvas.
	 */
	private PaintFlagsDrawFilter drawFilter;

	// Icon state, remove, new etc.
	private boolean showRemoveButton;
	private boolean showTextBg = true;
	Bitmap styleOneBitmap;
	private Bitmap styleOneOverlay;
	Bitmap styleTwoBitmap;
	private Bitmap styleTwoOverlay;
	Drawable backgroundDrawable;

	/**
	 * Child index that all three layouts skip; -1 skips none.
	 */
	private int excludeIndex = -1;
	private CharSequence title;
	/**
	 * Only the 3x3 layout reads this flag.
	 */
	private boolean hideIcons = false;
	/**
	 * Cleared while a drag fades the icon, which hides the static title.
	 */
	private boolean textVisible = true;
	private float stackLeft;
	private float stackRight;
	private float stackTop;
	private float stackBottom;
	/**
	 * Diagonal stack geometry from computeLayout: the smallest child sits at stackRight/stackTop,
	 * the largest at stackLeft/stackBottom, and the deltas are half those spans.
	 */
	private float stackDeltaX;
	private float stackDeltaY;
	private float cornerOffsetBase = 0;
	private float stackScaleStep;
	/**
	 * When true, backgrounds and children are tinted with icon_color_filter_for_drawer_folder in
	 * SRC_ATOP mode.
	 */
	private boolean colorFilterEnabled = false;

	/**
	 * A positive value overrides the badge number; otherwise the badge shows the number of
	 * contents.
	 */
	public int badgeCount = -1;
	private boolean needsRefresh = true;
	/**
	 * True while a droppable item is dragged; drawBitmapWithFilter then swaps in the drag filter
	 * and alpha.
	 */
	private boolean dragHighlight = false;

	/**
	 * Cell margins of the 3x3 grid in pixels; field initialisers run after the super constructor,
	 * so getContext already returns the context.
	 */
	private int smallSpacing = ScreenUtil.dipToPx(getContext(), 2);
	private int largeSpacing = ScreenUtil.dipToPx(getContext(), 3);
	float scaleRatio = 0.9f;
	
	/**
	 * Each constructor runs the matching super constructor, then initFromContext.
	 */
	public FolderIconTextView(Context context) {
		super(context);
		initFromContext(context);
	}

	public FolderIconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromContext(context);
	}

	public FolderIconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromContext(context);
	}

	/**
	 * While false, onAttachedToWindow sorts non-empty contents with ItemOrderComparator.
	 */
	public boolean sorted = false;
	/**
	 * Title as drawn: setTitle may cut it to fit the view width, while title keeps the full text.
	 */
	public CharSequence titleText = "null";
	private Paint titlePaint;
	/**
	 * When zero or more, children at this index or beyond are skipped in every layout.
	 */
	private int stackOffsetIndex = -1;

	/**
	 * Builds the paints, reads dimensions and icon size, and loads the background and overlay
	 * bitmaps for all three styles, so a later style change needs only a redraw. titlePaint draws
	 * the title and also the child icons, so its alpha dims them too.
	 */
	private void initFromContext(Context context) {
		Resources resources = context.getResources();
		titleColor = SettingsPreference.getInstance().getAppFontColor();
		// The shadow uses the inverted font colour so the title stays readable over both light and
		// dark wallpaper.
		titleShadowColor = ColorUtils.invertColor(255, titleColor);
		titlePaint = new Paint();
		titlePaint.setDither(true);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(titleColor);
		titlePaint.setShadowLayer(1.0f, 1.0f, 1.0f, titleShadowColor);
		titlePaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
		TypefaceUtil.applyTypeface(titlePaint);

		textBgPaint = new Paint();
		textBgPaint.setDither(true);
		textBgPaint.setAntiAlias(true);
		textBgPaint.setColor(Color.BLACK);
		textPaint = new Paint();
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
		textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_size));

		badgePaint = new Paint();
		badgePaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
		badgePaint.setColor(Color.WHITE);
		badgePaint.setAntiAlias(true);
		// getFontMetricsInt(null) returns the recommended line spacing; onDraw uses it to centre
		// the badge number vertically.
		badgeFontMetrics = badgePaint.getFontMetricsInt(null);

		folderMargin = resources.getDimensionPixelSize(R.dimen.folder_icon_margin);
		androidFolderMargin = resources.getDimensionPixelSize(R.dimen.android_folder_icon_margin);
		minPadding = resources.getDimensionPixelSize(R.dimen.min_padding);		
		textDrawPadding = resources.getDimensionPixelSize(R.dimen.text_drawpadding);
		
		iconSize = IconSizeHelper.getIconSize(getContext());
		frameSize = getContext().getResources().getDimensionPixelSize(R.dimen.app_background_size);

		backgroundBitmap = IconBitmapCache.getInstance().getFolderBackground();
		overlayBitmap = IconBitmapCache.getInstance().getFolderEncryptMask();
		styleOneBitmap = IconBitmapCache.getInstance().getAndroidFolderBackground();
		styleOneOverlay = IconBitmapCache.getInstance().getAndroidFolderEncryptMask();
		styleTwoBitmap = IconBitmapCache.getInstance().getFolderBackgroundAlt();
		styleTwoOverlay = IconBitmapCache.getInstance().getEncryptMask();
		// Only the fade and bounce animations draw backgroundDrawable; style 0 uses the folder
		// background, style 1 the Android-style one, and any other value the alternate one.
		if (SettingsPreference.getInstance().getFolderStyle() == 0) {
			backgroundDrawable = new BitmapDrawable(getContext().getResources(), backgroundBitmap);
		} else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
			backgroundDrawable = new BitmapDrawable(getContext().getResources(), styleOneBitmap);
		} else {
			backgroundDrawable = new BitmapDrawable(getContext().getResources(), styleTwoBitmap);
		}
		useBigFrame = LauncherConfig.isUseBigFrame();
		// The new-installed flag's width, used to pin that flag to the right edge of the view.
		badgeOffset = IconBitmapCache.getInstance().getNewInstalledFlag().getWidth();

		folderHelper = IconFactoryRegistry.getInstance().getFolderFactory().createFolderCallback();		
		// The first argument clears no flags and the second adds anti-aliasing and bitmap
		// filtering.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		dragDetector = new PressFeedback();
	}

	/**
	 * Lays out from the sizes in the measure specs, not from the measured dimensions.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		hitTest(w, h);
	}

	/**
	 * Chooses between the plain layout and the icon-scale layout.
	 */
	public final void hitTest(int width, int height) {
		// A continue inside do-while(false) jumps to the false condition and leaves the loop, so
		// normal mode lays out and returns here and icon-scale mode falls through.
		do {
			if (LauncherConfig.isIconScaleMode())
				continue;
			computeLayout(width, height);
			return;
		} while (false);

		// Only desktop items that the launcher scales take the resized path; the rest get the
		// plain layout.
		ItemInfo itemInfo = (ItemInfo) getTag();
		// -100: the item sits on the desktop
		if (!LauncherConfig2.getLauncher().isScaleIcon(this) || itemInfo.container != -100L) {
			computeLayout(width, height);
			return;
		}

		// From here the icon fills the cell: no big frame, and onDraw must not rescale the canvas.
		inLauncher = true;
		useBigFrame = false;
		// The shorter side drives every size, so the square icon fits in either orientation.
		boolean isLandscape = width > height;
		int size = isLandscape ? height : width;

		// Paddings grow with the cell. For example, a 96 px side with a 48 px app_icon_size gives
		// a ratio of 2, so innerPadding is 6 and folderMargin is 8.
		textDrawPadding = (int) ((float) getResources().getDimensionPixelSize(R.dimen.text_drawpadding)
				* ((float) size / (float) getResources().getDimensionPixelSize(R.dimen.app_icon_size)));
		innerPadding = (int) (3.0F * ((float) size / (float) getResources().getDimensionPixelSize(R.dimen.app_icon_size)));
		folderMargin = (int) (4.0F * ((float) size / (float) getResources().getDimensionPixelSize(R.dimen.app_icon_size)));

		// computeLayout keeps this value because it skips its size switch in icon-scale mode.
		this.iconSize = (size - this.textDrawPadding * 3);
		computeLayout(width, height);

		// Fill-cell mode draws into a size-square iconRect at the origin and indents the child
		// grid by the paddings; otherwise iconRect is the whole view inset by folderMargin.
		if (LauncherConfig2.getLauncher().isFillCell(this)) {
			this.iconRect = new Rect(0, 0, size, size);
			this.iconY = (this.textDrawPadding + this.innerPadding);
			this.iconX = (this.textDrawPadding + this.innerPadding);	
		} else{
			// Only the coordinate on the shorter axis is replaced; the other keeps the centred
			// value from computeLayout.
			computeLayout(width, height);		
			this.iconRect = new Rect(0, 0, width, height);
			this.iconRect.inset(folderMargin, folderMargin);
			if (isLandscape) {
				this.iconY = (textDrawPadding + innerPadding);
			} else {
				this.iconX = (textDrawPadding + innerPadding);
			}
		}
	}

	// -101: the folder sits in the dock
	private boolean isInDock() {
		return folderInfo != null && folderInfo.container == -101L;
	}

	/**
	 * Sets iconSize (outside icon-scale mode), textHeight, the icon and frame origins, the
	 * optional scaleFactor, the icon and frame rectangles, and the stack geometry. onDraw and
	 * getLastItemPosition read all of these.
	 */
	void computeLayout(int width, int height) {
		// In the dock the icon size follows the size-type setting: type 0 uses the normal
		// dimension, types 1 and 2 the big one, and any other value the pixel size stored in
		// settings.
		if (!LauncherConfig.isIconScaleMode()) {
			Context context = getContext();
			if (isInDock()) {
				switch (SettingsPreference.getInstance().getAppIconSizeType()) {
				case 0:
					iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
					break;
				case 1:
					iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_bigsize);
					break;
				case 2:
					iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_bigsize);
					break;
				case 3:
					iconSize = SettingsPreference.getInstance().getAppIconSizeKey();
					break;
				default:
					iconSize = SettingsPreference.getInstance().getAppIconSizeKey();
				}
			} else {
				iconSize = IconSizeHelper.getIconSize(context);
			}
		}

		// Line spacing of the title paint, raised to LauncherConfig.MIN_TEXT_HEIGHT when smaller.
		int fontMetrics = titlePaint.getFontMetricsInt(null);

		if (shouldDrawTitle()) {
			textHeight = fontMetrics < LauncherConfig.MIN_TEXT_HEIGHT ? LauncherConfig.MIN_TEXT_HEIGHT : fontMetrics;
		} else {
			textHeight = 0;
		}

		// For example, minPadding 4, iconSize 56 and textHeight 20 give fixedHeight 84; in a 100
		// px tall view iconY is then (100 - 84) / 2 = 8.
		fixedHeight = minPadding + minPadding + iconSize + textHeight;
		bigHeight = minPadding + minPadding + frameSize + textHeight;
		scaleFactor = -1;
		textX = -1;

		// If the view is narrower than icon plus padding, the shrink ratio is kept and the icon is
		// pinned at minPadding. For example, a width of 50 with iconSize 56 and minPadding 4 gives
		// 50 / 60 ≈ 0.83.
		float scaleWidth;
		if (width < iconSize + minPadding) {
			scaleWidth = 1.0f * width / (iconSize + minPadding);
			iconX = minPadding;
		} else {
			scaleWidth = 1.0f;
			iconX = (width - iconSize) / 2;
		}

		float scaleHeight;
		if (height < fixedHeight) {
			scaleHeight = 1.0f * height / fixedHeight;
			iconY = minPadding;
		} else {
			scaleHeight = 1.0f;
			iconY = (height - fixedHeight) / 2;
		}

		float frameScaleWidth;
		if (width < frameSize + minPadding) {
			frameScaleWidth = 1.0f * width / (frameSize + minPadding);
			frameX = minPadding;
		} else {
			frameScaleWidth = 1.0f;
			frameX = (width - frameSize) / 2;
		}

		float frameScaleHeight;
		if (height < bigHeight) {
			frameScaleHeight = 1.0f * height / bigHeight;
			frameY = minPadding;
		} else {
			frameScaleHeight = 1.0f;
			frameY = (height - bigHeight) / 2;
		}

		// The centre drives canvas scaling, press feedback and animation bounds; vertically it is
		// the middle of the frame or the icon.
		centerX = width / 2;
		centerY = useBigFrame ? frameY + frameSize / 2 : iconY + iconSize / 2;
		// scaleFactor is set only when the two ratios differ, and the smaller one is used so both
		// dimensions fit. In big-frame mode the icon is also re-centred inside the frame.
		if (useBigFrame) {
			if (frameScaleWidth != frameScaleHeight) {
				this.scaleFactor = frameScaleWidth < frameScaleHeight ? frameScaleWidth : frameScaleHeight;
				iconY = (frameY + (frameSize - iconSize) / 2);
				iconX = (frameX + (frameSize - iconSize) / 2);
			}
		} else if (scaleWidth != scaleHeight) {
			this.scaleFactor = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;				
		}

		// Child icons are drawn into this iconSize square after the canvas is translated to the
		// cell and scaled down.
		dstRect.top = 0;
		dstRect.left = 0;
		dstRect.bottom = iconSize;
		dstRect.right = iconSize;

		iconRect.top = iconY;
		iconRect.left = iconX;
		iconRect.bottom = iconY + iconSize;
		iconRect.right = iconX + iconSize;
		
		frameRect.top = frameY;
		frameRect.left = frameX;
		frameRect.bottom = frameY + frameSize;
		frameRect.right = frameX + frameSize;

		// Frame-to-icon ratio that stretches margins when drawing in the big frame.
		float factor = (float) frameSize / (float) iconSize;
		// Each stack step adds 0.15 of the base size: item 0 is 0.7, item 1 is 0.55 and item 2 is
		// 0.4.
		stackScaleStep = 0.14999999f;
		if (useBigFrame) {
			// The right and bottom limits subtract the smallest (0.4) and largest (0.7) stack
			// sizes so both stay inside the icon. For example, iconSize 100, margin 4, iconX and
			// iconY 10 and width 120 give stackRight 66, stackLeft 14, stackTop 14 and stackBottom
			// 36.
			stackRight = (width - frameX - androidFolderMargin * factor - frameSize * 0.4f);
			stackLeft = frameX + androidFolderMargin * factor;
			stackTop = frameY + androidFolderMargin * factor;
			stackBottom = frameY + frameSize - factor * androidFolderMargin - frameSize * 0.7f;
		} else {
			stackRight = (width - iconX - androidFolderMargin - iconSize * 0.4f);
			stackLeft = iconX + androidFolderMargin;
			stackTop = iconY + androidFolderMargin;
			stackBottom = iconY + iconSize - androidFolderMargin - iconSize * 0.7f;
		}
		stackDeltaX = (stackRight - stackLeft) / 2f;
		stackDeltaY = (stackBottom - stackTop) / 2f;
	}

	/**
	 * Draws in this order: fade animation, bounce animation, style body, edit state, new flag,
	 * count badge. Layout comes from computeLayout, which in the dock is rerun on every frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// In the dock textDrawPadding stays at zero from then on, so the title sits directly under
		// the icon.
		if (isInDock()) {
			computeLayout(getWidth(), getHeight());
			textDrawPadding = 0;
		}

		// The filter stays set for every later draw call on this canvas in this pass.
		canvas.setDrawFilter(drawFilter);

		// Scaling about (centerX, 0) keeps the content centred horizontally and anchored at the
		// top.
		if (scaleFactor != -1 && !inLauncher) {
			canvas.scale(scaleFactor, scaleFactor, centerX, 0);
		}
		
		// Press feedback scales the canvas around the icon centre.
		dragDetector.applyScale(canvas, centerX, centerY);
		// Fades last 255 ms. Fade-in grows the background drawable from 0 to 1.2 times the base
		// size while the animated title fades out; fade-out shrinks it from 1.2 to 1.0 while the
		// title fades back in.
		if (fadingIn || fadingOut) {
			// Once 255 ms have passed a fade-out simply ends; a fade-in instead keeps the
			// background at 1.2 times size (or at iconRect when filling the cell) until the drag
			// ends.
			elapsedTime = System.currentTimeMillis() - animStartTime;
			// animating
			if (elapsedTime >= 255 && fadingOut) {
				fadingOut = false;
			} else {
				if (elapsedTime >= 255) {
					if (inLauncher)
						backgroundDrawable.setBounds(iconRect);
					else if (useBigFrame) {
						float baseStep = frameSize;						
						backgroundDrawable.setBounds(DrawableUtils.getCenteredRect(centerX, centerY, baseStep * 1.2f, baseStep * 1.2f));						
					} else {
						float baseStep = iconSize;						
						backgroundDrawable.setBounds(DrawableUtils.getCenteredRect(centerX, centerY, baseStep * 1.2f, baseStep * 1.2f));						
					}		
				} else if (fadingIn) {
					// For example, at 127 ms with iconSize 80 the square is 127 × 1.2 / 255 × 80 ≈
					// 48 px, and the text alpha is 255 − 127 = 128.
					float scaleStep = elapsedTime * 1.2f / 255.0f;
					float baseStep;
					if (useBigFrame) {
						baseStep = frameSize;						
					} else {
						baseStep = iconSize;	
					}
					scaleStep *= baseStep;
					// This local alpha is separate from the field of the same name used for the
					// bitmaps.
					int alpha = (int) (255L - elapsedTime);
					float shadowStep = (float) (alpha / 255);
					Rect rect = DrawableUtils.getCenteredRect(centerX, centerY, scaleStep, scaleStep);
					if (inLauncher && rect.width() > iconRect.width()) {
						backgroundDrawable.setBounds(iconRect);
					} else {
						backgroundDrawable.setBounds(rect);
					}
					// These settings last only until drawTitleBackground, which may clear or reset
					// the shadow.
					textPaint.setAlpha(alpha);
					textPaint.setShadowLayer(shadowStep, 1f, 1f, Color.BLACK);

					if (this.shouldDrawTitle()) {
						drawTitleBackground(canvas, (int) (150 * alpha / 255.0f));
						if (useBigFrame) {
							canvas.drawText(titleText.toString(), getTitleX(), frameY + frameSize + textHeight, textPaint);
						} else {
							canvas.drawText(titleText.toString(), getTitleX(), iconY + iconSize + textDrawPadding + textHeight, textPaint);
						}
					}
					// Keeps frames coming until the time window ends.
					invalidate();
				} else if (fadingOut) {
					// For example, at 127 ms the scale is 1.2 − 127 × 0.2 / 255 ≈ 1.1 times the
					// base, and the text alpha rises to 127.
					float scaleStep = 1.2f - elapsedTime * 0.20000005f / 255.0f;
					float baseStep;
					if (useBigFrame) {
						baseStep = frameSize;
					} else {
						baseStep = iconSize;
					}
					float shadowStep = elapsedTime / 255L;
					scaleStep *= baseStep;
					Rect rect = DrawableUtils.getCenteredRect(centerX, centerY, scaleStep, scaleStep);
					if (inLauncher && rect.width() > iconRect.width()) {
						backgroundDrawable.setBounds(iconRect);
					} else {
						backgroundDrawable.setBounds(rect);
					}
					textPaint.setAlpha((int) elapsedTime);
					textPaint.setShadowLayer(shadowStep, 1f, 1f, Color.BLACK);

					if (this.shouldDrawTitle()) {
						drawTitleBackground(canvas, (int) (150 * elapsedTime / 255.0f));
						if (useBigFrame) {
							canvas.drawText(titleText.toString(), getTitleX(), frameY + frameSize + textHeight, textPaint);
						} else {
							canvas.drawText(titleText.toString(), getTitleX(), iconY + iconSize + textDrawPadding + textHeight, textPaint);
						}
					}
					invalidate();
				}
				// The OR is zero only when both scroll offsets are zero. Otherwise the canvas is
				// shifted by the scroll offset for the drawable and then shifted back, so later
				// drawing is unaffected.
				if ((getScrollX() | getScrollY()) == 0) {
					backgroundDrawable.draw(canvas);
				} else {
					canvas.translate(getScrollX(), getScrollY());
					backgroundDrawable.draw(canvas);
					canvas.translate(-getScrollX(), -getScrollY());
				}
			}
		}

		// The bounce lasts 155 ms and shrinks the background from 1.13 to 1.0 times the base size;
		// for example, at 77 ms the factor is about 1.065.
		if (bounceAnimating) {
			elapsedTime = System.currentTimeMillis() - animStartTime;
			float scaleStep = 1.13f - elapsedTime * 0.13f / 155.0f;
			// After 155 ms the flag is cleared and the drawable is drawn once more at its last
			// bounds.
			if (elapsedTime >= 155) {
				if (bounceAnimating) {
					// just finished bouncing
					bounceAnimating = false;
				} else if (inLauncher) {
					backgroundDrawable.setBounds(iconRect);
				} else if (useBigFrame) {
					float baseStep = frameSize;						
					backgroundDrawable.setBounds(DrawableUtils.getCenteredRect(centerX, centerY, baseStep * 1.2f, baseStep * 1.2f));						
				} else {
					float baseStep = iconSize;						
					backgroundDrawable.setBounds(DrawableUtils.getCenteredRect(centerX, centerY, baseStep * 1.2f, baseStep * 1.2f));						
				}
			} else {
				// Each frame in the window resizes the drawable, draws the animated title and
				// invalidates again.
				if (bounceAnimating) {
					float baseStep;
					if (useBigFrame) {
						baseStep = frameSize;						
					} else {
						baseStep = iconSize;	
					}
					scaleStep *= baseStep;
					Rect rect = DrawableUtils.getCenteredRect(centerX, centerY, scaleStep, scaleStep);
					if (inLauncher && rect.width() > iconRect.width()) {
						backgroundDrawable.setBounds(iconRect);
					} else {
						backgroundDrawable.setBounds(rect);
					}
					textPaint.setAlpha((int) elapsedTime);
					
					if (shouldDrawTitle()) {
						drawTitleBackground(canvas, (int) (150 * elapsedTime / 255.0f));
						if (useBigFrame) {
							canvas.drawText(titleText.toString(), getTitleX(), frameY + frameSize + textHeight, textPaint);
						} else {
							canvas.drawText(titleText.toString(), getTitleX(), iconY + iconSize + textDrawPadding + textHeight, textPaint);
						}
					}
					invalidate();
				}
				if ((getScrollX() | getScrollY()) == 0) {
					backgroundDrawable.draw(canvas);
				} else {
					canvas.translate(getScrollX(), getScrollY());
					backgroundDrawable.draw(canvas);
					canvas.translate(-getScrollX(), -getScrollY());
				}
			}
		}

		// An edit-mode press that has left the icon dims everything to 155. During fade-in the
		// bitmap alpha keeps the 0 set by onDragStart, so only the animated background shows.
		if (editing && pressed && !pressedInside) {
			alpha = 155;
			titlePaint.setAlpha(155);
		} else {
			if (!fadingIn) {
				alpha = 255;
			}
			titlePaint.setAlpha(255);
		}

		// 2x2 grid, used for style 0 or whenever sIconStyle is 4. The background covers the whole
		// bitmap (null source) in iconRect and is skipped during fade-out, when the animated
		// drawable stands in.
		if (SettingsPreference.getInstance().getFolderStyle() == 0 || sIconStyle == 4) {
			if (backgroundBitmap != null) {
				srcRect.top = 0;
				srcRect.left = 0;
				srcRect.bottom = backgroundBitmap.getHeight();
				srcRect.right = backgroundBitmap.getWidth();
				if (!fadingOut) {
					Paint defaultPaint = PaintCache.getAlphaPaint(alpha);
					drawBitmapWithFilter(canvas, backgroundBitmap, null, iconRect, defaultPaint);
				}
			}
			// The dock never uses big-frame geometry for the grid cells.
			float factor = (float) frameSize / iconSize;
			boolean bigFrame = isInDock() ? false : useBigFrame;
			float spacing;
			if (bigFrame) {
				spacing = (frameSize - factor * folderMargin * 2) / 2 - innerPadding * 2 * factor;
			} else {
				spacing = (iconSize - folderMargin * 2) / 2 - innerPadding * 2;
			}
			// spacing is one cell's side. For example, iconSize 80, folderMargin 4 and
			// innerPadding 3 give (80 − 8) / 2 − 6 = 30 (integer division here), so the scale is
			// 0.375 and column offsets are 7 and 43.
			float scale = spacing / this.iconSize;
			for (int i = 0; i < 4; i++) {
				// Only the first four children can show, minus any excluded or stack-offset index.
				if (i >= folderInfo.contents.size() || i == excludeIndex || (stackOffsetIndex >= 0 && i >= stackOffsetIndex))
					continue;
				float x;
				if (bigFrame) {
					x = frameX + folderMargin * factor + innerPadding * factor * (i % 2 * 2 + 1) + (i % 2) * spacing;
				} else {
					x = iconX + folderMargin + innerPadding * (i % 2 * 2 + 1) + (i % 2) * spacing;
				}
				float y;
				if (bigFrame) {
					y = frameY + folderMargin * factor + innerPadding * factor * (i / 2 * 2 + 1) + (i / 2) * spacing;
				} else {
					y = iconY + folderMargin + innerPadding * (i / 2 * 2 + 1) + (i / 2) * spacing;
				}
				canvas.save();
				canvas.translate(x, y);
				canvas.scale(scale, scale);
				// Every child is cast to ShortcutInfo, so contents must hold only shortcuts.
				ShortcutInfo item = (ShortcutInfo) folderInfo.contents.get(i);
				Bitmap bitmap = item.icon;
				// Null or recycled bitmaps are skipped, since Android throws when drawing a
				// recycled bitmap.
				if (bitmap != null && !bitmap.isRecycled()) {
					srcRect.top = 0;
					srcRect.left = 0;
					srcRect.bottom = bitmap.getHeight();
					srcRect.right = bitmap.getWidth();
					// Children share titlePaint, so a press dims them with the title.
					drawBitmapWithFilter(canvas, bitmap, srcRect, dstRect, titlePaint);
				}
				canvas.restore();
			}

			// The title is drawn after the children and before the overlay.
			drawTitle(canvas, titlePaint);

			// Encrypted folders get a mask over the frame or icon area at the current bitmap
			// alpha.
			if (folderInfo != null && folderInfo.encrypted && overlayBitmap != null) {
				srcRect.top = 0;
				srcRect.left = 0;
				srcRect.bottom = overlayBitmap.getHeight();
				srcRect.right = overlayBitmap.getWidth();
				Paint defaultPaint = PaintCache.getAlphaPaint(alpha);
				if (useBigFrame) {
					drawBitmapWithFilter(canvas, overlayBitmap, srcRect, frameRect, defaultPaint);
				} else {
					drawBitmapWithFilter(canvas, overlayBitmap, srcRect, iconRect, defaultPaint);
				}
			}
		} else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
			// Diagonal stack style. Its background uses the bitmap's full source rectangle.
			if (styleOneBitmap != null) {
				srcRect.top = 0;
				srcRect.left = 0;
				srcRect.bottom = styleOneBitmap.getHeight();
				srcRect.right = styleOneBitmap.getWidth();
				if (!fadingOut) {
					Paint defaultPaint = PaintCache.getAlphaPaint(alpha);
					drawBitmapWithFilter(canvas, styleOneBitmap, srcRect, iconRect, defaultPaint);
				}
			}
			float factor = (float) frameSize / iconSize;
			// At most three children show, drawn from the last visible index down to 0, so item 0
			// (the largest, bottom-left) ends up on top.
			int visibleCount = folderInfo.contents.size() >= 3 ? 3 : folderInfo.contents.size();
			// draw original icon style(drawer folder)
			for (int i = visibleCount - 1; i >= 0; i--) {
				if (i == excludeIndex || (stackOffsetIndex >= 0 && i >= stackOffsetIndex))
					continue;
				float x;
				float y;
				float baseSize;
				if (useBigFrame) {
					// Using the example sizes above, item 0 is 70 px at (14, 36) and item 2 is 40
					// px at (66, 14).
					baseSize = frameSize * (0.4f + stackScaleStep * (2 - i));
					x = stackRight - stackDeltaX * (2 - i);
					y = frameY + androidFolderMargin * factor + stackDeltaY * (2 - i);
				} else {
					baseSize = iconSize * (0.4f + stackScaleStep * (2 - i));
					x = stackRight - stackDeltaX * (2 - i);
					y = iconY + androidFolderMargin + stackDeltaY * (2 - i);
				}
				float finalIconSize = baseSize;
				float scale = finalIconSize / iconSize;
				canvas.save();
				canvas.translate(x, y);
				canvas.scale(scale, scale);
				ShortcutInfo item = (ShortcutInfo) folderInfo.contents.get(i);
				Bitmap bitmap = item.icon;
				if (bitmap != null && !bitmap.isRecycled()) {
					srcRect.top = 0;
					srcRect.left = 0;
					srcRect.bottom = bitmap.getHeight();
					srcRect.right = bitmap.getWidth();
					// Deeper items are more transparent: item 0 gets alpha 255, item 1 gets 217
					// and item 2 gets 180. The paint's alpha and filter are restored afterwards so
					// the title draws normally.
					int defaultAlpha = titlePaint.getAlpha();
					// Per-depth alpha replaces the press dimming for stacked children.
					titlePaint.setAlpha((int) (180 + 25 * 1.5f * (2 - i)));
					ColorFilter defaultFilter = titlePaint.getColorFilter();
					if (colorFilterEnabled) {
						titlePaint.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(
								R.color.icon_color_filter_for_drawer_folder), PorterDuff.Mode.SRC_ATOP));
					}
					canvas.drawBitmap(bitmap, srcRect, dstRect, titlePaint);
					titlePaint.setAlpha(defaultAlpha);
					titlePaint.setColorFilter(defaultFilter);
				}
				canvas.restore();
			}
			drawTitle(canvas, titlePaint);

			if (folderInfo != null && folderInfo.encrypted && styleOneOverlay != null) {
				srcRect.top = 0;
				srcRect.left = 0;
				srcRect.bottom = styleOneOverlay.getHeight();
				srcRect.right = styleOneOverlay.getWidth();
				Paint defaultPaint = PaintCache.getAlphaPaint(alpha);
				if (useBigFrame) {
					drawBitmapWithFilter(canvas, styleOneOverlay, srcRect, frameRect, defaultPaint);
				} else {
					drawBitmapWithFilter(canvas, styleOneOverlay, srcRect, iconRect, defaultPaint);
				}
			}
		} else {
			// Any other style value draws the 3x3 grid.
			drawStackedIcons(canvas);
		}

		// The parent class draws the edit-state decoration using the folder remove-button
		// drawables.
		drawIconState(canvas, R.drawable.remove_folder_normal_btn, R.drawable.remove_folder_pressed_btn);

		// The new-installed flag is right-aligned at the icon's top.
		if (showRemoveButton) {
			canvas.drawBitmap(IconBitmapCache.getInstance().getNewInstalledFlag(), getWidth() - badgeOffset, iconY, null);
		}

		// The badge number is badgeCount when positive, otherwise the number of contents; nothing
		// is drawn for zero.
		if (folderInfo != null && folderInfo.showCount){
			int badgeCount = 0;
			
			if (this.badgeCount > 0) {
				badgeCount = this.badgeCount;
			} else {
				if (folderInfo == null) {
					return;
				}
				
				badgeCount = folderInfo.contents.size();
			}
			
			if (badgeCount > 0) {
				// The badge bitmap sits at 80% of the icon width, shifted 6 dp left and up. For
				// example, a 120 px view with an 80 px icon and 6 dp = 12 px puts it at x = 20 +
				// 64 − 12 = 72.
				int spacingOffset = ScreenUtil.dipToPx(getContext(), 6);
				int metrics = badgeFontMetrics < LauncherConfig.MIN_TEXT_HEIGHT ? LauncherConfig.MIN_TEXT_HEIGHT : badgeFontMetrics;
				Bitmap tagBitmap = IconBitmapCache.getInstance().getNoticeBackground();
				float offsetX = (getWidth() - iconRect.width()) / 2 + iconRect.width() * 0.8f - spacingOffset;
				float offsetY = iconRect.top - spacingOffset;
				canvas.drawBitmap(tagBitmap, offsetX, offsetY, null);
				// The text is centred horizontally on the badge by its measured width, and its
				// baseline sits at the badge's middle plus a third of the line height.
				offsetX = (getWidth() - iconRect.width()) / 2 + iconRect.width() * 0.8f - spacingOffset + (tagBitmap.getWidth() - badgePaint.measureText(badgeCount + "")) / 2;
				offsetY = offsetY + tagBitmap.getHeight() / 2;
				offsetY = offsetY + metrics / 3;
				canvas.drawText(badgeCount + "", offsetX, offsetY, badgePaint);
			}
		}
	}
	
	/**
	 * Registration done here is undone in onDetachedFromWindow, so attach and detach must stay
	 * paired.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ThemeChangeNotifier.getInstance().addListener(this);
		// Listens for the two refresh-icon actions and the app-name refresh action.
		this.refreshReceiver = new FolderIconReceiver(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter(HiBroadcastReceiver.ACTION_REFRESH_ICON);
		intentFilter.addAction("nd.panda.action.internal.refresh.app.name");
		intentFilter.addAction(HiBroadcastReceiver.ACTION_REFRESH_ICON_2);
		getContext().registerReceiver(this.refreshReceiver, intentFilter);
		folderHelper.onIconAttached(this);
		// Children are sorted once on attach, and the helper is then asked to refresh.
		if (!sorted && folderInfo != null && folderInfo.contents.size() != 0) {
			Collections.sort(folderInfo.contents, new ItemOrderComparator());
			refreshContent();
		}
	}

	/**
	 * Reverses onAttachedToWindow: removes the theme listener, unregisters the receiver, then
	 * notifies the helper.
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeChangeNotifier.getInstance().removeListener(this);
		if (refreshReceiver != null) {
			getContext().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		folderHelper.onFolderChanged();
	}

	/**
	 * Passes this view to the helper's onIconRemoved; called after sorting and after a theme
	 * change.
	 */
	public final void refreshContent() {
		folderHelper.onIconRemoved(this);
	}

	/**
	 * Draws up to nine icons in a 3x3 grid
	 */
	private void drawStackedIcons(Canvas canvas) {
		// The 3x3 background is skipped during both bounce and fade-out.
		if (styleTwoBitmap != null) {
			srcRect.top = 0;
			srcRect.left = 0;
			srcRect.bottom = styleTwoBitmap.getHeight();
			srcRect.right = styleTwoBitmap.getWidth();
			if (!bounceAnimating && !fadingOut) {
				Paint defaultPaint = PaintCache.getAlphaPaint(alpha);
				drawBitmapWithFilter(canvas, styleTwoBitmap, null, iconRect, defaultPaint);
			}
		}
		float factor = (float) frameSize / iconSize;

		// As with the 2x2 grid, the dock never uses big-frame geometry.
		boolean bigFrame = isInDock() ? false : useBigFrame;
		float spacing;
		if (bigFrame) {
			// Integer division truncates in the plain branch. For example, iconSize 80,
			// largeSpacing 6 and smallSpacing 4 give (80 − 12) / 3 − 8 = 22 − 8 = 14.
			spacing = (frameSize - factor * largeSpacing * 2) / 3 - smallSpacing * 2 * factor;
		} else {
			spacing = (iconSize - largeSpacing * 2) / 3 - smallSpacing * 2;
		}

		float scale = spacing / iconSize;

		// The first nine children fill the grid row by row: i % 3 is the column and i / 3 is the
		// row.
		for (int i = 0; i < 9; i++) {
			if (i >= folderInfo.contents.size() || i == excludeIndex || hideIcons || (stackOffsetIndex >= 0 && i >= stackOffsetIndex))
				continue;
			float x;
			if (bigFrame) {
				x = frameX + largeSpacing * factor + smallSpacing * factor * (i % 3 * 2 + 1) + (i % 3) * spacing;
			} else {
				x = iconX + largeSpacing + smallSpacing * (i % 3 * 2 + 1) + (i % 3) * spacing;
			}
			float y;
			if (bigFrame) {
				y = frameY + largeSpacing * factor + smallSpacing * factor * (i / 3 * 2 + 1) + (i / 3) * spacing;
			} else {
				y = iconY + largeSpacing + smallSpacing * (i / 3 * 2 + 1) + (i / 3) * spacing;
			}
			canvas.save();
			// The outer columns are moved 1 dp toward the centre.
			if (i % 3 == 0) {
				x += ScreenUtil.dipToPx(getContext(), 1);
			} else if ((i + 1) % 3 == 0) {
				x -= ScreenUtil.dipToPx(getContext(), 1);
			}
			canvas.translate(x, y);
			canvas.scale(scale, scale);
			ShortcutInfo item = (ShortcutInfo) folderInfo.contents.get(i);
			Bitmap bitmap = item.icon;
			if (bitmap != null && !bitmap.isRecycled()) {
				srcRect.top = 0;
				srcRect.left = 0;
				srcRect.bottom = bitmap.getHeight();
				srcRect.right = bitmap.getWidth();
				drawBitmapWithFilter(canvas, bitmap, srcRect, dstRect, titlePaint);
			}
			canvas.restore();
		}
		// The title and encryption overlay follow the same rules as the other styles.
		drawTitle(canvas, titlePaint);
		if (folderInfo != null && folderInfo.encrypted && styleTwoOverlay != null) {
			srcRect.top = 0;
			srcRect.left = 0;
			srcRect.bottom = styleTwoOverlay.getHeight();
			srcRect.right = styleTwoOverlay.getWidth();
			Paint defaultPaint = PaintCache.getAlphaPaint(alpha);
			if (useBigFrame) {
				drawBitmapWithFilter(canvas, styleTwoOverlay, srcRect, frameRect, defaultPaint);
			} else {
				drawBitmapWithFilter(canvas, styleTwoOverlay, srcRect, iconRect, defaultPaint);
			}
		}
	}

	/**
	 * Draws the static title only when it is visible, non-empty and allowed by shouldDrawTitle;
	 * the baseline sits textHeight below the frame, or below the icon plus textDrawPadding.
	 */
	private void drawTitle(Canvas canvas, Paint paint) {
		boolean drawTitle = (textVisible && !StringUtils.isEmpty(titleText) && shouldDrawTitle()) ? true : false;
		if (drawTitle) {
			drawTitleBackground(canvas, 150);
			if (useBigFrame) {
				canvas.drawText(titleText.toString(), getTitleX(), frameY + frameSize + textHeight, paint);
			} else {
				canvas.drawText(titleText.toString(), getTitleX(), iconY + iconSize + textDrawPadding + textHeight, paint);
			}
		}
	}

	/**
	 * The caller's paint filter and alpha are saved and restored around the draw, so a shared
	 * paint such as titlePaint is left unchanged. A drag highlight replaces both the tint filter
	 * and the alpha.
	 */
	private void drawBitmapWithFilter(Canvas canvas, Bitmap bitmap, Rect src, Rect dst, Paint paint) {
		ColorFilter defaultFilter = paint.getColorFilter();
		int defaultAlpha = paint.getAlpha();

		if (colorFilterEnabled) {
			paint.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(
					R.color.icon_color_filter_for_drawer_folder), PorterDuff.Mode.SRC_ATOP));
		}

		if (dragHighlight) {
			paint.setColorFilter(PaintCache.getDragColorFilter());
			paint.setAlpha(PaintCache.getDragAlpha());
		}

		canvas.drawBitmap(bitmap, src, dst, paint);
		paint.setColorFilter(defaultFilter);
		paint.setAlpha(defaultAlpha);
	}

	/**
	 * Takes effect on the next draw, because no invalidate is called here.
	 */
	public final void setBadgeCount(int count) {
		this.badgeCount = count;
	}

	/**
	 * Must run before drawText, because it changes the shadow on both title paints.
	 */
	private void drawTitleBackground(Canvas canvas, int alpha) {
		float left = 0.0f;
		// With the background option on, a rounded rectangle is drawn behind the text and the
		// shadows are dropped; otherwise the shadows are restored.
		if (showTextBg && SettingsPreference.getInstance().isIconTitleBackground()) {
			textBgPaint.setAlpha(alpha);
			// The rectangle extends 5 dp on each side of the text, is clamped to the view, and
			// runs from 1 dp below the icon to textHeight plus 4 dp.
			left = getTitleX() - ScreenUtil.dipToPx(getContext(), 5);
			float right = textWidth > getWidth() ? (getTitleX() + getWidth()) : (getTitleX() + textWidth + ScreenUtil.dipToPx(
					getContext(), 5));
			left = left < 0 ? 0 : left;
			right = right > getWidth() ? getWidth() : right;
			float height = useBigFrame ? frameY + frameSize : iconY + iconSize + textDrawPadding;
			textBgRect.set(left, height + ScreenUtil.dipToPx(getContext(), 1), right, height + textHeight
					+ ScreenUtil.dipToPx(getContext(), 4));
			canvas.drawRoundRect(textBgRect, 8, 8, textBgPaint);
			titlePaint.clearShadowLayer();
			textPaint.clearShadowLayer();
		} else {
			titlePaint.setShadowLayer(1.0f, 1.0f, 1.0f, titleShadowColor);
			textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, titleShadowColor);
		}
	}

	/**
	 * Centres the title horizontally, clamped at 0, and returns 0 before layout gives the view a
	 * width.
	 */
	private float getTitleX() {
		if (this.getWidth() != 0) {
			this.textX = (this.getWidth() - this.textWidth) / 2;
			if (this.textX < 0.0f) {
				this.textX = 0.0f;
			}
			return this.textX;
		}
		return 0.0f;
	}

	/**
	 * Stores the full title and a version cut to fit the width. Truncation runs only once the view
	 * has a width.
	 */
	public final void setTitle(CharSequence title) {
		this.title = title;
		this.titleText = title;
		if (StringUtils.isEmpty(this.titleText)) {
			this.textWidth = 0;
		} else {
			this.textWidth = (int) this.titlePaint.measureText(this.titleText.toString());
			// i ends as the first prefix length that is too wide, and i − 1 characters are kept.
			// For example, with width 100 and 12 px characters, the 9-character prefix (108)
			// overflows, so 8 characters (96 px) remain.
			if (this.getWidth() != 0 && this.textWidth > this.getWidth()) {
				int i = 0;
				while (i < this.titleText.length()) {
					if ((int) this.titlePaint.measureText(this.titleText, 0, i) > this.getWidth()) {
						break;
					}
					i++;
				}
				// the whole text fits after all: keep it untouched
				if (i >= this.titleText.length()) {
					i = 0;
				}
				// When no shorter prefix overflowed, the full title is kept, but textWidth is
				// still capped to the view width.
				if (i != 0) {
					this.titleText = this.titleText.subSequence(0, i - 1);
				} else {
					this.titleText = title;
				}
				this.textWidth = this.getWidth();
			}
		}
	}

	/**
	 * Each added item takes cell (1,1) with span 1, and its screen field is set to the number of
	 * items before it; for example, a folder holding 3 gives screen 3. The item is persisted under
	 * the folder id before being added.
	 */
	public final void addItemToFolder(ShortcutInfo item) {
		item.cellX = 1;
		item.cellY = 1;
		item.spanX = 1;
		item.spanY = 1;
		item.screen = folderInfo.count();
		BaseLauncherModel.updateItem(launcher, item, folderInfo.id);
		folderInfo.addShortcut(item);
	}

	/**
	 * Same placement as addItemToFolder, but nothing is written to the database.
	 */
	public final void addItemLocally(ShortcutInfo item) {
		item.cellX = 1;
		item.cellY = 1;
		item.spanX = 1;
		item.spanY = 1;
		item.screen = folderInfo.count();
		folderInfo.addShortcut(item);
	}

	/**
	 * Sets the container and order index for each item; the index rises by one per item as the
	 * folder grows. All items are then inserted in one batch; a null list does nothing.
	 */
	public final void addItems(ArrayList<ShortcutInfo> items) {
		if (items != null) {
			Iterator<?> iter = items.iterator();

			while (iter.hasNext()) {
				ShortcutInfo item = (ShortcutInfo) iter.next();
				item.cellX = 1;
				item.cellY = 1;
				item.container = folderInfo.id;
				item.screen = folderInfo.count();
				folderInfo.addShortcut(item);
			}
			BaseLauncherModel.addItemsInBatch(launcher, items);
		}
	}

	/**
	 * Accepts only a ShortcutInfo that is not this folder's own info, and only while the folder is
	 * unlocked.
	 */
	public final boolean canAccept(Object item) {
		if ((item instanceof ShortcutInfo) && item != folderInfo && !folderInfo.locked) {
			return true;
		}
		return false;
	}
	
	/** An item that may go into this folder is dragged over it. */
	public final boolean isDragHighlight() {
		return dragHighlight;
	}

	/**
	 * Resets straight to the normal look with no fade-out.
	 */
	@Override
	public final void onDragCancel() {
		alpha = 255;
		textVisible = true;
		fadingIn = false;
		fadingOut = false;		
		invalidate();		
	}

	/**
	 * Invisible views ignore drags. If this folder could take the dragged item it is highlighted;
	 * otherwise it goes transparent, hides its title and starts the fade-in.
	 */
	@Override
	public final void onDragStart(DragView dragview) {
		if(getVisibility() == View.VISIBLE) {
			if(isDropTarget(dragview.getContentView())) {
				dragHighlight = true;
				invalidate();
			} else {
				alpha = 0;
				textVisible = false;
				fadingIn = true;
				fadingOut = false;
				dragview.setAnimationMode(1);
				animStartTime = System.currentTimeMillis();				
				invalidate();
			}
		}
	}
	
	/**
	 * Mirrors onDragStart: it clears the highlight, or restores alpha and title and starts the 255
	 * ms fade-out.
	 */
	@Override
	public final void onDragEnd(DragView dragview) {
		if (getVisibility() == View.VISIBLE) {
			if(isDropTarget(dragview.getContentView())) {
				dragHighlight = false;
				invalidate();
			} else {
				alpha = 255;
				textVisible = true;
				fadingIn = false;
				fadingOut = true;
				if(dragview != null) {
					dragview.setAnimationMode(0);
				}
				animStartTime = System.currentTimeMillis();
				invalidate();
			}
		}
	}
	
	/**
	 * A null view is never a target. A view tagged with a shortcut is a target only if the
	 * workspace can accept that item; any other view is one.
	 */
	private boolean isDropTarget(View view) {
		if(view != null) {
			if(view.getTag() instanceof ShortcutInfo) {
				ItemInfo item = (ItemInfo)view.getTag();
				if(!launcher.workspace.canAcceptItem(item)){
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * True from a non-target drag start until the fade-out window passes, because fadingOut is
	 * cleared only by onDraw.
	 */
	@Override
	public final boolean acceptsDrop() {
		return fadingIn || fadingOut ? true : false;
	}

	/**
	 * With two or more items nothing happens; with none the folder is removed. With one item the
	 * folder view is replaced by a shortcut view in the same place, and then the database is
	 * updated.
	 */
	public final void unwrapSingleItem() {
		int itemcount = folderInfo.count();
		if (itemcount > 1) {
			return;
		}
		if (itemcount == 0) {
			removeIfEmpty();
		} else {
			// unwrap the folder
			FolderInfo folder = folderInfo;
			// The remaining shortcut takes the folder's container, screen and cell.
			ShortcutInfo item = (ShortcutInfo) folderInfo.contents.get(0);
			item.container = folder.container;
			item.screen = folder.screen;
			item.cellX = folder.cellX;			
			item.cellY = folder.cellY;
			

			// The span comes back as a two-element array: spanX, then spanY.
			int[] span = CellMetrics.getSpan(1, 1, item);
			item.spanX = span[0];
			item.spanY = span[1];

			// In the dock the column comes from the dock layout params when present, otherwise
			// from the folder's cellX.
			if (isInDock()) {
				View page = launcher.getDockbar().getChildAt(folder.screen);
				((ViewGroup) page).removeView(this);
				int spanx = item.cellX;
				if (getLayoutParams() instanceof DockbarCellLayout.LayoutParams) {
					spanx = ((DockbarCellLayout.LayoutParams) getLayoutParams()).cellX;
				}
				launcher.getDockbar().addInDock(ShortcutViewFactory.createDockbarView(launcher, item),
						item.screen, spanx);
			} else {
				CellLayout cellLayout = launcher.workspace.getCellLayoutAt(folder.screen);
				// Without a cell layout for the screen the method returns early, before any
				// database write or helper callback.
				if (cellLayout == null)
					return;
				View view = this;
				CellLayout.LayoutParams params = (CellLayout.LayoutParams) view.getLayoutParams();
				// Below API 14, for absolutely placed or temp-cell views, the animation is cleared
				// and removal is posted to the workspace instead of done immediately.
				if ((Build.VERSION.SDK_INT < 14) && ((params.absolute) || (params.useTempCell))) {
					view.clearAnimation();
					launcher.workspace.post(new RemoveViewRunnable(this, cellLayout));
				} else {
					cellLayout.removeView(view);
				}
				// The launcher is told about the reparenting before the replacement view is added.
				LauncherConfig2.getLauncher().onItemReparented(this, item, span);
				Object itemView = ShortcutViewFactory.createWorkspaceView(launcher, item);
				launcher.workspace.addInScreen((View) itemView, item.screen,
						item.cellX, item.cellY, item.spanX, item.spanY, false, true);
			}
			// The item's new position is saved and the folder record deleted only after the views
			// are swapped.
			BaseLauncherModel.updateItemInDatabase(getContext(), item);
			BaseLauncherModel.deleteItemFromDatabase(getContext(), folder);
		}
		// Reached with zero or one item, unless the early return above was taken.
		folderHelper.onIconDetached(this);
	}

	/**
	 * Only an empty folder is removed. In the dock its page is compacted afterwards; on the
	 * workspace it is removed only if the cell layout exists. The folder record is deleted in
	 * either case.
	 */
	public final void removeIfEmpty() {
		if (folderInfo.count() == 0) {
			if (isInDock()) {
				View page = launcher.getDockbar().getChildAt(folderInfo.screen);
				((ViewGroup) page).removeView(this);
				launcher.getDockbar().compactPage(folderInfo.screen);
			} else {
				CellLayout cellLayout = launcher.workspace.getCellLayoutAt(folderInfo.screen);
				if (cellLayout != null) {
					cellLayout.removeView(this);
				}
			}
			BaseLauncherModel.deleteItemFromDatabase(getContext(), folderInfo);
		}
	}

	/**
	 * Reloads colours, bitmaps, the animation drawable and the big-frame flag, then lays out again
	 * and refreshes. Text size and typeface are left to refreshTitleStyle.
	 */
	@Override
	public final void onThemeChanged() {
		titleColor = SettingsPreference.getInstance().getAppFontColor();
		titleShadowColor = ColorUtils.invertColor(255, titleColor);
		titlePaint.setColor(titleColor);
		titlePaint.setShadowLayer(1.0f, 1.0f, 1.0f, titleShadowColor);
		overlayBitmap = IconBitmapCache.getInstance().getFolderEncryptMask();
		backgroundBitmap = IconBitmapCache.getInstance().getFolderBackground();
		styleOneBitmap = IconBitmapCache.getInstance().getAndroidFolderBackground();
		styleOneOverlay = IconBitmapCache.getInstance().getAndroidFolderEncryptMask();
		styleTwoBitmap = IconBitmapCache.getInstance().getFolderBackgroundAlt();
		styleTwoOverlay = IconBitmapCache.getInstance().getEncryptMask();
		if (SettingsPreference.getInstance().getFolderStyle() == 0) {
			backgroundDrawable = new BitmapDrawable(getContext().getResources(), backgroundBitmap);
		} else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
			backgroundDrawable = new BitmapDrawable(getContext().getResources(), styleOneBitmap);
		} else {
			backgroundDrawable = new BitmapDrawable(getContext().getResources(), styleTwoBitmap);
		}
		useBigFrame = LauncherConfig.isUseBigFrame();

		// In the dock the layout uses the LayoutParams size; elsewhere it uses the current view
		// size.
		if (isInDock()) {
			DockbarCellLayout.LayoutParams layoutParams = (DockbarCellLayout.LayoutParams) this.getLayoutParams();
			this.computeLayout(layoutParams.width, layoutParams.height);
		} else {
			this.computeLayout(this.getWidth(), this.getHeight());
		}

		this.refreshContent();
	}

	/**
	 * Turns off the title background for good, since nothing in this class turns it back on.
	 */
	public final void disableTextBackground() {
		showTextBg = false;
	}

	/**
	 * Reapplies font colour, shadow, size and typeface, then runs setTitle on the full title so
	 * the width and truncation match the new font.
	 */
	public final void refreshTitleStyle() {
		titleColor = SettingsPreference.getInstance().getAppFontColor();
		titleShadowColor = ColorUtils.invertColor(255, titleColor);
		titlePaint.setColor(titleColor);
		titlePaint.setShadowLayer(1.0f, 1.0f, 1.0f, titleShadowColor);
		titlePaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
		TypefaceUtil.applyTypeface(titlePaint);
		setTitle(title);
	}

	/**
	 * Affects backgrounds, overlays and children from the next draw on.
	 */
	public final void setColorFilterEnabled(boolean enabled) {
		colorFilterEnabled = enabled;
	}

	public final boolean isColorFilterEnabled() {
		return this.colorFilterEnabled;
	}

	/**
	 * Changing folderInfo also changes isInDock, and with it the layout and title rules.
	 */
	public final void setFolderInfo(FolderInfo folderInfo) {
		this.folderInfo = folderInfo;
	}

	public final FolderInfo getFolderInfo() {
		return folderInfo;
	}
	
	/**
	 * The press detector sees every event first; the default handling decides the return value.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		dragDetector.onTouch(this, event);
		return super.onTouchEvent(event);
	}

	/**
	 * Outside icon-scale mode, dock titles follow the dock-text setting and all others show. In
	 * icon-scale mode only desktop items (-100) consult the show-desktop-title setting, so the tag
	 * must be an ItemInfo there.
	 */
	private boolean shouldDrawTitle() {
		ItemInfo itemInfo = (ItemInfo) this.getTag();
		if (!LauncherConfig.isIconScaleMode()) {
			if (isInDock()) {
				if (LauncherConfig2.getLauncher().isDockTextShown()) {
					return true;
				}
				return false;
			}
			return true;
		}
		if (itemInfo.container != -100L) {
			return true;
		}
		if (LauncherConfig2.getLauncher().isShowDesktopTitle()) {
			return true;
		}
		return false;
	}

	public final void hideRemoveButton() {
		showRemoveButton = false;
	}

	/**
	 * Returns a copy of the frame or icon rectangle, so callers may change it. Style 2 trims 1 dp
	 * from the left and right.
	 */
	public final Rect getIconBounds() {
		if (useBigFrame) {
			Rect bounds = new Rect(frameRect);
			if (SettingsPreference.getInstance().getFolderStyle() == 2) {
				bounds.left += ScreenUtil.dipToPx(getContext(), 1);
				bounds.right -= ScreenUtil.dipToPx(getContext(), 1);
			}
			return bounds;
		} else {
			Rect bounds = new Rect(iconRect);
			if (SettingsPreference.getInstance().getFolderStyle() == 2) {
				bounds.left += ScreenUtil.dipToPx(getContext(), 1);
				bounds.right -= ScreenUtil.dipToPx(getContext(), 1);
			}
			return bounds;
		}
	}

	/**
	 * Passing -1 draws every child again.
	 */
	public final void setExcludeIndex(int index) {
		excludeIndex = index;
	}

	/**
	 * Returns {x, y, size} for the slot that shows the newest child in the current style, using
	 * the same geometry as onDraw.
	 */
	public final float[] getLastItemPosition() {
		if (SettingsPreference.getInstance().getFolderStyle() == 0) {
			float[] position = new float[3];
			position[0] = 0.0f;
			position[1] = 0.0f;
			position[2] = -1.0f;
			float f = (float) frameSize / iconSize;
			float width = 0.0f;
			if (useBigFrame) {
				width = ((frameSize - folderMargin * f * 2) / 2 - innerPadding * 2 * f);

			} else {
				width = ((iconSize - folderMargin * 2) / 2 - innerPadding * 2);
			}
			// In the 2x2 grid, 3 or 4 items point at slot size − 1 and 1 or 2 items at slot 0.
			// More than four point at a cell-sized square centred on the icon: with iconSize 80,
			// margin 4 and padding 3, x = 4 + 3 + 3 + 15 = 25, so the square spans 25 to 55 around
			// the centre at 40.
			int size = folderInfo.contents.size();
			int i;
			if (size <= 2) {
				i = 0;
			} else if (size > 4) {
				i = 0;
			} else {
				i = size - 1;
			}
			float x;
			if (useBigFrame) {
				x = frameX + folderMargin * f + innerPadding * f * (i % 2 * 2 + 1) + (i % 2) * width;

			} else {
				x = iconX + folderMargin + innerPadding * (i % 2 * 2 + 1) + (i % 2) * width;

			}
			float y;
			if (useBigFrame) {
				y = frameY + folderMargin * f + innerPadding * f * (i / 2 * 2 + 1) + (i / 2) * width;

			} else {
				y = iconY + folderMargin + innerPadding * (i / 2 * 2 + 1) + (i / 2) * width;

			}
			if (size > 4) {
				if (useBigFrame) {
					x += innerPadding * f + width / 2;

				} else {
					x += innerPadding + width / 2;
				}
				if (useBigFrame) {
					y += innerPadding * f + width / 2;

				} else {
					y += innerPadding + width / 2;
				}
			}
			position[0] = x;
			position[1] = y;
			position[2] = width;
			return position;
		}
		// In the 3x3 grid, 3 to 9 items point at slot size − 1, more than nine at the centre slot
		// 4, and fewer than three at slot 0.
		if (SettingsPreference.getInstance().getFolderStyle() == 2) {
			float[] position = new float[3];
			position[0] = 0f;
			position[1] = 0f;
			position[2] = -1f;
			float factor = (float) frameSize / iconSize;
			float spacing;
			if (useBigFrame) {
				spacing = (frameSize - factor * largeSpacing * 2) / 3 - smallSpacing * 2 * factor;
			} else {
				spacing = (iconSize - largeSpacing * 2) / 3 - smallSpacing * 2;
			}
			int size = folderInfo.contents.size();
			int i;
			if (size <= 2) {
				i = 0;
			} else if (size > 9) {
				i = 4;
			} else {
				i = size - 1;
			}
			float x;
			if (useBigFrame) {
				x = frameX + largeSpacing * factor + smallSpacing * factor * (i % 3 * 2 + 1) + (i % 3) * spacing;
			} else {
				x = iconX + largeSpacing + smallSpacing * (i % 3 * 2 + 1) + (i % 3) * spacing;
			}
			float y;
			if (useBigFrame) {
				y = frameY + largeSpacing * factor + smallSpacing * factor * (i / 3 * 2 + 1) + (i / 3) * spacing;
			} else {
				y = iconY + largeSpacing + smallSpacing * (i / 3 * 2 + 1) + (i / 3) * spacing;
			}
			position[0] = x;
			position[1] = y;
			position[2] = spacing;
			return position;
		} else {
			float[] position = new float[3];
			position[0] = 0.0f;
			position[1] = 0.0f;
			position[2] = -1.0f;
			float factor = (float) frameSize / iconSize;
			// In the stack, exactly three items point at slot 2, more than three at slot 1, and
			// fewer than three at slot 0; the size is that slot's scaled square.
			int size = folderInfo.contents.size();
			int i;
			if (size <= 2) {
				i = 0;
			} else if (size > 3) {
				i = 1;
			} else {
				i = size - 1;
			}
			float baseSize;
			float x;
			float y;
			if (useBigFrame) {
				baseSize = frameSize * (0.4f + stackScaleStep * (2 - i));
				x = stackRight - stackDeltaX * (2 - i);
				y = frameY + factor * androidFolderMargin + stackDeltaY * (2 - i);
			} else {
				baseSize = iconSize * (0.4f + stackScaleStep * (2 - i));
				x = stackRight - stackDeltaX * (2 - i);
				y = iconY + androidFolderMargin + stackDeltaY * (2 - i);

			}
			position[0] = x;
			position[1] = y;
			position[2] = baseSize;
			return position;
		}
	}

	/**
	 * Only the 3x3 layout reads this flag; the other styles ignore it.
	 */
	public final void setHideIcons(boolean hide) {
		hideIcons = hide;
	}

	public final void setNeedsRefresh() {
		needsRefresh = true;
	}
}
