/*
 * Tab strip for a ViewPager, drawn directly on a canvas. setTabTitles measures the titles, and
 * onMeasure lays them out in equal slots sized by the widest title. onDraw paints the titles, a
 * background strip, and a focused drawable that serves as the indicator. Callers move the
 * indicator by a pixel offset with scrollIndicator, then call syncSelectedIndex to select the tab
 * whose text center lies under it. A tap on an unselected tab switches the pager's page. Layout
 * and drawing do nothing with fewer than two tabs.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerTab extends View {
    public static int MODE_DEFAULT = 0;

    public static int MODE_SCROLLING = 1;

    private Context context;

    /**
     * 当前显示模式（默认、滑动中）
     */
    private int currentMode = MODE_DEFAULT;

    /**
     * 标题对象集合
     */
    private List tabList = new ArrayList();
    private Map tabTextMap = new HashMap();
    /**
     * TabHolder entries in title order. Indexes into this list are the tab indexes used by
     * selectedIndex, pressedIndex and setCurrentPage.
     */
    private List tabItems = new ArrayList();
    /**
     * Must be set before a tap lands on an unselected tab, because that tap calls setCurrentPage
     * on it.
     */
    private ViewPager viewPager;

    /**
     * 标题文字最大宽度
     */
    private float maxTextWidth = 0;
    /**
     * 指示器当前的x坐标
     */
    private int indicatorX;
    /**
     * 指示器起始位置
     */
    private int indicatorStartX;
    /**
     * 指示器的y坐标
     */
    private int indicatorY;

    /**
     * 每页滚动时tabItem的相对位置比例
     */
    private float scrollRatio;

    /**
     * 按下时的索引，-1表示未按下
     */
    private float pressedIndex = -1;

    /**
     * 选中的索引，-1表示未选中
     */
    private int selectedIndex = -1;

    /**
     * 每个tab的宽度
     */
    private int tabWidth;

    /**
     * 字体高度
     */
    private int fontHeight;
    /**
     * Both are derived in onMeasure. textBaselineY is the y passed to drawText, and icons,
     * dividers and the indicator are positioned from it.
     */
    private int halfFontHeight;
    private int textBaselineY;

    /**
     * Shared paint. Its text size decides the measured title widths, so setTextSize only affects
     * titles measured afterwards. fontHeight keeps the value computed at construction.
     */
    private Paint textPaint = new Paint();

    /**
     * 文字颜色，未选中
     */
    private int unfocusedColor;
    /**
     * 文字alpha值
     */
    int unfocusedColorAlpha;

    /**
     * 文字颜色，选中
     */
    private int focusedColor;

    /**
     * 文字alpha值
     */
    int focusedColorAlpha;

    /**
     * 分割符
     */
    private Drawable divider;

    /**
     * Tab未选中的背景
     */
    private Drawable unfocusedDrawable;

    /**
     * Tab选中的背景
     */
    private Drawable focusedDrawable;

    /**
     * 是否显示更多下拉图标
     */
    private boolean showMore;

    /**
     * 更多下拉图标
     */
    private Drawable moreDrawable;

    /**
     * Gap of 10 dp between a tab icon and its text.
     */
    private int iconMargin;

    /**
     * 标题点击弹出PopupWindow
     */
    private PopupWindow popupWindow;

    public ViewPagerTab(Context context) {
        super(context);
        initResources(context);
    }

    public ViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public ViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    /**
     * Loads colors, text size and drawables from resources. fontHeight is the paint's recommended
     * line spacing, and halfFontHeight is its integer half.
     */
    private void initResources(Context context) {
        Resources resources = context.getResources();
        focusedColor = resources
                .getColor(R.color.myphone_common_dialog_text_color);
        focusedColorAlpha = ColorUtils.invertColor(255, focusedColor);

        unfocusedColor = resources
                .getColor(R.color.myphone_common_little_text_color);
        unfocusedColorAlpha = ColorUtils.invertColor(255, unfocusedColor);

        textPaint.setAntiAlias(true);
        textPaint.setColor(unfocusedColor);
        textPaint
                .setTextSize(context.getResources().getDimensionPixelSize(
                        R.dimen.frame_viewpager_tab_textsize));
        fontHeight = textPaint.getFontMetricsInt(null);
        halfFontHeight = fontHeight / 2;

        unfocusedDrawable = context.getResources().getDrawable(
                R.drawable.myphone_common_tab_unfocused);
        focusedDrawable = context.getResources().getDrawable(
                R.drawable.myphone_common_tab_focused);
        moreDrawable = context.getResources().getDrawable(
                R.drawable.myphone_common_tab_more);
        this.context = context;
        iconMargin = ScreenUtil.dipToPx(this.context, 10);
    }

    /**
     * 设置所有tab名
     */
    public final void setTabTitles(String[] titles) {
        // Appends to any existing tabs instead of replacing them, and tracks the widest title,
        // which later sets the slot width. A null array throws.
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            tabTextMap.put(titles[i], "");

            TabHolder item = new TabHolder(this);
            item.title = titles[i];
            item.textWidth = textPaint.measureText(item.title);
            tabItems.add(item);

            if (item.textWidth > maxTextWidth) {
                maxTextWidth = item.textWidth;
            }
        }
        // Only the first call picks a default: the middle tab, rounding down. For example, 4
        // titles give index 1 and 5 give index 2.
        if (selectedIndex == -1) {
            selectedIndex = (len - 1) / 2;
        }
    }

    public final void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算每个Tab的标题与图标绘制位置
        int count = tabItems.size();
        if (count > 1) {// 只有多于一个Tab的时候才初始化计算
            int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            // The text block is 2.5 font heights tall, centered vertically. For example, with
            // fontHeight 20 in a 100 px view: specHeight 50, baseline 20 + 25 + 10 = 55, indicator
            // at 65.
            int specHeight = fontHeight * 2 + halfFontHeight;
            textBaselineY = fontHeight
                    + (viewHeight - specHeight) / 2
                    + halfFontHeight;
            indicatorY = textBaselineY + halfFontHeight;

            // edge is the spare width per tab beyond the widest title. For example, 300 px with 3
            // tabs and a widest title of 60 gives edge 40, so each slot is 100 wide.
            float edge = (viewWidth - maxTextWidth * count) / count;
            // 坐标取中点
            float startX = edge / 2;
            for (int i = 0; i < count; i++) {
                TabHolder item = (TabHolder) tabItems.get(i);
                // centerX is where drawText starts the text, since the paint keeps its default
                // left alignment. It centers each title in its slot. Continuing the example, a 40
                // px title in tab 1 gets 100 + 20 + 10 = 130, and textCenterX 150, the middle of
                // the 100..200 slot.
                item.centerX = (maxTextWidth + edge) * i + startX
                        + (maxTextWidth - item.textWidth) / 2;
                item.textCenterX = item.centerX + item.textWidth / 2;
                item.drawY = textBaselineY;
            }
            // The integer slot width, equal to maxTextWidth + edge up to rounding. So textCenterX
            // - tabWidth / 2 is a slot's left edge.
            tabWidth = viewWidth / tabItems.size();

            // indicatorStartX is tab 0's slot left edge. scrollRatio is the distance between
            // adjacent text centers divided by view width, so an offset of viewWidth pixels moves
            // the indicator one tab. In the example that is 100 / 300.
            indicatorStartX = (int) (((TabHolder) tabItems.get(0)).textCenterX - tabWidth
                    / 2);
            this.scrollRatio = (((TabHolder) tabItems.get(1)).textCenterX - ((TabHolder) tabItems
                    .get(0)).textCenterX)
                    / viewWidth;

            // 设置Tab背景的绘制区域
            unfocusedDrawable.setBounds(0, indicatorY, viewWidth, indicatorY
                    + unfocusedDrawable.getIntrinsicHeight());
            // selectedIndex must be a valid index here. setTabTitles guarantees this for the first
            // set of titles.
            indicatorX = (int) (((TabHolder) tabItems.get(selectedIndex)).textCenterX - tabWidth
                    / 2);
            focusedDrawable.setBounds(indicatorX, indicatorY, indicatorX
                    + tabWidth, indicatorY
                    + focusedDrawable.getIntrinsicHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = tabItems.size();
        if (count > 1) {// 只有多于一个Tab的时候才绘制
            for (int i = 0; i < count; i++) {
                TabHolder item = (TabHolder) tabItems.get(i);
                // 设置画笔颜色，选中或按下时取选中颜色
                if (i == selectedIndex || i == pressedIndex) {
                    textPaint.setColor(focusedColor);
                } else {
                    textPaint.setColor(unfocusedColor);
                }
                if (item.icon != null) {
                    // The icon sits left of the text start by iconMargin plus one text size. It is
                    // centered on the baseline and raised 8 px.
                    int left = (int) item.centerX - iconMargin - context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
                    int top = textBaselineY - item.icon.getIntrinsicHeight() / 2 - 8;
                    item.icon.setBounds(left, top, left + item.icon.getIntrinsicWidth(), top + item.icon.getIntrinsicHeight());
                    item.icon.draw(canvas);
                }
                canvas.drawText(item.title, item.centerX, item.drawY, textPaint);

                if (showMore && i == selectedIndex) {
                    int left = (int) item.centerX - context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
                    int top = textBaselineY - moreDrawable.getIntrinsicHeight() / 2 - 8;
                    moreDrawable.setBounds(left, top, left + moreDrawable.getIntrinsicWidth(), top + moreDrawable.getIntrinsicHeight());
                    moreDrawable.draw(canvas);
                }
            }
            // The strip is drawn before the indicator, so the focused drawable appears on top.
            unfocusedDrawable.draw(canvas);
            focusedDrawable.draw(canvas);

            // Draws one 2 dp divider on each boundary between adjacent slots. Each is one font
            // height tall and ends at the baseline.
            if (divider != null) {
                int width = ScreenUtil.dipToPx(context, 2);
                int height = fontHeight;
                int y = textBaselineY - fontHeight;
                for (int i = 0; i < count - 1; i++) {
                    int x = (i + 1) * tabWidth - width / 2;
                    divider.setBounds(x, y, x + width, y + height);
                    divider.draw(canvas);
                }
            }
        }
    }

    /**
     * 移动当前选项卡指示器
     */
    public final void scrollIndicator(int offsetPixel) {
        // The offset is scaled by scrollRatio from tab 0's position. For example, 600 px at a
        // ratio of 1/3 moves the indicator 200 px, two tabs. selectedIndex does not change until
        // syncSelectedIndex.
        indicatorX = indicatorStartX + (int) (offsetPixel * scrollRatio);
        focusedDrawable.setBounds(indicatorX, indicatorY, indicatorX
                + tabWidth, indicatorY + focusedDrawable.getIntrinsicHeight());
        invalidate();
    }

    /**
     * 根据当前指示器的位置和各个tabItem的位置调整选择的指示器index
     */
    public final void syncSelectedIndex() {
        // Picks the first tab whose text center lies inside the indicator at its vertical middle.
        // If no tab matches, the selection is left unchanged.
        Rect bounds = focusedDrawable.getBounds();
        int centerY = bounds.top + (bounds.bottom - bounds.top) / 2;

        for (int i = 0; i < tabItems.size(); i++) {
            if (bounds.contains((int) ((TabHolder) tabItems.get(i)).textCenterX,
                    centerY)) {
                selectedIndex = i;
                invalidate();
                break;
            }
        }
    }

    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the view keeps receiving the rest of a gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TabHolder pressedItem = findTabAt(event);
                if (pressedItem != null) {
                    // Only the press highlight changes here. Page changes happen on release.
                    pressedIndex = tabItems.indexOf(pressedItem);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never counts as a tap. A release outside every tab only clears the
                // highlight.
                TabHolder releasedItem = event.getAction() == MotionEvent.ACTION_UP ? findTabAt(event) : null;
                if (releasedItem != null) {
                    if (tabItems.indexOf(releasedItem) == selectedIndex) {
                        if (popupWindow != null) {
                            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_viewpager_tab_popup_bg));
                            popupWindow.setFocusable(true);
                            // Centers the popup under the indicator, clamped so its x is never
                            // below 0.
                            int x = indicatorX + tabWidth / 2 - popupWindow.getWidth() / 2;
                            x = x < 0 ? 0 : x;
                            popupWindow.showAsDropDown(this, x, getTop());
                            popupWindow.update();
                        }
                    } else {
                        // Switches the pager only. selectedIndex is not changed here.
                        viewPager.setCurrentPage(tabItems.indexOf(releasedItem));
                    }
                }
                pressedIndex = -1;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 查找指定事件是否在某个tab区域内
     *
     * @return 选中tab，没有返回null
     */
    private TabHolder findTabAt(MotionEvent event) {
        TabHolder result = null;
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        for (int i = 0; i < tabItems.size(); i++) {
            TabHolder item = (TabHolder) tabItems.get(i);
            // The hit box spans one text width on either side of the text center, from 1.5 font
            // heights above the baseline to half a font height below it. The first match wins, so
            // where boxes overlap the lower index is chosen.
            Rect rect = new Rect((int) (item.textCenterX - item.textWidth),
                    (int) (item.drawY - fontHeight - halfFontHeight),
                    (int) (item.textCenterX + item.textWidth),
                    (int) (item.drawY + halfFontHeight));
            if (rect.contains(x, y)) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * Takes effect on the indicator at the next onMeasure, which places it from selectedIndex, and
     * on text color at the next draw.
     */
    public final void selectFirst() {
        selectedIndex = 0;
    }

    /**
     * Drawn only when non-null. onDraw sets its bounds every time.
     */
    public final void setDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Its bounds are set only in onMeasure, so a drawable set after layout is unpositioned until
     * the next measure.
     */
    public final void setUnfocusedDrawable(Drawable unfocusedDrawable) {
        this.unfocusedDrawable = unfocusedDrawable;
    }

    /**
     * Its bounds are set in onMeasure and scrollIndicator. Until one of them runs, the new
     * drawable has no position.
     */
    public final void setFocusedDrawable(Drawable focusedDrawable) {
        this.focusedDrawable = focusedDrawable;
    }
}
