/*
 * Updates IconReplaceActivity's storage-tab views on the handler's thread, chosen by message code.
 * Code 1 rebinds bucketList to the album grid, toggles the empty view and hides the loading bar.
 * Code 2 shows the selected folder's images without resetting the grid first. Code 6,
 * refreshMessage, only redraws the album grid.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class IconReplaceHandler extends Handler {
    final IconReplaceActivity activity;

    IconReplaceHandler(final IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (activity.bucketList.size() == 0) {
                    if (activity.emptyView.getVisibility() == View.GONE) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (activity.emptyView.getVisibility() == View.VISIBLE) {
                        activity.emptyView.setVisibility(View.GONE);
                    }
                }
                activity.albumAdapter.setRecords(activity.bucketList);
                activity.moduleGrid.requestLayout();
                activity.albumAdapter.notifyDataSetChanged();
                if (activity.loadingBar.getVisibility() == View.VISIBLE) {
                    activity.loadingBar.setVisibility(View.GONE);
                }
                break;
            case 2:
                IconReplaceActivity.showBucketImages(activity, false);
                break;
            case 6:
                activity.albumAdapter.notifyDataSetChanged();
                break;
            // Any other code is ignored.
            default:
        }
    }
}
