/*
 * Loads the first page of filter wallpapers on a pooled thread for FilterWallPaperActivity. The
 * fetched result sets loading from lastPage. An empty result posts EmptyResultTask; a page with
 * items posts ResultDisplayTask and, unless it is the last page, moves pageIndex on. A null result
 * posts nothing, so the loading view stays up.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.mytheme.util.WallpaperListResult;

final class PageLoadTask implements Runnable {

    final FilterWallPaperActivity activity;

    PageLoadTask(FilterWallPaperActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        String url = "http://content.example/android/getdata.aspx?action=5&mt=4&tfv=40000" + "&divideversion="+ DeviceUtils.getVersionName(activity, activity.getPackageName()) + CuidParams.getCuidParam();

        // 获取数据
        WallpaperListResult result = WallpaperLoader.loadList(activity.context, url, activity.pageIndex);

        // 判断获取数据的是否合法
        if (result != null){
            activity.loading = result.lastPage;
            if (result.isEmpty()) {
                activity.handler.post(new EmptyResultTask(activity));
            } else if (result.items != null && result.items.size() > 0) {
                if (!activity.loading)
                    activity.pageIndex++;
                activity.handler.post(new ResultDisplayTask(activity, result));
            }
        }
    }
}
