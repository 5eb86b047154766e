/*
 * A GridView that can show fixed header views above its items, each on a row of its own.
 * addHeaderView wraps every header in a layout measured at the grid's inner width and stores it in
 * a list. When that list is not empty, setAdapter wraps the given adapter in a HeaderAdapter that
 * shares the same list. The wrapper reserves one full row of cells per header and shifts every
 * wrapped position by that many cells. Each measure pass hands the grid's current column count to
 * the wrapper, which renumbers the rows when the count changes.
 */
package com.nd.hilauncherdev.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {
    /**
     * Shared by reference with any HeaderAdapter built in setAdapter, so headers added later are
     * seen by that adapter without copying.
     */
    private ArrayList headers = new ArrayList();
    
    public HeaderGridView(Context context) {
        super(context);
        // Calls the superclass directly because this class's own setClipChildren ignores every
        // call; the other two constructors do the same.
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
     * Ignores every call, so the clipping turned off in the constructors stays off whatever a
     * caller asks later.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Runs after super.onMeasure so getNumColumns reflects the count this pass computed; a
        // changed count makes the wrapper recompute how many cells the header rows take.
        ListAdapter adapter = super.getAdapter();
        if (adapter != null && adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).refreshHeaders();
        }
    }

    public final void addHeaderView(View v) {
        ListAdapter adapter = super.getAdapter();
        // Headers may be added before any adapter is set, or after setAdapter if it wrapped the
        // adapter because headers already existed; an adapter set while the list was empty is not
        // a HeaderAdapter, so adding then throws.
        if (adapter == null || adapter instanceof HeaderAdapter) {
            HeaderHolder header = new HeaderHolder();
            FrameLayout hcl = new FullWidthFixedViewLayout(super.getContext());
            hcl.addView(v);
            header.view = v;
            header.layout = hcl;
            header.tag = null;
            header.fullWidth = true;
            this.headers.add(header);
            // The wrapper already holds this list, so it only has to tell the grid that its count
            // grew.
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
        if (this.headers.size() > 0) {
            HeaderAdapter ha = new HeaderAdapter(this.headers, adapter);
            // Sets the column count before the grid first asks for the count, so the header rows
            // already have the right number of cells.
            ha.refreshHeaders();
            super.setAdapter(ha);
        }
        else {
            super.setAdapter(adapter);
        }
    }

    /** A header: its view, the full-width layout around it, and whether it spans the grid. */
    static final class HeaderHolder {
        View view;
        FrameLayout layout;
        Object tag;
        boolean fullWidth;
    }

    /** Holds a header view at the grid's whole width rather than one column's. */
    final class FullWidthFixedViewLayout extends FrameLayout {
        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: a grid measured 720 px wide with 16 px padding on each side gives 688 px,
            // whatever narrower width the column cell offered; the incoming mode is kept.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
                    heightMeasureSpec);
        }
    }

    /**
     * Puts each header on a row of its own: the header takes the row's first cell and the other
     * cells of the row stay empty; the wrapped adapter's items follow.
     */
    final class HeaderAdapter extends android.widget.BaseAdapter implements android.widget.WrapperListAdapter {
        private final ArrayList headers;
        private final ListAdapter adapter;
        /**
         * Starts at 1 and refreshHeaders keeps it at least 1, so the division and modulo by
         * columns below never divide by zero.
         */
        private int columns = 1;
        private android.database.DataSetObserver observer;
        /**
         * The inner observer is attached to the wrapped adapter only while this count is above
         * zero.
         */
        private int observerCount;

        HeaderAdapter(ArrayList headers, ListAdapter adapter) {
            this.headers = headers;
            this.adapter = adapter;
            if (adapter != null) {
                // Forwards the wrapped adapter's change and invalidation notices to this wrapper's
                // own observers.
                this.observer = new android.database.DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                };
            }
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver o) {
            super.registerDataSetObserver(o);
            // Post-increment: only the first registration, taking the count from 0 to 1, hooks
            // into the wrapped adapter, so the inner observer is never added twice.
            if (observerCount++ == 0 && adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver o) {
            super.unregisterDataSetObserver(o);
            // Pre-decrement: the inner observer comes off the wrapped adapter only when the last
            // outside observer leaves.
            if (--observerCount == 0 && adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }

        /** Takes the grid's column count again; the rows move when it changed. */
        void refreshHeaders() {
            int n = Math.max(1, getNumColumns());
            if (n != columns) {
                columns = n;
                notifyDataSetChanged();
            }
        }

        void notifyHeaderAdded() {
            notifyDataSetChanged();
        }

        /**
         * Two headers in 3 columns take cells 0 to 5, so the wrapped adapter's item 0 sits at
         * position 6.
         */
        private int headerCells() {
            return headers.size() * columns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + (adapter == null ? 0 : adapter.getCount());
        }

        @Override
        public Object getItem(int position) {
            if (position < headerCells()) {
                // Only a row's first cell maps to a header; with 3 columns, position 3 gives
                // header 1's tag and positions 4 and 5 give null.
                return position % columns == 0 ? ((HeaderHolder) headers.get(position / columns)).tag : null;
            }
            return adapter == null ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            if (position < headerCells() || adapter == null) {
                return -1;
            }
            return adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerCells()) {
                return false;
            }
            return adapter == null || adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCells()) {
                // This type keeps the grid's recycler from reusing header layouts and spacers at
                // other positions.
                return android.widget.AdapterView.ITEM_VIEW_TYPE_IGNORE;
            }
            return adapter == null ? 0 : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            if (position < headerCells()) {
                HeaderHolder header = (HeaderHolder) headers.get(position / columns);
                if (position % columns == 0) {
                    return header.layout;
                }
                // an empty cell as high as the header, so the row keeps the header's height
                View empty = new View(getContext());
                empty.setVisibility(View.INVISIBLE);
                // The header's height is 0 until it has been laid out once, so the spacer can be 0
                // high on the first pass.
                empty.setMinimumHeight(header.layout.getHeight());
                return empty;
            }
            // Reached only with a wrapped adapter, since without one getCount stops at
            // headerCells; the position is shifted back by the header cells.
            return adapter.getView(position - headerCells(), convertView, parent);
        }
    }
}
