/*
 * Holds paging state for a theme grid: a page size of 15, a page index starting at 1, a page count
 * that GridScrollListener reads, and a loading flag. loadNextPage hands a PageLoadTask for this
 * loader to the cached executor and returns at once.
 */
package com.nd.hilauncherdev.shop.shop6.themegrid;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

public final class PageLoader {
    Context context;
    Handler handler;
    ThemeDataCallback dataSource;
    int pageSize = 15;
    int pageIndex = 1;
    int pageCount = 0;
    private boolean loading = false;

    public PageLoader(Context context, Handler handler, ThemeDataCallback moduleCategoryInfo) {
        this.context = context;
        this.handler = handler;
        this.dataSource = moduleCategoryInfo;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final void loadNextPage() {
        ExecutorPools.executeCached(new PageLoadTask(this));
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void markLoading() {
        loading = true;
    }
}
