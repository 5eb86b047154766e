/*
 * Draws a page indicator with two modes. In proportional mode, one bar spans the view (less the
 * optional icon and gap) and a light segment 1/count of its width slides along it in step with a
 * scrolling view's offset. Otherwise, count fixed-size segments are centered with gaps between
 * them, and the current page is drawn with the light drawable. onMeasure and refresh recompute the
 * layout, updateScroll moves the light or changes the page, and onDraw paints the result. An
 * optional icon at the left forwards taps to the launcher's screen controller.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.common.LauncherSettings;
import com.nd.hilauncherdev.launcher.screens.dockbar.PageIndicator;

public class BaseLineLightBar extends View implements PageIndicator {

    /**
     * In proportional mode this is derived from the view width by layoutBar. Otherwise it keeps
     * the intrinsic width from setDrawables.
     */
    private int barWidth;
    private int viewWidth;
    private int viewHeight;
    private int lightWidth;
    private int barHeight;
    private int lightHeight;
    private int lightTop;
    private int lightOffset;
    private int barTop;
    private int iconHeight;
    private int iconWidth;
    private float countRatio;
    private Drawable barDrawable;
    private Drawable lightDrawable;
    private Drawable iconDrawable;
    private View scrollBarView;
    private boolean showIcon;
    /**
     * Last offset given to updateScroll, reapplied by refresh and updateDrawables.
     */
    private int scrollOffset;
    private Rect iconRect;
    /**
     * Space between the icon and the bar, and between segments. It is set only by setIcon, so it
     * is 0 until an icon is given.
     */
    private int gap;
    private BaseLauncher launcher;
    private boolean proportional;
    /**
     * 1-based, compared with the 0-based segment index plus one in onDraw.
     */
    private int currentPage;
    private int totalWidth;
    /**
     * Starts at 1 so the divisions in layoutBar are safe before setCount runs.
     */
    private int count = 1;
    private boolean touchMoved = false;

    public BaseLineLightBar(Context context) {
        super(context);
    }

    public BaseLineLightBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseLineLightBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private void layoutBar() {
        if (this.proportional) {
            if (this.showIcon) {
                // For example, view 640, icon 40 and gap 14 give bar 586; with count 3 the light
                // is 195 wide.
                this.barWidth = this.viewWidth - this.iconWidth - this.gap;
            } else {
                this.barWidth = this.viewWidth;
            }
            this.lightWidth = this.barWidth / this.count;
            this.barTop = (this.viewHeight - this.barHeight) / 2;
            // Bar and light are each centered vertically on their own heights. The light's bounds
            // are set later by updateScroll.
            this.lightTop = (this.viewHeight - this.lightHeight) / 2;
            if (this.showIcon) {
                this.barDrawable.setBounds(this.iconWidth + this.gap, this.barTop, this.iconWidth + this.gap + this.barWidth, this.barTop + this.barHeight);
            } else {
                this.barDrawable.setBounds(0, this.barTop, this.barWidth, this.barTop + this.barHeight);
            }
        } else {
            // For example, bar 20, gap 7 and count 3 give 3*20 + 2*7 = 74 px.
            this.totalWidth = (this.barWidth * this.count) + (this.gap * (this.count - 1));
        }
    }

    public void updateDrawables(Drawable drawable, Drawable drawable2) {
        this.barDrawable = drawable;
        this.lightDrawable = drawable2;
        // Only the heights are reread; the widths and tops from the last layout are kept.
        this.barHeight = this.barDrawable.getIntrinsicHeight();
        this.lightHeight = this.lightDrawable.getIntrinsicHeight();
        // Skipped while the scroller is unmeasured, to avoid dividing by zero.
        if (this.scrollBarView != null && this.scrollBarView.getMeasuredWidth() != 0) {
            this.lightOffset = (int) (this.scrollOffset * ((float) this.barWidth / this.scrollBarView.getMeasuredWidth()) * this.countRatio);
        }
        if (isShowIcon()) {
            this.barDrawable.setBounds(this.iconWidth + this.gap, this.barTop, this.iconWidth + this.gap + this.barWidth, this.barTop + this.barHeight);
            this.lightDrawable.setBounds(this.lightOffset + this.iconWidth + this.gap, this.lightTop, this.lightOffset + this.iconWidth + this.gap + this.lightWidth, this.lightTop + this.lightHeight);
        } else {
            this.barDrawable.setBounds(0, this.barTop, this.barWidth, this.barTop + this.barHeight);
            this.lightDrawable.setBounds(this.lightOffset, this.lightTop, this.lightOffset + this.lightWidth, this.lightTop + this.lightHeight);
        }
    }

    public void refresh() {
        // Rereads the icon setting, lays out again and reapplies the last offset, so toggling the
        // icon shifts the bar and the light together.
        this.showIcon = LauncherSettings.getInstance().isShowLightBarIcon();
        layoutBar();
        updateScroll(this.scrollOffset);
    }

    @Override
    public void updateScroll(int i) {
        this.scrollOffset = i;
        // With an unmeasured scroller nothing changes, and no redraw is requested.
        if (this.scrollBarView != null && this.scrollBarView.getMeasuredWidth() != 0) {
            if (this.proportional) {
                // Scroll offset is scaled to bar pixels and then divided by count. For example,
                // offset 1440, scroller 720, bar 600 and count 3 give 1440*(600/720)/3 = 400, so a
                // 200 px light spans 400 to 600, the last third.
                this.lightOffset = (int) (i * ((float) this.barWidth / this.scrollBarView.getMeasuredWidth()) * this.countRatio);
                if (this.showIcon) {
                    this.lightDrawable.setBounds(this.lightOffset + this.iconWidth + this.gap, this.lightTop, this.lightOffset + this.iconWidth + this.gap + this.lightWidth, this.lightTop + this.lightHeight);
                } else {
                    this.lightDrawable.setBounds(this.lightOffset, this.lightTop, this.lightOffset + this.lightWidth, this.lightTop + this.lightHeight);
                }
            } else {
                // Pages are 1-based, e.g. offset 1440 with a 720 px scroller gives page 3.
                this.currentPage = (i / this.scrollBarView.getMeasuredWidth()) + 1;
            }
            invalidate();
        }
    }

    public void setShowIcon(boolean z) {
        this.showIcon = z;
    }

    public void setDrawables(Drawable drawable, Drawable drawable2) {
        // Widths come from intrinsic sizes. In proportional mode, layoutBar and setCount later
        // overwrite barWidth and lightWidth.
        this.barDrawable = drawable;
        this.lightDrawable = drawable2;
        this.lightWidth = this.lightDrawable.getIntrinsicWidth();
        this.lightHeight = this.lightDrawable.getIntrinsicHeight();
        this.barWidth = this.barDrawable.getIntrinsicWidth();
        this.barHeight = this.barDrawable.getIntrinsicHeight();
    }

    public boolean isShowIcon() {
        return this.showIcon;
    }

    public boolean isProportional() {
        return this.proportional;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        if (this.proportional) {
            // The proportional icon is drawn at the view's top-left, with no vertical centering.
            if (this.showIcon) {
                this.iconRect.set(0, 0, this.iconWidth, this.iconHeight);
                this.iconDrawable.setBounds(this.iconRect);
                this.iconDrawable.draw(canvas);
            }
            this.barDrawable.draw(canvas);
            this.lightDrawable.draw(canvas);
        } else {
            // Centers the row, e.g. view 480 and total 74 give left 203.
            int left = (this.viewWidth - this.totalWidth) / 2;
            int top = (this.viewHeight - this.barHeight) / 2;
            if (this.showIcon) {
                // The icon sits left of the first segment, one gap away, and is centered
                // vertically. onTouchEvent hit-tests this same rect.
                this.iconRect.set(left - this.iconWidth - this.gap, (this.viewHeight - this.iconHeight) / 2, left - this.gap, (this.viewHeight + this.iconHeight) / 2);
                this.iconDrawable.setBounds(this.iconRect);
                this.iconDrawable.draw(canvas);
            }
            for (int index = 0; index < this.count; index++) {
                boolean selected = this.currentPage == index + 1;
                Drawable drawable = selected ? this.lightDrawable : this.barDrawable;
                int width = selected ? this.lightWidth : this.barWidth;
                int height = selected ? this.lightHeight : this.barHeight;
                drawable.setBounds(left, top, left + width, height + top);
                drawable.draw(canvas);
                // Advances by the drawn segment's width, so a light wider than the bar pushes the
                // later segments right.
                left += this.gap + width;
            }
        }
    }

    @Override // android.view.View
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The spec sizes are used whatever the measure mode.
        this.viewWidth = View.MeasureSpec.getSize(i);
        this.viewHeight = View.MeasureSpec.getSize(i2);
        layoutBar();
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Without the icon the view takes no touches, so they pass through to views below.
        if (this.showIcon) {
            int action = motionEvent.getAction();
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            switch (action) {
                // 0, 1, 2 and 3 are MotionEvent DOWN, UP, MOVE and CANCEL.
                case 0:
                    this.touchMoved = false;
                    break;
                case 1:
                    // The moved flag is cleared before the hit test, so lifting inside the icon
                    // clicks it even after a drag.
                    this.touchMoved = false;
                    if (this.iconRect.contains(x, y)) {
                        this.launcher.getScreenController().onLightBarIconClick();
                        break;
                    }
                    break;
                case 2:
                    this.touchMoved = true;
                    break;
                case 3:
                    this.touchMoved = false;
                    break;
            }
            // Returns true for every event except MOVE.
            return !this.touchMoved;
        }
        return false;
    }

    @Override
    public void setCount(int i) {
        // Non-positive counts are ignored, which keeps the count and the division valid.
        if (i > 0) {
            this.count = i;
            this.countRatio = 1.0f / i;
            if (this.proportional) {
                // For example, bar 600 and count 4 give a 150 px light.
                this.lightWidth = this.barWidth / i;
            } else {
                this.totalWidth = (this.barWidth * this.count) + (this.gap * (this.count - 1));
            }
        }
    }

    public void setIcon(Drawable drawable) {
        if (drawable != null) {
            this.iconDrawable = drawable;
            this.iconWidth = this.iconDrawable.getIntrinsicWidth();
            this.iconHeight = this.iconDrawable.getIntrinsicHeight();
            // onDraw and onTouchEvent use this rect whenever showIcon is true, so setIcon must run
            // before the icon is shown.
            this.iconRect = new Rect(0, 0, this.iconWidth, this.iconHeight);
            // For example, a 40 px icon gives a 14 px gap.
            this.gap = (int) (this.iconWidth * 0.35f);
        }
    }

    public void setLauncher(BaseLauncher baseLauncher) {
        this.launcher = baseLauncher;
    }

    public void setProportional(boolean z) {
        this.proportional = z;
    }

    public void setScrollBarView(View view) {
        this.scrollBarView = view;
    }
}
