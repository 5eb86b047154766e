package com.nd.hilauncherdev.framework.view.commonsliding.paging;

/**
 * 列表数据适配接口
 * 设置数据项的position
 */
public interface SlidingItem {
    /**
     * Returns the value last passed to setRank.
     */
    public int getRank();

    /**
     * @param rank          数据项的position
     */
    public void setRank(int rank);

    /**
     * True for an item that opens as a folder (folders and folder-like shortcuts).
     */
    public boolean isShortcutOrFolder();

    // Other names the callers use for the same values.

    default boolean isFolder() {
        return isShortcutOrFolder();
    }

    default int getIndex() {
        return getRank();
    }

    default void setIndex(int index) {
        setRank(index);
    }

    default int getPosition() {
        return getRank();
    }

    default void setPosition(int position) {
        setRank(position);
    }

    default int getOrder() {
        return getRank();
    }
}
