/*
 * Draws one app drawer cell: the item's icon bitmap, a centered and possibly truncated label, a
 * count badge and state overlays, with geometry computed in computeLayout on measure and layout.
 * The tabletLayout flag, fixed at construction, selects between the side-size rect and the
 * icon-size rect in layout and drawing. onDragStart and onDragEnd only set flags and a start time;
 * onDraw turns them into a 255 ms grow or shrink of the folder background, invalidating itself
 * each frame. Attaching with a ShortcutInfo tag registers a refresh receiver and loads the icon;
 * detaching unregisters it.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.CalendarBatteryIconManager;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.framework.IdleTaskFactory;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DrawableConverter;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconMetricsCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.ThemeManager;
import java.util.Locale;

/**
 * App drawer icon view that draws the icon and its label and zooms the folder
 * background while an item is dragged over it.
 */
public class AppDrawerIconMaskTextView extends EditableIconView implements DragSourceListener {
	Paint textPaint;

	private Paint iconPaint;
	private Paint badgePaint;
	int textColor;
	int shadowColor;
	Bitmap iconBitmap;
	/**
	 * -1 means no canvas scaling; computeLayout sets a ratio below 1 only when the view is short
	 * in one direction.
	 */
	private float scaleRatio = -1.0f;
	private float textX = -1.0f;
	private int textHeight;
	private int labelGap;
	private int rowHeight;
	private int totalHeight;
	private int iconSize;
	private int iconLeft;
	private int iconTop;
	private int iconSideSize;
	private int iconSideLeft;
	private int iconSideTop;
	private int iconPadding;
	private int badgeOffset;
	private CharSequence title;
	private CharSequence displayText;
	private Bitmap badgeBitmap;
	private boolean hasBadge = false;
	private int textWidth;
	private float iconCenterX;
	private float iconCenterY;
	boolean selected;
	boolean showIconMask = true;
	boolean specialMode = false;
	boolean tabletLayout = false;
	private Rect srcRect = new Rect();
	private Rect iconRect = new Rect();
	private Rect sideIconRect = new Rect();
	private Rect badgeRect = new Rect();
	private float scale = 1.0f;
	private float textOffset = 0.0f;
	private Rect badgeSideRect = new Rect();
	private int badgeCount = 0;
	boolean highlighted = false;
	private boolean zoomingIn;
	private boolean zoomingOut;
	/**
	 * Set on drag start and drag end; onDraw measures the current zoom phase from it in
	 * milliseconds.
	 */
	private long animStartTime;
	private boolean showText = true;
	private boolean clickable = true;
	private float verticalPadding = 0.0f;
	Drawable iconDrawable;
	MaskListener listener;
	/**
	 * onDraw posts a delayed refresh only while this is below 3, and resets it to 0 once a bitmap
	 * is available.
	 */
	int retryCount = 0;
	private boolean useAltIcon = false;
	private boolean forceDim = false;
	/**
	 * Bound to the looper of the thread that constructs the view; onDraw posts its retry task
	 * here.
	 */
	private Handler handler3 = new Handler();
	boolean pressed2 = false;
	private long animElapsed;
	/**
	 * Scale applied around the icon center while pressed2 is set, shrinking the cell to 90
	 * percent.
	 */
	float pressScale = 0.9f;
	ShortcutInfo itemInfo = null;

	private AppDrawerIconReceiver refreshReceiver;

	public AppDrawerIconMaskTextView(Context context) {
		super(context);
		initialize(context);
	}

