/*
 * Draws a row of tab titles over a sliding indicator, and maps pager scrolling and taps onto it.
 * onMeasure splits the width into equal slots for at most maxVisibleTabs tabs, caches each tab's
 * slot positions in its TabHolder, and places the indicator under the selected tab. onDraw then
 * draws the indicator, a pressed highlight and each title one character at a time, colouring the
 * characters the indicator covers. scrollIndicator moves the indicator and the strip offset from a
 * page scroll distance, and syncSelectedIndex picks the tab under the indicator and reports it.
 * Tabs should be added before the first measure that sees tabs, because the initial strip offset
 * is computed only then.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.view.commonview.OnTabSelectListener;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPhoneViewPagerTab extends View {

    private MyPhoneViewPager viewPager;
    private Drawable moreDrawable;
    private PopupWindow popupWindow;
    private int horizontalPadding;
    private int iconPadding;
    private int tabHeight;
    private OnTabSelectListener tabSelectListener;
    private Context context;
    // 字符颜色
    private int titleColor;
    private int textColor;
    int titleColorAlpha;
    int textColorAlpha;
    // 正常状态paint
    private TextPaint normalPaint = new TextPaint();
    // 选中状态paint
    private TextPaint selectedPaint = new TextPaint();
    // tab点击状态
    private int mode = STATE_IDLE;
    public static int STATE_IDLE = 0;
    public static int STATE_PRESSED = 1;
    // 一些Drawable对象
    private Drawable selectedBgDrawable;
    private Drawable bottomDrawable;
    private Drawable scrollTipDrawable;
    private Drawable splitDrawable;
    private Drawable indicatorDrawable;
    /**
     * Index of the tab under a finger-down, or -1 when none; stored as a float but always set from
     * an int index and cast back to int where it is used.
     */
    private float pressedIndex = -1;
    /**
     * Starts at 0; addTabs replaces it with the middle tab only when it has been set to -1, and
     * onMeasure reads tabs.get(selectedIndex), so it must name an existing tab by then.
     */
    private int selectedIndex = 0;
    private boolean showMoreIcon = false;
    // 最大tab显示数量
    private int maxVisibleTabs = 5;
    /**
     * Width of one tab slot: the measured width divided by the number of visible tabs.
     */
    private int tabWidth;
    /**
     * Width of the whole strip if every tab were laid out, which can exceed the view width when
     * there are more tabs than maxVisibleTabs.
     */
    private int totalWidth;
    /**
     * Baseline y of every title.
     */
    private int textY;
    /**
     * Top of the scroll tip; the indicator ends a tip height below it.
     */
    private int iconY;
    private int textHeight;
    private int halfTextHeight;
    /**
     * tabWidth divided by the view width, used to turn a pager scroll distance into indicator
     * movement.
     */
    private float scaleRatio;
    private int indicatorX;
    private int indicatorWidth;
    /**
     * Horizontal shift of the whole strip, added to every tab x when drawing, hit-testing and
     * syncing the selection.
     */
    private int scrollOffset;
    private Map titleMap = new HashMap();
    private List tabs;
    /**
     * Set on the first measure that sees tabs, so the initial shift toward the selected tab is
     * applied once.
     */
    private boolean layoutDone = false;


    /**
     * textHeight comes from the normal paint's font metrics (its recommended line spacing), so the
     * baseline and hit areas follow the normal text size even though selected text uses a separate
     * size.
     */
    private void init(Context context) {
        Resources resources = context.getResources();
        this.titleColor = resources.getColor(R.color.common_title_little_text_color);
        this.titleColorAlpha = ColorUtils.invertColor(255, this.titleColor);
        this.textColor = resources.getColor(R.color.common_little_text_color);
        this.textColorAlpha = ColorUtils.invertColor(255, this.textColor);
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setColor(this.textColor);
        this.normalPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
        this.textHeight = this.normalPaint.getFontMetricsInt(null);
        this.halfTextHeight = (this.textHeight / 2);
        this.selectedPaint.setAntiAlias(true);
        this.selectedPaint.setColor(this.titleColor);
        this.selectedPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_selected_textsize));
        this.bottomDrawable = context.getResources().getDrawable(R.drawable.tab_bottom);
        this.scrollTipDrawable = context.getResources().getDrawable(R.drawable.tab_scroll_tip);
        this.moreDrawable = context.getResources().getDrawable(R.drawable.myphone_common_tab_more);
        this.splitDrawable = context.getResources().getDrawable(R.drawable.tab_split);
        this.context = context;
        this.horizontalPadding = ScreenUtil.dipToPx(this.context, 10.0F);
        this.tabHeight = ScreenUtil.dipToPx(this.context, 32.0F);
        setBackgroundResource(R.drawable.common_title_bg);
        this.indicatorDrawable = context.getResources().getDrawable(R.drawable.tab_bottom);
        this.selectedBgDrawable = context.getResources().getDrawable(R.drawable.tab_selected_bg);
        this.iconPadding = ScreenUtil.dipToPx(this.context, 4.0F);
    }

    public final void useSecondTitleBackground() {
        setBackgroundResource(R.drawable.common_title_second_bg);
    }

    public final int getRepeatBackgroundHeight() {
        return getResources().getDrawable(R.drawable.common_title_repeat_bg).getIntrinsicHeight();
    }

    /**
     * An index at or past the end is ignored; a negative index makes tabs.get throw.
     */
    public final void setTabIcon(int index, Drawable d) {
        if (index < this.tabs.size()) {
            ((TabHolder) this.tabs.get(index)).icon = d;
            invalidate();
        }
    }

    /**
     * Same bounds rule as setTabIcon: indexes at or past the end are ignored.
     */
    public final void clearTabIcon(int index) {
        if (index < this.tabs.size()) {
            ((TabHolder) this.tabs.get(index)).icon = null;
            invalidate();
        }
    }

    /**
     * Appends one TabHolder per title and never replaces existing tabs; textWidth keeps the
     * measured title width for centring, while drawY is overwritten with the slot width by
     * onMeasure.
     */
    public void addTabs(String[] titles) {
        int j = titles.length;
        for (int i = 0; i < j; i++) {
            this.titleMap.put(titles[i], "");
            TabHolder tab = new TabHolder(MyPhoneViewPagerTab.this);
            tab.title = titles[i];
            tab.textWidth = this.normalPaint.measureText(tab.title);
            tab.drawY = this.normalPaint.measureText(tab.title);
            this.tabs.add(tab);
        }
        // With five titles the middle tab is chosen, (5 - 1) / 2 = 2; with four, 1.
        if (this.selectedIndex == -1) {
            this.selectedIndex = ((j - 1) / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int i = this.tabs.size();
        if (i > 0) {
            // With 7 tabs on a 1080 px wide view, k = 5, tabWidth = 216 and totalWidth = 1512.
            int k = Math.min(i, this.maxVisibleTabs);
            int m = View.MeasureSpec.getSize(widthMeasureSpec);
            this.tabWidth = (m / k);
            this.totalWidth = (i * this.tabWidth);
            if (!this.layoutDone) {
                this.layoutDone = true;
                // A selected tab past the last visible slot is shifted into that slot:
                // selectedIndex 6 with tabWidth 216 gives scrollOffset (4 - 6) * 216 = -432.
                if (this.selectedIndex > this.maxVisibleTabs - 1) {
                    this.scrollOffset = ((this.maxVisibleTabs - 1 - this.selectedIndex) * this.tabWidth);
                }
            }
            int n = View.MeasureSpec.getSize(heightMeasureSpec);
            // Centres a band two and a half text heights tall and puts the baseline one and a half
            // heights into it: height 96 and textHeight 30 give 45 + (96 - 75) / 2 = 55, and iconY
            // 70.
            this.textY = (this.textHeight + this.halfTextHeight + (n - (2 * this.textHeight + this.halfTextHeight)) / 2);
            this.iconY = (this.textY + this.halfTextHeight);
            // Because tabWidth is m / k in integer division, m - k * tabWidth is less than k, so
            // this leftover per slot is 0.
            float f2 = (m - k * this.tabWidth) / k;
            float f1 = 0.0F;
            // Fills every tab's cached positions; once past the last tab it places the indicator
            // and tip under the selected tab and leaves the loop.
            for (int i1 = 0; ; i1++) {
                if (i1 >= i) {
                    this.indicatorWidth = this.tabWidth;
                    this.scaleRatio = ((float) this.tabWidth / m);
                    this.bottomDrawable.setBounds(0, iconY + scrollTipDrawable.getIntrinsicHeight() / 2, m, iconY + scrollTipDrawable.getIntrinsicHeight());
                    // The selected tab's centre minus half a slot is its slot's left edge, shifted
                    // by scrollOffset.
                    this.indicatorX = (scrollOffset + (int) (((TabHolder) this.tabs.get(this.selectedIndex)).scaledHeight - this.indicatorWidth / 2));
                    // The scroll tip is 20 px wide, centred on the indicator.
                    this.scrollTipDrawable.setBounds(this.indicatorX + this.indicatorWidth / 2 - 10, this.iconY, this.indicatorX + this.indicatorWidth / 2 + 10, this.iconY + scrollTipDrawable.getIntrinsicHeight());
                    this.indicatorDrawable.setBounds(this.indicatorX, this.iconY - this.tabHeight, this.indicatorX + this.indicatorWidth, this.iconY + scrollTipDrawable.getIntrinsicHeight());
                    break;
                }
                TabHolder tab = (TabHolder) this.tabs.get(i1);
                // For tab i, textCenterX becomes i * tabWidth (the slot's left edge), scaledHeight
                // the slot centre, scaledWidth the baseline, and centerX the x where a centred
                // title starts: slot 2 of width 216 with a 60 px title gives 432, 540 and 510.
                tab.drawY = this.tabWidth;
                tab.textCenterX = (f1 + (f2 + this.tabWidth) * i1 + (this.tabWidth - tab.drawY) / 2.0F);
                tab.scaledHeight = (tab.textCenterX + tab.drawY / 2.0F);
                tab.scaledWidth = this.textY;
                tab.centerX = (tab.textCenterX + this.tabWidth / 2 - tab.textWidth / 2.0F);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int k = tabs.size();
        if (k <= 0) {
            return;
        }
        //画底部
        indicatorDrawable.draw(canvas);
        // The indicator bounds decide below which characters use the selected style.
        Rect indicatorRect = indicatorDrawable.getBounds();
        for (int i = 0; i < k; i++) {
            TabHolder tab = (TabHolder) tabs.get(i);
            // A pressed tab gets the highlight over its slot only when it is not already the
            // selected tab; the highlight spans the same height as the indicator.
            if ((i == this.pressedIndex) && (this.selectedIndex != (int) this.pressedIndex)) {
                this.selectedBgDrawable.setBounds(this.scrollOffset +
                                (int) (((TabHolder) this.tabs.get((int) this.pressedIndex)).scaledHeight - this.indicatorWidth / 2),
                        this.iconY - this.tabHeight, this.scrollOffset +
                        (int) (((TabHolder) this.tabs.get((int) this.pressedIndex)).scaledHeight - this.indicatorWidth / 2) +
                        this.indicatorWidth, this.iconY + scrollTipDrawable.getIntrinsicHeight());
                this.selectedBgDrawable.draw(canvas);
            }
            // Drawing one character at a time lets the colour switch partway through a title while
            // the indicator slides across it.
            char[] titleChars = tab.title.toCharArray();
            float xPost = this.scrollOffset + tab.centerX;
            for (int j = 0; j < titleChars.length; j++) {
                int iconDisInterval = 0;
                // Widths come from the normal paint even for characters drawn with selectedPaint,
                // so positions do not shift when a character changes style.
                float nextXPost = this.normalPaint.measureText(titleChars[j] + "");
                //检查是否包含
                boolean isSelected = indicatorRect.contains(new Rect((int) (xPost + nextXPost), (int)
                        tab.scaledWidth, (int) (xPost + nextXPost), (int) (5.0F + tab.scaledWidth)));
                // A character counts as selected when its right edge, on a 5 px line below the
                // baseline, lies inside the indicator; Rect.contains accepts this zero-width
                // rectangle because only the outer rectangle must be non-empty.
                if (isSelected) {
                    canvas.drawText(titleChars[j] + "", xPost, tab.scaledWidth, this.selectedPaint);
                } else {
                    canvas.drawText(titleChars[j] + "", xPost, tab.scaledWidth, this.normalPaint);
                }
                // The icon follows the last character, overlapping it by iconPadding, and its top
                // sits about a text height plus half the icon height above the baseline, so it
                // rides near the top of the text.
                if ((j == -1 + titleChars.length) && (tab.icon != null)) {
                    int iconWidth = tab.icon.getIntrinsicWidth();
                    int iconHeight = tab.icon.getIntrinsicHeight();
                    iconDisInterval = (int) (xPost + nextXPost) - this.iconPadding;
                    int iconTop = (int) tab.scaledWidth - this.textHeight - iconHeight / 2 + this.iconPadding / 2;
                    tab.icon.setBounds(iconDisInterval, iconTop, iconWidth + iconDisInterval, iconHeight + iconTop);
                    tab.icon.draw(canvas);
                }
                xPost += nextXPost;
            }
            // The more icon is placed from the selected tab's slot left edge, moved left by the
            // tab text size dimension.
            if ((this.showMoreIcon) && (i == this.selectedIndex)) {
                int moreDrawableX = (int) tab.textCenterX - context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
                int moreDrawableY = this.textY - this.moreDrawable.getIntrinsicHeight() / 2 - 8;
                this.moreDrawable.setBounds(moreDrawableX, moreDrawableY, moreDrawableX + this.moreDrawable.getIntrinsicWidth(),
                        moreDrawableY + this.moreDrawable.getIntrinsicHeight());
                this.moreDrawable.draw(canvas);
            }
        }
    }

    /**
     * 根据页面滚动距离更新指示器位置
     *
     * @param scrollDistance 页面滚动距离
     */
    public final void scrollIndicator(int scrollDistance) {
        // One view width of scroll maps to one slot: with width 1080 and tabWidth 216, a scroll of
        // 3240 gives 648, three slots.
        int i = (int) (scrollDistance * this.scaleRatio);
        int j = getWidth();
        // When tabs overflow, the area in which the indicator moves without shifting the strip
        // shrinks by two slots: 1080 becomes 648.
        if ((this.tabs.size() > this.maxVisibleTabs) && (this.maxVisibleTabs > 2)) {
            j -= 2 * this.tabWidth;
        }
        int right = i + this.tabWidth;
        // The strip shifts only when it is wider than that area and the indicator's right edge has
        // reached it.
        if ((this.totalWidth > j) && (right >= j)) {
            int lastTabX = j - this.tabWidth;
            // In the middle range the strip moves by the overshoot and the indicator sits past
            // lastTabX by the remainder k within a slot, or by tabWidth - k once k passes half: i
            // 700 gives scrollOffset -268, k 52, indicatorX 484; i 800 gives k 152, indicatorX
            // 496.
            if (right <= this.totalWidth - 2 * this.tabWidth) {
                this.scrollOffset = (j - right);
                int k = -1 * this.scrollOffset % this.tabWidth;
                if (k >= this.tabWidth / 2) {
                    this.indicatorX = (this.tabWidth - k + lastTabX);
                } else {
                    this.indicatorX = (k + lastTabX);
                }
            } else {
                // Past the middle range the strip stays fully shifted, 5 * 216 - 1512 = -432, and
                // only the indicator moves: i 1296 gives right 1512 and indicatorX 432 + 432 =
                // 864.
                this.scrollOffset = (this.maxVisibleTabs * this.tabWidth - this.totalWidth);
                this.indicatorX = (right - (this.totalWidth - 2 * this.tabWidth) + lastTabX);
            }
        } else {
            // Otherwise the strip is unshifted and the indicator sits at the scaled distance.
            this.scrollOffset = 0;
            this.indicatorX = i;
        }
        // Bounds are set here because onDraw draws the indicator with its bounds as they stand.
        this.scrollTipDrawable.setBounds(this.indicatorX + this.indicatorWidth / 2 - 10, this.iconY, 10 + (this.indicatorX + this.indicatorWidth / 2), this.iconY + this.scrollTipDrawable.getIntrinsicHeight());
        this.indicatorDrawable.setBounds(this.indicatorX, this.iconY - this.tabHeight, this.indicatorX + this.indicatorWidth, this.iconY + this.scrollTipDrawable.getIntrinsicHeight());
        invalidate();
    }

    /**
     * Picks the first tab whose on-screen centre x falls inside the 20 px scroll tip, makes it
     * selected and notifies the listener; if no centre is under the tip, the selection stays and
     * no callback fires. The tip's vertical middle is used as y, so only the x test can fail.
     */
    public final void syncSelectedIndex() {
        Rect tipBounds = this.scrollTipDrawable.getBounds();
        Rect hitRect = new Rect(tipBounds.left, tipBounds.top, tipBounds.right, tipBounds.bottom);
        int i = hitRect.top + (hitRect.bottom - hitRect.top) / 2;
        int j = 0;
        while (true) {
            if (j >= this.tabs.size()) {
                return;
            }
            if (hitRect.contains(this.scrollOffset +
                    (int) ((TabHolder) this.tabs.get(j)).scaledHeight, i)) {
                this.selectedIndex = j;
                invalidate();
                if (this.tabSelectListener != null) {
                    this.tabSelectListener.onTabSelected(this.selectedIndex);
                }
                return;
            }
            j++;
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setViewPager(MyPhoneViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Returns true for every event so the view keeps the whole gesture. Tapping the selected tab
     * opens popupWindow when one is present; tapping another tab asks the view pager to scroll to
     * it, which needs setViewPager to have been called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = event.getAction();
        // Only an up over a tab acts like a tap; a cancel just clears the press.
        if ((i == MotionEvent.ACTION_UP) || (i == MotionEvent.ACTION_CANCEL)) {
            TabHolder tab = findTabAt(event);
            if ((tab != null) && (i == MotionEvent.ACTION_UP)) {
                if (this.tabs.indexOf(tab) == this.selectedIndex) {
                    if (this.popupWindow != null) {
                        this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.frame_viewpager_tab_popup_bg));
                        this.popupWindow.setFocusable(true);
                        // The popup is centred under the indicator and clamped so it never starts
                        // left of 0.
                        int j = this.indicatorX + this.indicatorWidth / 2 - this.popupWindow.getWidth() / 2;
                        if (j < 0) {
                            j = 0;
                        }
                        this.popupWindow.showAsDropDown(this, j, getTop());
                        this.popupWindow.update();
                    }
                } else {
                    this.viewPager.scrollToPage(this.tabs.indexOf(tab));
                }
            }
            // The press highlight is cleared on every up or cancel, whether or not a tab was hit.
            this.pressedIndex = -1.0F;
            invalidate();
        } else if (i == MotionEvent.ACTION_DOWN) {
            TabHolder tab = findTabAt(event);
            if (tab != null) {
                this.pressedIndex = this.tabs.indexOf(tab);
                invalidate();
            }
        }
        return true;
    }

    /**
     * Hit slots run from i * drawY to (i + 1) * drawY, shifted by scrollOffset, with drawY holding
     * the slot width after measure. Vertically they run from a text height and a half above the
     * baseline to half a text height below it. Returns null when no slot contains the point.
     */
    private TabHolder findTabAt(MotionEvent event) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        int i = 0;
        TabHolder tabHolder;
        while (true) {
            if (i >= tabs.size()) {
                tabHolder = null;
                break;
            }
            tabHolder = (TabHolder) this.tabs.get(i);
            Rect hitRect = new Rect((int) (i * tabHolder.drawY) + this.scrollOffset,
                    (int) (tabHolder.scaledWidth - this.textHeight - this.halfTextHeight),
                    (int) ((i + 1) * tabHolder.drawY) + this.scrollOffset, (int) (tabHolder.scaledWidth + this.halfTextHeight));
            if (hitRect.contains(x, y)) {
                break;
            }
            i++;
        }
        return tabHolder;
    }

    /**
     * No range check; an index outside tabs makes the next onMeasure throw when it places the
     * indicator.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Runs only when tabs exist, and does not change selectedIndex itself.
     */
    public final void scrollToFirstPage() {
        if (this.tabs.size() - 1 >= 0) {
            this.viewPager.scrollToPage(0);
            invalidate();
        }
    }

    public final void setTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * Each constructor creates the tab list before init, so addTabs can be called right after
     * construction.
     */
    public MyPhoneViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabs = new ArrayList();
        this.layoutDone = false;
        init(context);
    }

    public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabs = new ArrayList();
        this.layoutDone = false;
        init(context);
    }

    public MyPhoneViewPagerTab(Context context) {
        super(context);
        this.tabs = new ArrayList();
        this.layoutDone = false;
        init(context);
    }


    // Other names the callers use for the members above.

    public final void setTabs(String[] titles) {
        // Appends, like addTabs, rather than replacing the existing tabs.
        addTabs(titles);
    }

    public final void setTitles(String[] titles) {
        addTabs(titles);
    }

    public final void setTabTitles(String[] titles) {
        addTabs(titles);
    }

    public final int getCurrentTab() {
        return getSelectedIndex();
    }

    public final void setCurrentTab(int index) {
        setSelectedIndex(index);
    }

    public final void setSecondaryBackground() {
        useSecondTitleBackground();
    }

    /**
     * Returns the repeat background drawable's intrinsic height, not the tabHeight field.
     */
    public final int getTabHeight() {
        return getRepeatBackgroundHeight();
    }

    public final void selectFirstTab() {
        scrollToFirstPage();
    }
}
