/*
 * Wraps an int array with a settable rank so arrays can be sorted by rank; the values are carried
 * unchanged and take no part in ordering.
 */
package com.nd.hilauncherdev.launcher.support;

/**
 * 桌面布局， 页排序辅助类
 */

public final class PageRank implements Comparable {
    private int[] values;
    private int rank;

    public PageRank(int[] vals) {
        this.values = vals;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final int[] getValues() {
        return values;
    }

    @Override
    public final int compareTo(Object classcast) {
        PageRank other = (PageRank) classcast;
        if (other != null) {
            if (rank - other.rank == 0) {
                return 0;
            }
            if (rank - other.rank > 0) {
                return 1;
            }
        }
        return -1;
    }
}
