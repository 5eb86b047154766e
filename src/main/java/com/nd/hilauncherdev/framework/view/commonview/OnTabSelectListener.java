package com.nd.hilauncherdev.framework.view.commonview;

/**
 * Called with the index of the tab that was selected.
 */
public interface OnTabSelectListener {
    /**
     * 回调方法，用来在选中tab时触发
     * 
     * @param index 选中的tab index
     */
    void onTabSelected(int index);
}
