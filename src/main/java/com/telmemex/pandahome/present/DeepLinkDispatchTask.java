/*
 * Runs on the main thread after PrizeClaimTask stores activity.pendingTagUrl and posts it, and
 * parses that URL with parseDeepLink. Only for scheme baidu91, action goToSubjectThemePage and a
 * non-empty TagId does it show the theme tip and the lottery entry and wire their clicks.
 */
package com.telmemex.pandahome.present;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

final class DeepLinkDispatchTask implements Runnable {
    final PrizeClaimTask task;
    DeepLinkDispatchTask(PrizeClaimTask task) {
        this.task = task;
    }
    @Override
    public final void run() {
        PresentMainActivity activity = task.activity;
        PresentInfo presentInfo = PresentMainActivity.parseDeepLink(activity.pendingTagUrl);
        // 如果不为null则填充到UI
        if (presentInfo != null && presentInfo.getParams() != null) {
            String titleFlag = presentInfo.getTitle();
            String urlFlag = presentInfo.getUrl();
            if ("baidu91".equals(titleFlag)
                    && "goToSubjectThemePage".equals(urlFlag)) {
                String tagName = (String) presentInfo.getParams().get("TagName");
                String tagId = (String) presentInfo.getParams().get("TagId");
                if (!StringUtils.isEmpty(tagId)) {
                    activity.findViewById(R.id.theme_entry_tip).setVisibility(View.VISIBLE);
                    // This replaces the ThemeShopEntryListener set in onCreate, so the tip now
                    // opens the tagged theme page; for example, TagId=106 opens tag 106.
                    activity.findViewById(R.id.theme_entry_tip).setOnClickListener(new TagEntryClickListener(activity, tagName, tagId));
                    activity.findViewById(R.id.theme_lottery_entry).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.theme_lottery_entry).setOnClickListener(new LotteryOpenListener(activity));
                }
            }
        }
    }
}
