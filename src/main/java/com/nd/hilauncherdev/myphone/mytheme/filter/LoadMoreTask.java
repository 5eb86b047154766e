/*
 * Fetches the next page of filter wallpapers on the thread started by ScrollStateListener. It
 * clears firstLoad, requests page pageIndex with the app version name and CuidParams appended, and
 * stores lastPage in the activity's loading flag, so no further scroll loads start after the last
 * page. pageIndex advances only for a non-empty page that is not the last, and the result is
 * posted to the UI thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.mytheme.util.WallpaperListResult;

final class LoadMoreTask implements Runnable {

    final ScrollStateListener listener;

    LoadMoreTask(ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.activity.firstLoad = false;
        String url = "http://content.example/android/getdata.aspx?action=5&mt=4&tfv=40000"
        + "&divideversion="+ DeviceUtils.getVersionName(listener.adapter.activity, listener.adapter.activity.getPackageName()) + CuidParams.getCuidParam();
        int pageIndex = listener.adapter.activity.pageIndex;
        int pageSize = listener.adapter.activity.pageSize;

        // 获取数据
        WallpaperListResult result = WallpaperLoader.loadList(listener.adapter.activity.context, url, pageIndex);

        // 判断获取的数据是否合法
        if (result != null) {
            listener.adapter.activity.loading = result.lastPage;
            if(result.isEmpty()){
                listener.adapter.activity.handler.post(new EmptyResultTask(listener.adapter.activity));
            }else if ( result.items != null && result.items.size() > 0 ) {
                if( !listener.adapter.activity.loading )
                    listener.adapter.activity.pageIndex++;
                listener.adapter.activity.handler.post(new ResultDisplayTask(listener.adapter.activity, result));
            }
        }
    }

}