	public AppDrawerIconMaskTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public AppDrawerIconMaskTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Shared by all constructors: builds the paints from the stored text color and size, reads the
	 * dimension resources, and picks the folder background and the badge bitmap. Settings are read
	 * once here, not on each draw.
	 */
	private void initialize(Context context) {
		final Resources res = context.getResources();
		textPaint = new Paint();
		iconPaint = new Paint();
		textColor = SettingsStore.getInstance().getTextColor();
		shadowColor = ColorUtils.invertColor(255, textColor);
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
		textPaint.setTextSize(SettingsStore.getInstance().getTextSize());
		TypefaceUtil.applyTypeface(textPaint);

		iconPaint.setDither(true);
		iconPaint.setAntiAlias(true);
		badgePaint = new Paint();
		badgePaint.setDither(true);
		badgePaint.setAntiAlias(true);
		badgePaint.setColor(Color.WHITE);
		badgePaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
		badgePaint.setTextSize(res.getDimensionPixelSize(R.dimen.homescreen_badge_text_size));
		iconPadding = res.getDimensionPixelSize(R.dimen.homescreen_icon_padding_top);
		labelGap = res.getDimensionPixelSize(R.dimen.homescreen_icon_label_gap);
		iconSize = res.getDimensionPixelSize(R.dimen.homescreen_icon_size);
		badgeOffset = res.getDimensionPixelSize(R.dimen.homescreen_badge_offset);
		iconSideSize = getContext().getResources().getDimensionPixelSize(R.dimen.mask_icon_text_view_icon_side_size);

		// Folder styles 0 and 1 select their own backgrounds, and any other value uses the
		// alternate one; this drawable is only drawn during the drag zoom.
		if (SettingsPreference.getInstance().getFolderStyle() == 0) {
			iconDrawable = new BitmapDrawable(res, IconBitmapCache.getInstance().getFolderBackground());
		} else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
			iconDrawable = new BitmapDrawable(res, IconBitmapCache.getInstance().getAndroidFolderBackground());
		} else {
			iconDrawable = new BitmapDrawable(res, IconBitmapCache.getInstance().getFolderBackgroundAlt());
		}

		badgeBitmap = BadgeFactory.getInstance().createBadge(res);
		// Fixed for the view's lifetime; computeLayout, onDraw and getIconRect all branch on it.
		tabletLayout = AppContextHolder.isTabletMode();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		// Layout is recomputed here from the measure spec and again in onLayout, so the rects
		// follow the final size even if it differs from the spec.
		computeLayout(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		computeLayout(right - left, bottom - top);
	}

