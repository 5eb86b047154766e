/*
 * Lays out one checkable thumbnail per launcher screen in a three-column grid and tracks which
 * screens the user has picked, at most three. loadThumbnails builds the children from
 * ShareConfig's screen count and default screen, tags each item with its index and preselects the
 * default one. Taps toggle a slot in selectionStates, and getSelectedIndexes turns those slots
 * into an ascending Integer array for the share page. onMeasure and onLayout size each child to
 * the preview dimensions and place them row by row.
 */
package com.nd.hilauncherdev.menu.share.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.kitset.util.MessageUtil;
import com.nd.hilauncherdev.menu.share.data.ShareConfig;

import java.util.ArrayList;

/**
 * 桌面缩略预览的管理，和系统桌面Workspace性质非常接近
 */
//重写ViewGroup,加入处理切屏选择事件
public class LauncherThumSlidingView extends ViewGroup implements View.OnClickListener {

    /** 每行列数 */
    private int columnCount = 3;

    /** 行间距 */
    private int spacing = 20;

    /** 选择状态 */
    private int selectedState = 1, unselectedState = 0;

    /** 选择状态容器 */
    private int[] selectionStates = new int[10];

    /** 选择的index */
    private ArrayList selectedIndexes = new ArrayList(3);

    /** 最大选择数量 */
    private int maxSelection = 3;

    /** 壁纸是否同时滚动 */
    private boolean wallpaperScrolling = true;

    /** 当前页和总页数 */
    private int currentScreen, screenCount;

    /** 缩略的宽高 */
    private int thumbWidth, thumbHeight;
    
    /** 选中和未选中的图片样式 */
    private Drawable selectedDrawable, unselectedDrawable;

    /**
     * 构造函数，初始化资源
     */
    public LauncherThumSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The preview size from the dimension resources is used by both measure and layout; both
        // check drawables are loaded once and set on every item.
        thumbWidth = context.getResources().getDimensionPixelSize(R.dimen.screenshot_preview_width);
        thumbHeight = context.getResources().getDimensionPixelSize(R.dimen.screenshot_preview_height);

        unselectedDrawable = context.getResources().getDrawable(R.drawable.my_screenshot_preview_unchecked);
        selectedDrawable = context.getResources().getDrawable(R.drawable.my_screenshot_preview_checked);
    }

    /** 已选择的数量 */
    private int getSelectedCount() {
        int count = 0;
        // Counts over all ten slots, not just the loaded screens; untouched slots stay 0, which is
        // the unselected value.
        int[] states = this.selectionStates;
        for (int state : states) {
            if (state == selectedState) {
                count++;
            }
        }
        return count;
    }

    /** 按屏幕数加载缩略图，默认选中当前屏 */
    public void loadThumbnails(Context context) {
        // Reads the values left in ShareConfig, so they must be set before this runs; a count of
        // -1 becomes 5, and only the default screen's slot starts selected.
        screenCount = ShareConfig.screenCount;
        currentScreen = ShareConfig.defaultScreen;
        if (screenCount == -1) {
            screenCount = 5;
        }
        for (int i = 0; i < screenCount; i++) {
            View item = View.inflate(context, 2130903152, null);
            LauncherThumbnailView thumbnailView = (LauncherThumbnailView) item.findViewById(2131165448);
            ImageView checkView = (ImageView) item.findViewById(2131165655);
            thumbnailView.setScreenIndex(i);
            // The scrolling flag is copied into each thumbnail here, so setWallpaperScrolling has
            // to be called before this method to take effect.
            thumbnailView.setWallpaperScrolling(wallpaperScrolling);
            if (i == currentScreen) {
                checkView.setImageDrawable(selectedDrawable);
                selectionStates[i] = selectedState;
            } else {
                checkView.setImageDrawable(unselectedDrawable);
            }
            // The tag carries the screen index that onClick reads back.
            item.setTag(Integer.valueOf(i));
            item.setOnClickListener(this);
            addView(item);
        }
    }

    public void setWallpaperScrolling(boolean wallpaperScrolling) {
        this.wallpaperScrolling = wallpaperScrolling;
    }

    /** 获取已选择的屏幕index */
    public Integer[] getSelectedIndexes() {
        // The list is reused and cleared on each call; indexes come out ascending, e.g. slots 1
        // and 3 selected give [1, 3], and none gives an empty array.
        selectedIndexes.clear();
        int length = selectionStates.length;
        for (int i = 0; i < length; i++) {
            if (selectionStates[i] == selectedState) {
                selectedIndexes.add(new Integer(i));
            }
        }
        Integer[] indexes = new Integer[selectedIndexes.size()];
        selectedIndexes.toArray(indexes);
        return indexes;
    }

    /** 刷新所有缩略图 */
    public void invalidateThumbnails() {
        // Only schedules redraws; each thumbnail decodes its file on the next draw if it has no
        // cached bitmap yet.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((LauncherThumbnailView) getChildAt(i).findViewById(2131165448)).invalidate();
        }
    }

    /** 切换选择状态，超过最大选择数量时提示 */
    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        ImageView checkView = (ImageView) view.findViewById(2131165655);
        // Deselecting is always allowed; selecting is refused with a message once three slots are
        // set, e.g. with screens 0, 1 and 2 checked, a tap on screen 3 leaves every state
        // unchanged.
        if (selectionStates[index] == selectedState) {
            selectionStates[index] = unselectedState;
            checkView.setImageDrawable(unselectedDrawable);
        } else if (getSelectedCount() >= maxSelection) {
            MessageUtil.showMessage(mContext, 2131428984);
        } else {
            selectionStates[index] = selectedState;
            checkView.setImageDrawable(selectedDrawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /** 按网格排列缩略图 */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are the child count divided by three and rounded up: 5 children give (5-1)/3+1 = 2.
        // The spare width is split into three gaps, half a gap on each outer side and a full gap
        // between columns: width 720 and thumbWidth 200 give gap 40, so columns start at 20, 260
        // and 500.
        int rowCount = (getChildCount() - 1) / this.columnCount + 1;
        int columns = this.columnCount;
        int measuredWidth = getMeasuredWidth();
        int rowSpacing = this.spacing;
        int gap = (measuredWidth - thumbWidth * this.columnCount) / this.columnCount;
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columns; column++) {
                int index = this.columnCount * row + column;
                // Stops at screenCount, so no child at or beyond that index is laid out.
                if (index >= screenCount) {
                    return;
                }
                int left = gap / 2 + (thumbWidth + gap) * column;
                // Rows start one spacing below the top and step by thumbHeight plus 20.
                int top = (thumbHeight + rowSpacing) * row + rowSpacing;
                getChildAt(index).layout(left, top, thumbWidth + left, thumbHeight + top);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Only an EXACTLY width is accepted, since the grid is computed from the given width; any
        // other mode throws.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(thumbWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(thumbHeight, View.MeasureSpec.EXACTLY));
        }
        int rowSpacing = this.spacing;
        // Height is one leading spacing plus a thumbHeight-and-spacing band per row: 5 screens and
        // thumbHeight 300 give 20 + 2 * 320 = 660. With screenCount 0, Java's (-1)/3 is 0, so one
        // row is still reserved.
        setMeasuredDimension(width, rowSpacing + ((screenCount - 1) / columnCount + 1) * (thumbHeight + rowSpacing));
    }
}
