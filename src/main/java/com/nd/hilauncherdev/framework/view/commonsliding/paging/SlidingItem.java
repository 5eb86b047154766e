package com.nd.hilauncherdev.framework.view.commonsliding.paging;

/**
 * 列表数据适配接口
 * 设置数据项的position
 */
public interface SlidingItem {
    /**
     * @param index          数据项的position
     */
    public void setIndex(int index);

    /**
     * Returns the value last passed to setIndex.
     */
    public int getIndex();

    public boolean isSelected();
}
