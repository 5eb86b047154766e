/*
 * Lays out hot-word child views left to right in rows, up to maxLines rows. Each child is measured
 * at its natural size. In onLayout, a child's width is cut to the room left on the current row,
 * and the row advances when no room is left. Layout stops once the row limit is reached. Each
 * placed child's tag is collected as a SearchItem in items, which is rebuilt on every layout. Long
 * clicks go to longClickListener, which setOnLongClickListener replaces.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotwordFlatView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Uses View's mContext in field initialisers; this works because the superclass constructor
	 * runs before these initialisers.
	 */
	private final int verticalGap = ScreenUtil.dipToPx(mContext, 6.0F);
	private final int horizontalGap = ScreenUtil.dipToPx(mContext, 10.0F);
	private final int endPadding = ScreenUtil.dipToPx(mContext, 10.0F); //右侧间隔
	private List items = Collections.synchronizedList(new ArrayList());
    private int maxLines = 1;
    private OnHotwordClickListener itemClickListener = new HotwordClickHandler(this);
    private OnLongClickListener longClickListener = new HotwordLongClickHandler(this);

    public HotwordFlatView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener outer) {
        this.longClickListener = outer;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("BaiduWidget","widthMeasureSpec = " + widthMeasureSpec+" heightMeasureSpec"+heightMeasureSpec);
        for(int i = 0; i < getChildCount(); ++i)
            getChildAt(i).measure(0, 0);
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Log.d("BaiduWidget","changed = " + changed + " left = "+left + " top = " + top +" right = " + right +" botom = "+ bottom);
        int childCount = getChildCount();
        // Cleared on every layout, so items holds only the children placed by the latest pass.
        items.clear();
        int offsetX = 0;
        int gap = verticalGap;
		if(maxLines == 1){
			// With a single row, the gap centres the row vertically, e.g. height 40 and child
			// height 24 give gap 8, so the child spans 8 to 32.
			gap = getChildCount() > 0 ? (bottom - top - getChildAt(0).getMeasuredHeight()) / 2 : verticalGap;
		}
        int row = 0;
        for(int index = 0; index < childCount; index++)
        {
            View view = getChildAt(index);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // Room left on the row after the end padding, the used width and one more gap, e.g.
            // width 300, endPadding 15, horizontalGap 15 and offsetX 0 give 270.
            int available = right - left - endPadding - (horizontalGap + offsetX);
            int rowBottom;
            if(available > 0)
            {
                // A child wider than the remaining room is narrowed to fit instead of being moved
                // to a new row.
                if(width > available)
                    width = available;
                offsetX = horizontalGap + width + offsetX;
                rowBottom = (height + gap) * row + gap + height;
            }
            else
            {
                row++;
                // Children beyond the last allowed row are neither laid out nor added to items.
                if(row >= maxLines)
                    return;
                // A new row starts with this child, whose left edge sits at horizontalGap; its
                // width is not clamped.
                offsetX = width + horizontalGap;
                rowBottom = (height + gap) * row + gap + height;
            }
            // When the width was clamped to the room left, the right edge is pulled in by
            // endPadding once more.
            view.layout(offsetX - width, rowBottom - height, width == available ? offsetX - endPadding : offsetX, rowBottom);
            // Every child must carry a SearchItem tag, or this cast fails.
            items.add((SearchItem)view.getTag());
        }

    }

	public void onClick(View v)
    {
        v.getTag();
        OnHotwordClickListener listener = itemClickListener;
    }


	public boolean onLongClick(View v)
    {
        // Delegates to the current long-click listener, which is the default handler unless
        // setOnLongClickListener replaced it.
        return longClickListener.onLongClick(v);
    }



}
