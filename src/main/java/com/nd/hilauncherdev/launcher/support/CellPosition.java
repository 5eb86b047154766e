/*
 * Pairs a cell's coordinate array with an integer priority so that positions can be sorted by
 * priority through compareTo. The array is stored by reference.
 */
package com.nd.hilauncherdev.launcher.support;

/**
 * 存放cell的坐标及排序优先级
 */
public final class CellPosition implements Comparable {

    /**
     * 存储坐标位置
     */
    private int[] coords;
    /**
     * 排序优先级
     */
    private int order;

    @Override
    public final int compareTo(Object o) {
        CellPosition target = (CellPosition) o;

        if (target != null) {
            // Ascending by order: a larger order gives 1 and an equal order gives 0. A smaller
            // order or a null target gives -1, so 5 against 3 gives 1. order is 0 until setOrder
            // is called.
            int order_temp1 = this.order - target.order;
            if (order_temp1 == 0) {
                return 0;
            } else if (order_temp1 > 0) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * 构造方法
     *
     * @param coords 坐标数组
     */
    public CellPosition(int[] coords) {
        this.coords = coords;
    }

    /**
     * 设置优先级
     *
     * @param order 优先级
     */
    public final void setOrder(int order) {
        this.order = order;
    }

    /**
     * 获取坐标数组
     *
     * @return 坐标数组
     */
    public final int[] getCoords() {
        return coords;
    }
}
