/*
 * Background task queued by PresentRetryListener. It fills a PrizeInfo, records its tag URL on the
 * activity and posts all view work to mainHandler, branching on resultCode.
 */
package com.telmemex.pandahome.present;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

/**
 * 请求赠送信息任务
 */
final class PrizeClaimTask implements Runnable {
    final PresentMainActivity activity;

    PrizeClaimTask(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChannelUtil.initChannel();

        PrizeInfo presentInfo = new PrizeInfo();
        presentInfo.resultCode = 1;
        presentInfo.showMessage = 0;
        presentInfo.message = "";
        presentInfo.prompt = "你有一个奖励，请登录领取";
        presentInfo.tagUrl = "baidu91://act/goToSubjectThemePage?TagId=106&TagName=Acme新手特权主题";
        // Must be written before DeepLinkDispatchTask is posted, because that task reads
        // pendingTagUrl when it runs on the UI thread.
        activity.pendingTagUrl = presentInfo.tagUrl;
        // 处理 DeepLink
        activity.mainHandler.post(new DeepLinkDispatchTask(this));
        // With the values set above (resultCode 1, showMessage 0), the last branch runs and posts
        // PresentViewUpdater with no message.
        if (presentInfo.resultCode == 5022002) { // 错误码5022002需要隐藏入口
            LauncherSettings.getInstance().markBaiduAssistPresentOverdue();
            activity.mainHandler.post(new ContentHideTask(activity));
        } else if (presentInfo.resultCode == 0) {
            // 结果为0 跳转登录
            NdComPlatformHelper.openLogin();
        } else if (presentInfo.resultCode == 1) {
            // 结果为1 判断是否需要提示语(以showMessage来判断)
            if (presentInfo.showMessage == 0) {
                // 不显示提示语
                activity.mainHandler.post(new PresentViewUpdater(activity, false, null));
            } else {
                // 显示提示语后改变ui
                activity.mainHandler.post(new PresentViewUpdater(activity, true, presentInfo.message));
            }
        }
    }

}
