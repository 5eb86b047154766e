/*
 * Arranges split-screen preview cells in a grid whose shape depends on the child count. More than
 * six children use 3 rows by 4 columns with a 5 px gap, and fewer use 2 by 3 with a 10 dip gap.
 * onMeasure fixes one cell size and measures every child exactly to it. onLayout reads those
 * cached sizes and fills the grid row by row, so it depends on onMeasure having run first.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 分屏预览中的工作空间
 *
 */
public class MoveDeskItemPreScaleWorkspace extends ViewGroup {

    private int cellWidth;
    private int cellHeight;
    private int gap;
    // 每个格子左右都有些空白
    private int sidePadding = 5;

    private final int pageSize = 10;
    /**
     * These defaults are overwritten on every measure, according to the child count.
     */
    private int rowCount = 3;
    private int columnCount = 3;

    public MoveDeskItemPreScaleWorkspace(Context context) {
        super(context);
    }

    public MoveDeskItemPreScaleWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveDeskItemPreScaleWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        int widthSpecMode = MeasureSpec.getMode(wms);
        int widthSpecSize = MeasureSpec.getSize(wms);

        int heightSpecMode = MeasureSpec.getMode(hms);
        int heightSpecSize = MeasureSpec.getSize(hms);

        // Cell sizes are divided from the spec sizes, so both dimensions must be bounded or exact.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }

        int count = getChildCount();

        // Example: 7 children switch to 3 by 4; 6 or fewer stay at 2 by 3.
        if (count > 6) {//3行4列的格式
            rowCount = 3;
            columnCount = 4;
            gap = 5;
        } else {//数量少的时候，采用2行3列的格式显示
            rowCount = 2;
            columnCount = 3;
            gap = ScreenUtil.dipToPx(getContext(), 10.0F);
        }

        // Example: width 720 with 4 columns gives (720 - 40) / 4 = 170; height 600 with a 5 px gap
        // and 3 rows gives (600 - 15) / 3 = 195.
        cellWidth = ((widthSpecSize - sidePadding * columnCount * 2) / columnCount);
        cellHeight = (heightSpecSize - gap * rowCount) / rowCount;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = this.cellWidth;
        final int height = this.cellHeight;
        final int count = getChildCount();

        int left, top;
        int width2;
        int height2;
        width2 = width;
        height2 = height;
        left = 0;
        top = 0;
        int currentColumn = 0;
        int currentRow = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Example: column 2 starts at (170 + 10) * 2 + 5 = 365, and row 1 starts at 195 +
                // 5 = 200.
                left = (width + sidePadding * 2) * currentColumn + sidePadding;
                top = (height + gap) * currentRow;
                child.layout(left, top, left + width2, top + height2);

                // The row wraps when i + 1 is a multiple of columnCount, based on the child's
                // index.
                if ((i + 1) % columnCount == 0) {
                    currentColumn = 0;
                    currentRow++;
                } else {
                    currentColumn++;
                }
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

}
