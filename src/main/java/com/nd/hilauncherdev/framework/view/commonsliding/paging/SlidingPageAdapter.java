package com.nd.hilauncherdev.framework.view.commonsliding.paging;

import java.util.List;

/**
 * 一个页面dataSource
 * 适用于分页模式，一屏数据按(列数*行数)分页
 */
public class SlidingPageAdapter implements SlidingDataSource{

    //页码
    private int page;

    //每页显示条数
    private int limit;

    //列数
    private int columns;

    //行数
    private int rows;

    //数据源
    private List items;

    /**
     * Only ever cleared here; nothing in this class sets it to true.
     */
    private boolean dirty;

    //实体类
    private Object tag;

    //开始加载行
    private int startY;

    //开始加载列
    private int startX;

    private int index;
    private int position;

    private boolean flag = false;

    /**
     * limit is stored as given and is not used by getPageCount, which sizes pages only from
     * rows*columns.
     */
    public SlidingPageAdapter(int page,int limit,int columns,int rows,List items){
        this.page = page;
        this.limit = limit;
        this.columns = columns;
        this.rows = rows;
        this.items = items;
    }

    @Override
    public final boolean isFlag() {
        return flag;
    }

    @Override
    public final void setFlag(boolean flag) {
        this.flag = flag;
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

    /**
     * Replacing the list changes getPageCount immediately, since the count is computed from the
     * current list on each call.
     */
    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getPageCount() {
        // Page count is the item count rounded up to whole pages of rows*columns; e.g. 13 items in
        // a 4x3 grid give (12/12)+1 = 2 pages. A null or empty list still reports one page so an
        // empty screen is shown. A zero rows or columns value with items present divides by zero.
        return items==null||items.size()==0?1:((items.size()-1)/(rows*columns))+1;
    }

    @Override
    public final int getPage() {
        return page;
    }

    @Override
    public final int getLimit() {
        return limit;
    }

    @Override
    public final boolean isDirty() {
        return dirty;
    }

    public final void setColumnCount(int columns) {
        this.columns = columns;
    }

    public final void setRowCount(int rows) {
        this.rows = rows;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    @Override
    public final void clearDirty() {
        dirty = false;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    @Override
    public final int getStartY() {
        return startY;
    }

    @Override
    public final int getStartX() {
        return startX;
    }

    @Override
    public final void setStartX(int startX) {
        this.startX = startX;
    }

    @Override
    public final void setStartY(int startY) {
        this.startY = startY;
    }
}
