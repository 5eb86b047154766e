/*
 * Requests the coin reward and posts the matching screen update to the activity's handler. Result
 * code 5023002 shows the content, 1 shows the reward, any other code shows the empty view, and a
 * null result shows the network error.
 */
package com.telmemex.pandahome.present;

import com.nd.hilauncherdev.kitset.util.ChannelUtil;

final class CoinFetchTask implements Runnable {

    final PresentMainActivity activity;

    CoinFetchTask(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final CoinRewardResult coinResult = PresentApi.fetchCoinReward(
                activity, ChannelUtil.getChannel());
        if (coinResult != null) {
            // The view report is posted for every non-null result, ahead of the state-specific
            // update.
            activity.handler.post(new ReportPresentViewTask(this));
            if (coinResult.resultCode == 5023002) {
                // 显示礼物
                activity.handler.post(new ShowContentTask(this));
            } else if (coinResult.resultCode == 1) {
                // 显示礼物领取成功
                activity.handler.post(new ShowCoinRewardTask(this,
                        coinResult));
            } else {
                activity.handler.post(new ShowEmptyTask(this));
            }
        } else {
            activity.handler.post(new ShowNetErrorTask(this));
        }
    }

}
