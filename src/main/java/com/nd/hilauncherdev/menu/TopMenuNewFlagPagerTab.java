/*
 * Tab strip that draws page titles, a track with a thumb under the current tab, optional dividers,
 * a selected marker and a new flag beside one navigation title. init loads colors, paint and
 * drawables; setTitles creates TabItems and records the widest title; onMeasure positions every
 * item, the track and the thumb from those widths; onDraw paints them. A press highlights a tab,
 * and releasing on another tab scrolls the ViewPager, while releasing on the selected one shows
 * the popup. moveIndicator and updateSelectedFromThumb keep the thumb and selectedIndex in step.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.framework.view.prompt.NewFlagPrompt;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶部菜单新标记
 */
public class TopMenuNewFlagPagerTab extends ViewPagerTab {

	public static int INDEX_FIRST = 0;
	public static int INDEX_SECOND = 1;

	/**
	 * Hit box spans centerX ± textWidth horizontally and from textY − 1.5 × textHeight to textY +
	 * 0.5 × textHeight vertically; with textHeight 20 and textY 100 that is y 70 to 110. The first
	 * item whose box contains the point wins.
	 */
	private TabItem findItemAt(MotionEvent event) {
		final int tx = Math.round(event.getX());
		final int ty = Math.round(event.getY());
		for (int i = 0; i < items.size(); i++) {
			TabItem item = (TabItem) items.get(i);
			Rect bounds = new Rect((int) (item.centerX - item.textWidth),
					(int) (item.textY - textHeight - halfTextHeight),
					(int) (item.centerX + item.textWidth),
					(int) (item.textY + halfTextHeight));
			if (bounds.contains(tx, ty)) {
				return item;
			}
		}
		return null;
	}

	private Drawable thumbDrawable;
	private Drawable trackDrawable;
	int selectedAlphaColor;
	int normalAlphaColor;
	private int selectedColor;
	private int normalColor;
	private Paint paint;
	private Drawable divider;
	private List itemList;
	private Map nameMap;
	private int baselineY;
	private int trackY;
	private int itemWidth;
	private int halfTextHeight;
	/**
	 * Only grows; every tab slot in onMeasure is laid out at this width.
	 */
	private float maxTextWidth = 0;
	private int textHeight;
	private int startX;
	private Drawable selectedMarker;
	private int indicatorX;
	private boolean showMarker;
	private float stepWidth;
	/**
	 * -1 means no tab is pressed; onTouchEvent resets it on up and cancel.
	 */
	private float pressedIndex = -1;
	private PopupWindow popupWindow;
	private List items;
	private ViewPager viewPager;
	/**
	 * -1 means not chosen yet; setTitles then picks the middle title.
	 */
	private int selectedIndex = -1;
	private Context context;
	private int iconPadding;
	private int initialIndex = INDEX_FIRST;
	private boolean showIcons = true;

