/*
 * Fetches present info, stores its url in the activity's postUrl, then posts BindSubjectTagTask so
 * the tags bind after the field is set; a null result leaves both untouched.
 */
package com.telmemex.pandahome.present;

import com.nd.hilauncherdev.kitset.util.ChannelUtil;

final class LoadPostUrlTask implements Runnable {
    final PresentMainActivity activity;

    LoadPostUrlTask(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PresentInfo presentInfo = PresentApi.fetchPresentInfo(activity,
                ChannelUtil.getChannel());
        if (presentInfo != null) {
            activity.postUrl = presentInfo.url;
            activity.handler.post(new BindSubjectTagTask(this));
        }
    }
}
