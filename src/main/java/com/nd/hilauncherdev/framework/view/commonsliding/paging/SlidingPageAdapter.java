/*
 * Holds the layout and data state of one paged grid: cell size, column and row counts, the item
 * list, and flags and selection values that the sliding view reads and writes. Items are split
 * into pages of columns*rows each, and getPageCount derives the page count from the current list.
 * Several pairs of methods share one field. The gaps are stored in startX and startY, the selected
 * value in index, the anchor in position, and the column and row counts are set through two names
 * each. A write through either name is seen by both getters.
 */
package com.nd.hilauncherdev.framework.view.commonsliding.paging;

import java.util.List;

/**
 * 一个页面dataSource
 * 适用于分页模式，一屏数据按(列数*行数)分页
 */
public class SlidingPageAdapter implements SlidingDataSource{

    //单元格宽度
    private int cellWidth;

    //单元格高度
    private int cellHeight;

    //列数
    private int columns;

    //行数
    private int rows;

    //数据源
    private List items;

    /**
     * Set through PageState.setDirty and cleared by clearDirty.
     */
    private boolean dirty;

    //实体类
    private Object tag;

    /**
     * Only written by setKey and read by getKey. This class gives it no other meaning.
     */
    private Object key;

    /**
     * Only assigned at its declaration, so isFixedCellSize returns false for every instance of
     * this class.
     */
    private boolean fixedCellSize = false;

    private boolean editable = false;

    /**
     * stopAnimation is the only method here that writes this field, and it sets it to false.
     */
    private boolean animating = false;

    //开始加载行
    private int startY;

    //开始加载列
    private int startX;

    /**
     * Backs both the selected value (setSelected/getSelected) and setIndex/getIndex.
     */
    private int index;
    /**
     * Backs both the anchor (setAnchor/getAnchor) and setPosition/getPosition.
     */
    private int position;

    private boolean sectionVisible = false;

    /**
     * The cell size is the largest a cell may take; CommonSlidingView writes back the size and
     * gaps it lays out with.
     */
    public SlidingPageAdapter(int cellWidth,int cellHeight,int columns,int rows,List items){
        // The list is kept by reference. Later changes the caller makes to it show up in getItems
        // and getPageCount without another call.
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.columns = columns;
        this.rows = rows;
        this.items = items;
    }

    @Override
    public final boolean isSectionVisible() {
        return sectionVisible;
    }

    @Override
    public final void setSectionVisible(boolean visible) {
        this.sectionVisible = visible;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final void setKey(Object key) {
        this.key = key;
    }

    @Override
    public final boolean isFixedCellSize() {
        return fixedCellSize;
    }

    @Override
    public final int getHorizontalGap() {
        // The horizontal gap is the startX field, so setStartX and setHorizontalGap overwrite each
        // other.
        return startX;
    }

    @Override
    public final void setHorizontalGap(int gap) {
        this.startX = gap;
    }

    @Override
    public final int getVerticalGap() {
        return startY;
    }

    @Override
    public final void setVerticalGap(int gap) {
        this.startY = gap;
    }

    @Override
    public final boolean isEditable() {
        return editable;
    }

    @Override
    public final void setEditable(boolean editable) {
        this.editable = editable;
    }


    @Override
    public final int getColumnCount() {
        return columns;
    }

    @Override
    public final int getRowCount() {
        return rows;
    }

    @Override
    public final Object getTag() {
        return tag;
    }

    @Override
    public final void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public final List getItems() {
        return items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getPageCount() {
        // A null or empty list still counts as one page. Otherwise the count is rounded up: with 4
        // rows and 5 columns (20 per page), 20 items gives 19/20+1 = 1 and 21 items gives 20/20+1
        // = 2. rows*columns must be non-zero whenever the list has items, or the division throws
        // ArithmeticException.
        return items==null||items.size()==0?1:((items.size()-1)/(rows*columns))+1;
    }

    @Override
    public final int getCellWidth() {
        return cellWidth;
    }

    @Override
    public final int getCellHeight() {
        return cellHeight;
    }

    @Override
    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public final boolean isAnimating() {
        return animating;
    }

    @Override
    public final void stopAnimation() {
        animating = false;
    }

    /** PageState's selected value is the index, its anchor the position. */
    @Override
    public final void setSelected(int selected) {
        // The same field that setIndex writes.
        this.index = selected;
    }

    @Override
    public final int getSelected() {
        return index;
    }

    @Override
    public final void setAnchor(int anchor) {
        this.position = anchor;
    }

    @Override
    public final int getAnchor() {
        return position;
    }

    @Override
    public final boolean isDirty() {
        return dirty;
    }

    public final void setChildViewWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    public final void setChildViewHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    /**
     * setColumnNum and setColumnCount both write columns, as setRowNum and setRowCount both write
     * rows.
     */
    public final void setColumnNum(int columns) {
        this.columns = columns;
    }

    public final void setRowNum(int rows) {
        this.rows = rows;
    }

    public final void setColumnCount(int columns) {
        this.columns = columns;
    }

    public final void setRowCount(int rows) {
        this.rows = rows;
    }

    @Override
    public final void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    @Override
    public final void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    /**
     * Same effect as setDirty(false).
     */
    public final void clearDirty() {
        dirty = false;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getStartY() {
        return startY;
    }

    public final int getStartX() {
        return startX;
    }

    public final void setStartX(int startX) {
        this.startX = startX;
    }

    public final void setStartY(int startY) {
        this.startY = startY;
    }
}
