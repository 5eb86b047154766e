/*
 * Applies search results to the browser activity's views as messages arrive. Message 0 shows the
 * first video of activity.inappResult in the video area, or hides that area. Message 1, which
 * InappLoadTask sends after storing its result, rebuilds the in-app result panel and switches the
 * activity to it.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.launcher.navigation.inapp.InappLinearLayout;
import com.nd.hilauncherdev.launcher.navigation.inapp.SearchResultsVideoDetailsLayout;

/**
 * Activity内部消息处理句柄。类声明为包内可见。
 * 
 * 通过构造函数持有Activity引用，以操作Activity的相关控件
 */
final class ActivityMessageHandler implements android.os.Handler.Callback {

    final com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity activity;

    ActivityMessageHandler(com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message paramMessage) {

        if (paramMessage.what == 0) {
            // Only the first video is shown; a null result or an empty video array clears and
            // hides the video area.
            if(activity.inappResult != null && activity.inappResult.videos.length > 0) {
                SearchResultsVideoDetailsLayout detailsLayout = new SearchResultsVideoDetailsLayout(
                        activity, activity.inappResult.videos[0], true);
                activity.videoContainer.removeAllViews();
                activity.videoLayout.setVisibility(View.VISIBLE);
                activity.videoContainer.addView(detailsLayout, new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                activity.videoContainer.removeAllViews();
                activity.videoLayout.setVisibility(View.GONE);
            }
        }
        else if (paramMessage.what == 1) {
            // A null result leaves the in-app panel and the current mode unchanged.
            if(activity.inappResult != null) {
                // Old children are removed first so the panel holds only the new result box.
                activity.inappLayout.removeAllViews();
                InappLinearLayout inappBox = new InappLinearLayout(activity);
                inappBox.setSearchResult(activity.inappResult);
                activity.inappLayout.addView(inappBox, new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                activity.switchPanel(activity.modeInapp);
            }
        }

        // Every message counts as handled, including what values other than 0 and 1, which are
        // ignored.
        return true;
    }
}