	/** Lays out the icon and the label for the view's size. */
	final void computeLayout(int width, int height) {
		int fmi = textPaint.getFontMetricsInt(null);
		// textHeight is the font's recommended line spacing, raised to
		// AppContextHolder.minTextHeight when it is smaller.
		textHeight = fmi < AppContextHolder.minTextHeight ? AppContextHolder.minTextHeight : fmi;
		// rowHeight is the phone content height and totalHeight the tablet one; both count padding
		// above and below the icon and one text line.
		rowHeight = iconPadding + iconSize + iconPadding + textHeight;
		totalHeight = iconSideSize + iconPadding + iconPadding + textHeight;
		scaleRatio = -1.0f;
		textX = -1.0f;
		float wr = 1.0f;
		float hr = 1.0f;
		float swr = 1.0f;
		float shr = 1.0f;
		// When the width can't fit the icon plus one padding, the shrink ratio is recorded and the
		// icon is pinned at the padding; otherwise it is centered. Example: with padding 6 and
		// icon 48, width 60 gives iconLeft 6, while width 45 gives wr = 45/54 ≈ 0.83.
		if (width < iconSize + iconPadding) {
			wr = width * 1.0f / (iconSize + iconPadding);
			iconLeft = iconPadding;
		} else {
			iconLeft = (width - iconSize) / 2;
		}

		// The same rule applies vertically against rowHeight, pinning the icon at the top padding
		// when the height is short.
		if (height < rowHeight) {
			hr = height * 1.0f / rowHeight;
			iconTop = iconPadding;
		} else {
			iconTop = (height - rowHeight) / 2;
		}

		if (width < iconSideSize + iconPadding) {
			swr = width * 1.0f / (iconSideSize + iconPadding);
			iconSideLeft = iconPadding;
		} else {
			iconSideLeft = (width - iconSideSize) / 2;
		}


		if (height < totalHeight) {
			shr = height * 1.0f / totalHeight;
			iconSideTop = iconPadding;
		} else {
			iconSideTop = (height - totalHeight) / 2;
		}


		// This center is the pivot for the press shrink and for the zoomed folder background.
		iconCenterX = width / 2;
		iconCenterY = tabletLayout ? iconSideTop + iconSideSize / 2 : iconTop + iconSize / 2;

		// When the two ratios differ, scaleRatio takes the smaller one; in the tablet case the
		// icon-size rect is also recentered inside the side rect.
		if (tabletLayout) {
			if (swr != shr) {
				scaleRatio = swr < shr ? swr : shr;
				iconTop = (iconSideTop + (iconSideSize - iconSize) / 2);
				iconLeft = (iconSideLeft + (iconSideSize - iconSize) / 2);
			}
		} else {
			if (wr != hr) {
				scaleRatio = wr < hr ? wr : hr;
			}
		}


		iconRect.top = iconTop;
		iconRect.left = iconLeft;
		iconRect.bottom = iconTop + iconSize;
		iconRect.right = iconLeft + iconSize;

		sideIconRect.top = iconSideTop;
		sideIconRect.left = iconSideLeft;
		sideIconRect.bottom = iconSideTop + iconSideSize;
		sideIconRect.right = iconSideLeft + iconSideSize;

		badgeRect = IconMetricsCache.inflateRectHeight(sideIconRect);
		badgeSideRect = IconMetricsCache.inflateRectWidth(sideIconRect);

		if (!tabletLayout) {
			// Extra height is split above and below icon plus two text lines and clamped at 0.
			// The whole rect moves down, so the rect keeps its size.
			verticalPadding = (height - (iconTop + iconSize + labelGap + textHeight * 2)) / 2.0f;
			verticalPadding = verticalPadding < 0.0f ? 0.0f : verticalPadding;
			iconRect.top += (int) verticalPadding;
			iconRect.bottom += (int) verticalPadding;
		} else {
			// Tablet extra space is measured against the side icon and two text lines, and is
			// again clamped at 0.
			verticalPadding = (height - (iconSideTop + iconSideSize + textHeight * 2)) / 2.0f;
			verticalPadding = verticalPadding < 0.0f ? 0.0f : verticalPadding;
			sideIconRect.top += (int) verticalPadding;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a bitmap nothing is drawn, and a refresh is retried after 500 ms while
		// retryCount is below 3.
		if (iconBitmap == null) {
			if (retryCount < 3) {
				handler3.postDelayed(new AppDrawerIconRefreshTask(this), 500);
			}
			return;
		}
		retryCount = 0;
		// Turns on anti-aliasing and bitmap filtering for everything drawn after this, including
		// the scaled bitmaps.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// The shrink pivots on the top center, so a cell that is too small keeps its content at
		// the top edge.
		if (scaleRatio != -1.0f) {
			canvas.scale(scaleRatio, scaleRatio, iconCenterX, 0.0f);
		}
		if (pressed2) {
			// The press shrink is applied while the flag is set; touch up or cancel clears it.
			canvas.scale(pressScale, pressScale, iconCenterX, iconCenterY);
		}
		// Icon and label are dimmed to alpha 155 when the item is dragged outside while editing,
		// or when dimming is forced; during zoom-in the alpha 55 set by onDragStart is kept.
		if ((editing && pressed && !pressedInside) || forceDim) {
			iconPaint.setAlpha(155);
			textPaint.setAlpha(155);
		} else if (!zoomingIn) {
			iconPaint.setAlpha(255);
			textPaint.setAlpha(255);
		}

		zoomAnimation:
		if ((zoomingIn || zoomingOut)) {
			Rect r;
			// animElapsed is milliseconds since the phase started; the phase lasts 255 ms, so
			// elapsed time maps one to one onto an alpha value.
			animElapsed = (System.currentTimeMillis() - animStartTime);
			// Past 255 ms a zoom-out ends, while a finished zoom-in holds the background at 1.15
			// times the icon size and stops invalidating.
			if (animElapsed >= 255) {
				if (zoomingOut) {
					showText = true;
					zoomingOut = false;
					// a finished zoom-out no longer draws the folder background
					break zoomAnimation;
				} else {
					if (tabletLayout) {
						iconDrawable.setBounds(BitmapUtils.centeredRect(iconCenterX, iconCenterY,
								iconSideSize * 1.15f, iconSideSize * 1.15f));
					} else {
						iconDrawable.setBounds(BitmapUtils.centeredRect(iconCenterX, iconCenterY,
								iconSize * 1.15f, iconSize * 1.15f));
					}
				}
			} else if (zoomingIn) {
				// Zoom-in grows the background from 0 to 1.15 times the icon size while the label
				// fades out. Example: icon 48 at 127 ms gives zf ≈ 0.573, a side of about 27.5 px,
				// and label alpha 128.
				float zf = 1.15f * animElapsed / 255;
				float s;

				if (tabletLayout) {
					s = zf * iconSideSize;
				} else {
					s = zf * iconSize;
				}

				int textAlpha = (int) (255 - animElapsed);
				float shadowIntensity = textAlpha / 255;

				r = BitmapUtils.centeredRect(iconCenterX, iconCenterY, s, s);
				iconDrawable.setBounds(r);


				badgePaint.setAlpha(textAlpha);
				badgePaint.setShadowLayer(shadowIntensity, 1.0f, 1.0f, Color.BLACK);

				if (tabletLayout) {
					// The fading label is drawn with badgePaint at the same baseline that
					// textPaint uses below.
					canvas.drawText(displayText.toString(), getTextX(), iconSideTop + iconSideSize + textHeight, badgePaint);
				} else {
					canvas.drawText(displayText.toString(), getTextX(), iconTop + iconSize + labelGap + textHeight, badgePaint);
				}
				// Requesting another frame keeps the animation running until 255 ms have passed.
				invalidate();
			} else if (zoomingOut) {
				// Zoom-out mirrors zoom-in: the side shrinks from 1.15 times the icon size to 0,
				// and the label alpha rises with the elapsed time.
				float zf = 1.15f - (1.15f * animElapsed) / 255;
				float s;

				if (tabletLayout) {
					s = zf * iconSideSize;
				} else {
					s = zf * iconSize;
				}

				float shadowIntensity = animElapsed / 255L;
				r = BitmapUtils.centeredRect(iconCenterX, iconCenterY, s, s);
				iconDrawable.setBounds(r);

				badgePaint.setAlpha((int) animElapsed);
				badgePaint.setShadowLayer(shadowIntensity, 1.0f, 1.0f, Color.BLACK);

				if (tabletLayout) {
					canvas.drawText(displayText.toString(), getTextX(), iconSideTop + iconSideSize + textHeight, badgePaint);
				} else {
					canvas.drawText(displayText.toString(), getTextX(), iconTop + iconSize + labelGap + textHeight, badgePaint);
				}
				invalidate();
			}

			// When the view is scrolled, the canvas is shifted by the scroll offset for this draw
			// and shifted back, so the icon below is drawn unshifted.
			if ((getScrollX() | getScrollY()) == 0) {
				iconDrawable.draw(canvas);
			} else {
				canvas.translate(getScrollX(), getScrollY());
				iconDrawable.draw(canvas);
				canvas.translate(-getScrollX(), -getScrollY());
			}
		}

		// The whole bitmap is scaled into the rect for the current layout.
		if (iconBitmap != null) {
			srcRect.top = 0;
			srcRect.left = 0;
			srcRect.bottom = iconBitmap.getHeight();
			srcRect.right = iconBitmap.getWidth();
			if (tabletLayout) {
				canvas.drawBitmap(iconBitmap, srcRect, sideIconRect, iconPaint);
			} else {
				canvas.drawBitmap(iconBitmap, srcRect, iconRect, iconPaint);
			}
		}

		// showText is false from drag start until the zoom-out completes or the drag is cancelled.
		if (showText) {


			if (!StringUtils.isEmpty(displayText)) {
				// The baseline sits one text height below the icon, plus the label gap on phones.
				if (tabletLayout) {
					canvas.drawText(displayText.toString(), getTextX(),
							iconSideTop + iconSideSize + textHeight, textPaint);
				} else {
					canvas.drawText(displayText.toString(), getTextX(),
							iconTop + iconSize + labelGap + textHeight, textPaint);
				}

			}
		}

		// The badge bitmap sits at the top right of the view, with the count drawn over it and
		// centered horizontally on the bitmap.
		if (badgeCount != 0) {
			canvas.drawBitmap(badgeBitmap, getWidth() - badgeBitmap.getWidth(),
					iconTop, null);
			Paint paint = new Paint();
			paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.desktop_badge_text_size));
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			canvas.drawText(String.valueOf(badgeCount), getWidth() - badgeBitmap.getWidth() + (badgeBitmap.getWidth() - paint.measureText(String.valueOf(badgeCount))) / 2, iconTop + badgeBitmap.getHeight() / 2 + textHeight / 3, paint);
		}

