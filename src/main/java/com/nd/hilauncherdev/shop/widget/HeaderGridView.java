package com.nd.hilauncherdev.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that can show full-width header views above its items. Headers must be added before
 * setAdapter; setAdapter then wraps the given adapter in a HeaderAdapter.
 */
public class HeaderGridView extends GridView {
    private ArrayList headers = new ArrayList();
    
    public HeaderGridView(Context context) {
        super(context);
        // Child clipping is turned off through super, because this class's own setClipChildren
        // does nothing.
        super.setClipChildren(false);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClipChildren(false);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setClipChildren(false);
    }

    /**
     * Deliberately ignores every request, so clipping stays off after construction, including
     * values set from XML.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Headers are refreshed only after the grid has measured itself, so the header adapter
        // sees the grid's current measurements.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        ListAdapter adapter = super.getAdapter();
        if (adapter != null && adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).refreshHeaders();
        }
    }

    public final void addHeaderView(View v) {
        ListAdapter adapter = super.getAdapter();
        // A header can be added with no adapter yet, or when the adapter is already a
        // HeaderAdapter. Any other adapter type throws.
        if (adapter == null || adapter instanceof HeaderAdapter) {
            HeaderHolder header = new HeaderHolder();
            // Each header view is wrapped in a layout that holds it at the grid's full width
            // instead of one column.
            FrameLayout hcl = new HeaderGridView$FullWidthFixedViewLayout(this, super.getContext());
            hcl.addView(v);
            header.view = v;
            header.layout = hcl;
            header.tag = null;
            header.fullWidth = true;
            this.headers.add(header);
            // With no adapter yet, the header is only stored and gets picked up later by
            // setAdapter.
            if (adapter != null) {
                ((HeaderAdapter) adapter).notifyHeaderAdded();
            }
        }
        else {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without headers the adapter is passed through unchanged, so getAdapter returns the
        // caller's own object.
        if (this.headers.size() > 0) {
            HeaderAdapter ha = new HeaderAdapter(this.headers, adapter);
            ha.refreshHeaders();
            super.setAdapter(ha);
        }
        else {
            super.setAdapter(adapter);
        }
    }
}
