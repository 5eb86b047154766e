/*
 * Handles the result button by the mode chosen in CaptureResultActivity. URL content goes to the
 * market app, the download-link flow or a browser, a vCard goes to the intent from
 * VCardIntentFactory, and any other text becomes a web search. The activity is then finished.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.widget.baidu.SearchUtil;

final class ResultClickListener implements View.OnClickListener {
    final CaptureResultActivity activity;
    private final int mode;
    private final String content;

    ResultClickListener(final CaptureResultActivity activity, final int mode, final String content) {
        this.activity = activity;
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        // mode 0: URL, 1: vCard, otherwise text
        if (!DeviceUtils.isNetworkConnected(activity)
                && mode != 1) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.network_error),
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (mode == 0) {
            String url = CaptureResultActivity.extractUrl(content);
            // If no URL can be extracted, it returns without finishing.
            if (url == null) {
                return;
            }
            if (activity.isHiMarketLink(url)) {
                activity.openInHiMarket(url);
                activity.finish();
                return;
            } else if (CaptureResultActivity.containsMatch(url, "")) {
                // check is true, so a link that is not an APK opens in the browser. It returns
                // early because the market or probe path finishes the activity itself.
                activity.openDownloadLink(url, true);
                return;
            } else {
                activity.openUri(url);
            }
        } else if (mode == 1) {
            Intent intent = VCardIntentFactory.createIntent(content);
            activity.startActivity(intent);
        } else {
            String url = SearchUtil.buildSearchUrl(content, 0,
                    false);
            activity.openUri(url);
        }
        activity.finish();
    }
}
