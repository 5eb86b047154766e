/*
 * Lays out one label per entry on a circle. setItems rebuilds the child TextViews and gives each
 * an even angle in a TurnplateItem. It also wires each label's click to report that entry's index
 * to the listener. onMeasure lets each label take its natural size, and onLayout centres each
 * label on a circle around the view's centre.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ResTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘: the tags of the chosen category laid out on a circle; a tap on one reports its index.
 */
public class TurnplateView extends ViewGroup {

    private final ArrayList<TurnplateItem> items = new ArrayList<TurnplateItem>();
    private OnIndexChangedListener callback;

    public TurnplateView(Context context) {
        super(context);
    }

    public TurnplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setItemClickCallback(OnIndexChangedListener callback) {
        this.callback = callback;
    }

    /** Shows one item per entry (a tag shows its name); a null list empties the turnplate. */
    public final void setItems(List list) {
        // Old labels and their items are dropped first, so a repeated call replaces the turnplate
        // rather than adding to it.
        removeAllViews();
        items.clear();
        int count = list == null ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            Object entry = list.get(i);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(entry instanceof ResTag ? ((ResTag) entry).name : String.valueOf(entry));
            // A final copy of i, so each click listener reports its own entry's index.
            final int index = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onIndexChanged(index);
                    }
                }
            });
            TurnplateItem item = new TurnplateItem(this);
            item.view = label;
            item.index = i;
            // Angles are spread evenly: four entries get 0, π/2, π and 3π/2. count is above zero
            // inside the loop, so there is no division by zero.
            item.angle = 2 * Math.PI * i / count;
            item.scaleX = 1f;
            item.scaleY = 1f;
            items.add(item);
            addView(label);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With UNSPECIFIED specs each label measures to its text, whatever size the turnplate
        // itself gets.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        // The radius is two thirds of the smaller half side: a 300x240 view gives a centre at
        // (150,120) and a radius of 80.
        int radius = Math.min(centerX, centerY) * 2 / 3;
        for (TurnplateItem item : items) {
            View view = item.view;
            // Angle 0 is straight up, and angles grow clockwise: π/2 with radius 80 puts the
            // label's centre at (230,120). Half the measured size is subtracted so the label is
            // centred there.
            int x = centerX + (int) (radius * Math.sin(item.angle)) - view.getMeasuredWidth() / 2;
            int y = centerY - (int) (radius * Math.cos(item.angle)) - view.getMeasuredHeight() / 2;
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }
}