		drawNewInstalledFlag(canvas);
		drawNewLabel(canvas);

		// useAltIcon switches from the lock and new state overlays to the focus background.
		if (useAltIcon) {

			drawFocusBackground(canvas, iconPaint);
		} else {
			drawIconState(canvas, R.drawable.state_lock, R.drawable.state_new);
		}
	}

	/**
	 * Centers the label using textWidth and clamps at 0, so a label as wide as the view, as
	 * setTitle leaves a truncated one, starts at the left edge. Example: width 80 and textWidth 50
	 * give 15. A zero width returns 0.
	 */
	private float getTextX() {
		if (getWidth() == 0) return 0.0f;
		textX = (getWidth() - textWidth) / 2;
		if (textX < 0.0f) {
			textX = 0.0f;
		}
		return textX;
	}

	/**
	 * No invalidate is issued here, so the new bitmap shows on the next redraw; a null bitmap
	 * makes onDraw skip drawing and retry.
	 */
	public final void setIconBitmap(Bitmap icon) {
		this.iconBitmap = icon;
	}

	public final CharSequence getTitle() {
		return title;
	}

	/**
	 * Measures the title and, when the view already has a width that the title exceeds, keeps the
	 * longest prefix that fits and sets textWidth to the view width. Example: if the first 8
	 * characters measure wider than the view but 7 do not, displayText becomes those 7. Before the
	 * view has a width, the full title is kept.
	 */
	public final void setTitle(CharSequence theTitle) {
		title = theTitle;
		displayText = theTitle;
		if (StringUtils.isEmpty(theTitle)) {
			textWidth = 0;
			return;
		} else {
			textWidth = (int) textPaint.measureText(theTitle.toString());
			if (getWidth() != 0 && textWidth > getWidth()) {
				int index = 0;
				for (index = 0; index < theTitle.length(); index++) {
					int width = (int) textPaint.measureText(theTitle, 0, index);
					if (width > getWidth()) {
						break;
					}
				}
				// If no shorter prefix overflows, the scan runs to the end, index is reset to 0
				// and the whole title is kept, still with textWidth equal to the view width.
				if (index >= theTitle.length()) {
					index = 0;
				}
				if (index != 0) {
					index -= 1;
					displayText = theTitle.subSequence(0, index);
				} else {
					displayText = theTitle;
				}
				textWidth = getWidth();
				return;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Object tag = getTag();
		if (tag == null) {
			return;
		}
		if (tag instanceof ShortcutInfo) {
			if (((ShortcutInfo) tag).componentName == null) {
				disabled = false;
			} else {
				disabled = (AppContextHolder.launcherPackageName.equals(((ShortcutInfo) tag).componentName.getPackageName()));
			}

			Object tag1 = getTag();
			if (tag1 == null) {
				itemInfo = null;
			} else if (!(tag1 instanceof ShortcutInfo)) {
				itemInfo = null;
			} else {
				itemInfo = (ShortcutInfo) tag1;
			}
		} else {
			return;
		}

		if (tag != null && tag instanceof ShortcutInfo) {
			if (((ShortcutInfo) tag).itemType == 2012 || ((ShortcutInfo) tag).itemType == 2015) {
				hasBadge = true;
			} else if (CalendarBatteryIconManager.getInstance().isManagedItem((ShortcutInfo) tag)) {
				hasBadge = true;
			}
		} else {
			hasBadge = false;
		}

		specialMode = SettingsStore.getInstance().isTabletIconsEnabled();


		refreshReceiver = new AppDrawerIconReceiver(this);
		IntentFilter refreshFilter = new IntentFilter(HiBroadcastReceiver.ACTION_ICON_REFRESH);
		refreshFilter.addAction("nd.panda.action.internal.refresh.app.name");
		refreshFilter.addAction(HiBroadcastReceiver.ACTION_APP_NAME_REFRESH);
		if (CalendarBatteryIconManager.getInstance().isManagedItem(itemInfo))
			refreshFilter.addAction(HiBroadcastReceiver.ACTION_CALENDAR_REFRESH);
		// A new receiver is registered on each attach and released in onDetachedFromWindow.
		getContext().registerReceiver(refreshReceiver, refreshFilter);
		reloadIcon();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Nulling the field after unregistering prevents a second unregister, which Android
		// rejects with an IllegalArgumentException.
		if (refreshReceiver != null) {
			getContext().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}

	}

	/**
	 * Chooses the icon source by item type and copies the result into iconBitmap. Some branches
	 * leave iconBitmap as it was: hidden privacy entries, already loaded items and the
	 * asynchronous load. Items without an intent are skipped.
	 */
	public final void reloadIcon() {
		Object tag = getTag();
		if (tag != null && (tag instanceof ShortcutInfo)) {
			ShortcutInfo item = (ShortcutInfo) tag;
			if (item.intent == null)
				return;
			if (item.itemType == 2012) {
				if (MyPhoneShortcuts.isBatteryEntry(item)) {
					// Battery entries look up a fixed theme key; without a themed icon they fall
					// back to the icon cache and show the mask, and with one they hide it.
					Drawable drawable = ThemeManager.getInstance().getThemeResources().getIconProvider().findIconDrawable("com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity", false);
					if (drawable == null) {
						showIconMask = true;
						item.iconMissing = true;
						item.icon = AppContextHolder.getIconCache().getIcon(itemInfo.intent);
						iconBitmap = item.icon;
					} else {
						showIconMask = false;
						item.iconMissing = false;
						item.icon = BitmapUtils.fromDrawable(drawable);
						iconBitmap = item.icon;
					}
				} else if (MyPhoneShortcuts.isPrivacyZoneHidden(item)) {
					// Hidden privacy entries get no icon and an empty title, and iconBitmap is
					// left unchanged.
					item.icon = null;
					item.title = "";
				} else {
					if (!item.iconLoaded && item.componentName != null) {
						String className = item.componentName.getClassName();
						if (item.title.equals(getResources().getString(R.string.my_phone_app_store))) {
							//软件商城的图标名特殊，单独对待
							item.icon = IconLoader.loadIcon(item, "myphone_app_store");
						} else if (item.title.equals(getResources().getString(R.string.google_market))) {
							item.icon = IconLoader.loadIcon(item, "app_market_app_icon_play");
						} else {
							// Other entries use the component class name as the key, lowercased
							// with dots replaced by underscores; for example,
							// com.example.MainActivity becomes com_example_mainactivity.
							item.icon = IconLoader.loadIcon(item, className.toLowerCase(Locale.ENGLISH).replaceAll("\\.", "_"));
						}

						iconBitmap = item.icon;
					}

					// The mask is shown only for unloaded items whose theme icon was missing, as
					// recorded by IconLoader.
					showIconMask = (!item.iconLoaded && item.iconMissing);
				}
			} else if (item.itemType == 2016) {
				Bitmap bitmap = null;
				try {
					// Only the theme shop component gets a themed icon; a parse error is printed
					// and handled like no match.
					if (item.intent.getComponent().equals(Intent.parseUri(MyPhoneShortcuts.themeShopIntent, 0).getComponent())) {
						bitmap = IconLoader.loadIcon(item, "com_nd_android_pandahome2_manage_shop_themeshopmainactivity");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The fallback takes the item's icon resource, looked up by name with no default
				// type or package, so the name must be fully qualified; the bitmap is then masked.
				if (bitmap == null) {
					bitmap = BitmapUtils.applyIconMask(((BitmapDrawable) getResources().getDrawable(getResources().
									getIdentifier(item.iconResource.resourceName, null, null))).getBitmap(),
							AppContextHolder.getAppContext());
				}
				item.icon = bitmap;
				iconBitmap = item.icon;
			} else if (!item.iconLoaded) {
				// Open-drawer items other than type 2015 use the theme's tray expand drawable
				// directly.
				if (item.intent.getAction() != null && item.intent.getAction().equals(LauncherActions.openDrawer)
						&& item.itemType != 2015) {
					iconBitmap = DrawableConverter.drawableToBitmap(ThemeManager.getInstance().loadDrawable("pandahome_style_icon_tray_expand")
							, getContext());
				} else {
					// Everything else is queued on a serial executor, with the item, this thread's
					// message queue and an IconLoadCallback bound to this view.
					ExecutorPools.executeSerialSecond(IdleTaskFactory.createSingleLoader(getContext(), Looper.myQueue(), item, new IconLoadCallback(this, item)));
				}
			}
		}
	}

	public final void setUseAltIcon(boolean b) {
		useAltIcon = b;
	}

	/** Shows or hides the icon's mask, e.g. while the icon is drawn in a drag stack. */
	public final void setMaskVisible(boolean visible) {
		showIconMask = visible;
		invalidate();
	}

	/**
	 * Takes effect on the next draw, which dims icon and label to alpha 155; no invalidate is
	 * issued here.
	 */
	public final void setForceDim(boolean b) {
		forceDim = b;
	}

	@Override
	public final void onDragCancel() {
		iconPaint.setAlpha(255);
		showText = true;
		zoomingIn = false;
		zoomingOut = false;
	}

	@Override
	public final void onDragStart(DragView dragView) {
		if (getVisibility() != View.VISIBLE || !clickable)
			return;


		iconPaint.setAlpha(55);
		showText = false;
		zoomingIn = true;
		zoomingOut = false;
		dragView.setAnimationMode(1);
		animStartTime = System.currentTimeMillis();


		invalidate();
	}

	@Override
	public final void onDragEnd(DragView dragView) {
		if (getVisibility() != View.VISIBLE || !clickable)
			return;
		iconPaint.setAlpha(255);
		zoomingIn = false;
		zoomingOut = true;
		dragView.setAnimationMode(0);
		animStartTime = System.currentTimeMillis();
		invalidate();
	}

	public final void setListener(MaskListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean acceptsDrop() {
		return (zoomingIn || zoomingOut);
	}

	public final void setHighlighted(boolean h) {
		highlighted = h;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed2 = true;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				pressed2 = false;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				pressed2 = false;
				invalidate();
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Returns the rect object itself, so callers see later layout changes, and any change they
	 * make affects drawing.
	 */
	public final Rect getIconRect() {
		return tabletLayout ? sideIconRect : iconRect;
	}

	/**
	 * The returned paint is the one onDraw uses for the label, so changes to it alter the label.
	 */
	public final Paint getTextPaint() {
		return textPaint;
	}
}