	private void showPopup(TabItem item) {
		if (popupWindow != null) {
			popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.menu_popup_panel_room));
			popupWindow.setFocusable(true);
			// Centers the popup over the thumb and clamps it at the left edge: indicatorX 0,
			// itemWidth 100 and a popup width of 300 give -100, clamped to 0.
			int popX = indicatorX + itemWidth / 2 - popupWindow.getWidth() / 2;
			if (popX < 0) {
				popX = 0;
			}
			popupWindow.showAsDropDown(this, popX, getTop());
			popupWindow.update();
		}
	}

	public TopMenuNewFlagPagerTab(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TopMenuNewFlagPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopMenuNewFlagPagerTab(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 根据滑块位置更新选中的tab
	 */
	@Override
	public void updateSelectedFromThumb() {
		Rect thumb = thumbDrawable.getBounds();
		// Uses the thumb's vertical middle and selects the first item whose centerX falls inside
		// the thumb; if none does, the selection is unchanged.
		int y = thumb.top + (thumb.bottom - thumb.top) / 2;
		for (int i = 0; i < items.size(); i++) {
			TabItem item = (TabItem) items.get(i);
			if (thumb.contains((int) item.centerX, y)) {
				selectedIndex = i;
				invalidate();
				break;
			}
		}
	}

	@Override
	public void setTextSize(int textSize) {
		paint.setTextSize(textSize);
	}

	/**
	 * 分割
	 */
	@Override
	public void setDivider(Drawable divider) {
		this.divider = divider;
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setShowIcons(boolean showIcons) {
		this.showIcons = showIcons;
		invalidate();
	}

	@Override
	public void setTitles(String[] pageTitles) {
		// Titles are appended, so a second call adds more items; widths use the paint's current
		// text size, so setTextSize must come first to take effect.
		int count = pageTitles.length;
		for (int i = 0; i < count; i++) {
			nameMap.put(pageTitles[i], "");
			TabItem item = new TabItem(this);
			item.title = pageTitles[i];
			item.textWidth = paint.measureText(item.title);
			items.add(item);
			if (item.textWidth > maxTextWidth) {
				maxTextWidth = item.textWidth;
			}
		}
		if (selectedIndex == -1) {
			// Middle title by default: 2 titles give 0, 3 give 1, 4 give 1.
			selectedIndex = (count - 1) / 2;
		}
	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void moveIndicator(int pageIndex) {
		// The thumb moves by pageIndex × stepWidth from startX and keeps the item width and its
		// intrinsic height.
		indicatorX = startX + (int) (pageIndex * stepWidth);
		thumbDrawable.setBounds(indicatorX, trackY, indicatorX + itemWidth,
				trackY + thumbDrawable.getIntrinsicHeight());
		invalidate();
	}

	@Override
	public void setTrackDrawable(Drawable drawable) {
		this.trackDrawable = drawable;
	}

	@Override
	public void setSelectedIndex(int position) {
		selectedIndex = position;
	}

	@Override
	public void setThumbDrawable(Drawable drawable) {
		this.thumbDrawable = drawable;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = items.size();
		// Nothing is drawn with fewer than two titles.
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				TabItem tabItem = (TabItem) items.get(i);
				// A pressed tab is drawn in the selected color too.
				if (i == selectedIndex || i == pressedIndex) {
					paint.setColor(selectedColor);
				} else {
					paint.setColor(normalColor);
				}

				if (tabItem.icon != null) {
					// Places the icon left of the text by iconPadding plus the f5 dimension,
					// centered on the baseline and raised 8 pixels.
					int left = (int) tabItem.textX - iconPadding
							- context.getResources().getDimensionPixelSize(R.dimen.f5);
					int top = baselineY - tabItem.icon.getIntrinsicHeight()
							/ 2 - 8;
					tabItem.icon.setBounds(
							left, top, left
									+ tabItem.icon.getIntrinsicWidth(),
							top
									+ tabItem.icon.getIntrinsicHeight());

					tabItem.icon.draw(canvas);
				}

				if (showIcons) {
					String[] navs = context.getResources().getStringArray(
							R.array.topmenu_navigation);
					// The new flag belongs only to the title equal to the second
					// topmenu_navigation entry; it sits right after the text with its bottom on
					// the baseline. When showIcons is false, newFlagIcon is left as it was.
					if (navs[1].equals(tabItem.title)) {
						if (NewFlagPrompt.shouldShow()) {
							tabItem.newFlagIcon = context.getResources().getDrawable(
									R.drawable.nav_new_flag);
							BitmapFactory.decodeResource(
									context.getResources(), R.drawable.nav_new_flag);
							int top = baselineY
									- tabItem.newFlagIcon.getIntrinsicHeight();
							int left = (int) tabItem.textX
									+ (int) tabItem.textWidth;
							tabItem.newFlagIcon.setBounds(
									left, top, left
											+ tabItem.newFlagIcon
													.getIntrinsicWidth(),
									top
											+ tabItem.newFlagIcon
													.getIntrinsicHeight());
							tabItem.newFlagIcon.draw(canvas);
						} else {
							tabItem.newFlagIcon = null;
						}
					} else {
						tabItem.newFlagIcon = null;
					}
				}
				canvas.drawText(tabItem.title, tabItem.textX, tabItem.textY,
						paint);
				if (showMarker && i == selectedIndex) {
					int left = (int) tabItem.textX
							- context.getResources().getDimensionPixelSize(
									R.dimen.f5);
					int top = baselineY
							- selectedMarker
									.getIntrinsicHeight()
							/ 2 - 8;
					selectedMarker.setBounds(left,
							top,
							left + selectedMarker.getIntrinsicWidth(),
							top + selectedMarker.getIntrinsicHeight());
					selectedMarker.draw(canvas);
				}
			}
			// Track and thumb are drawn after the titles, so they paint over them.
			trackDrawable.draw(canvas);
			thumbDrawable.draw(canvas);

			// divider
			if (divider != null) {
				// One divider between each pair of tabs, centered on multiples of itemWidth: with
				// width 600 and 3 tabs, itemWidth is 200, and a 4-pixel divider starts at x 198
				// and 398.
				int dw = ScreenUtil.dipToPx(context, 2.0F);
				int dh = textHeight;
				int dy = baselineY - textHeight;
				for (int i = 0; i < count - 1; i++) {
					int dx = itemWidth * (i + 1) - dw / 2;
					divider.setBounds(dx, dy, dx + dw,
							dy + dh);
					divider.draw(canvas);
				}
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = items.size();
		if (count > 1) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Block height is 2.5 text heights, centered vertically: height 100 and textHeight 20
			// give baselineY = 25 + 20 + 10 = 55 and trackY 65.
			int h = textHeight * 2 + halfTextHeight;
			baselineY = (height - h) / 2 + textHeight + halfTextHeight;
			trackY = baselineY + halfTextHeight;

			// 左右再留与分割线相同的空
			float gapWidth = (width - maxTextWidth * count) / count;
			float offset = gapWidth / 2;
			for (int i = 0; i < count; i++) {
				TabItem item = (TabItem) items.get(i);
				item.textX = offset + (maxTextWidth + gapWidth) * i
						+ (maxTextWidth - item.textWidth) / 2;
				item.centerX = item.textX + (item.textWidth / 2);
				item.textY = baselineY;
			}

			// item宽度
			itemWidth = width / items.size();
			// With the numbers above, centerX 100 minus half of itemWidth 200 puts startX at 0.
			startX = (int) (((TabItem) items.get(0)).centerX - itemWidth / 2);
			// Reads items 0 and 1, which the count > 1 guard ensures exist.
			stepWidth = (((TabItem) items.get(1)).centerX - ((TabItem) items
					.get(0)).centerX) / width;
			trackDrawable.setBounds(0, trackY, width, trackY
					+ trackDrawable.getIntrinsicHeight());

			// selectedIndex must be a valid index here; setTitles supplies one if none was set.
			TabItem item = (TabItem) items.get(selectedIndex);
			indicatorX = (int) (item.centerX - itemWidth / 2);

			thumbDrawable.setBounds(indicatorX, trackY, indicatorX + itemWidth,
					trackY + thumbDrawable.getIntrinsicHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			TabItem item = findItemAt(event);
			if (item != null) {
				pressedIndex = items.indexOf(item);
				invalidate();
			}
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			// Cancel never triggers a tab action, but both up and cancel clear the pressed
			// highlight.
			TabItem item = action == MotionEvent.ACTION_UP ? findItemAt(event) : null;
			if (item != null) {
				if (items.indexOf(item) == selectedIndex) {
					showPopup(item);
				} else {
					viewPager.scrollToPage(items.indexOf(item));
				}
			}
			pressedIndex = -1;
			invalidate();
		}
		// Always consumes the event so the view receives the rest of the gesture.
		return true;
	}

	private void init(Context context) {
		Resources res = context.getResources();
		// 设置默认mViewPager Color值
		selectedColor = res.getColor(R.color.sw_pager_tab_selected);
		selectedAlphaColor = ColorUtils.setAlpha(255,
				selectedColor);
		normalColor = res.getColor(R.color.sw_pager_tab_normal);
		normalAlphaColor = ColorUtils.setAlpha(255,
				normalColor);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(normalColor);
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.f5));
		// Line spacing of the f5-sized font; textHeight and halfTextHeight drive the hit boxes and
		// the whole vertical layout.
		textHeight = paint.getFontMetricsInt(null);
		halfTextHeight = textHeight / 2;

		trackDrawable = context.getResources().getDrawable(
				R.drawable.sw_pager_tab_track_default);
		thumbDrawable = context.getResources().getDrawable(R.drawable.bg_room_view_icon);
		selectedMarker = context.getResources().getDrawable(
				R.drawable.topmenu_selected_marker);

		items = new ArrayList();
		itemList = new ArrayList();
		nameMap = new HashMap();
		this.context = context;
		iconPadding = ScreenUtil.dipToPx(this.context, 10f);
	}

}
