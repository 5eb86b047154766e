package com.nd.hilauncherdev.myphone.common;

import android.view.View;

/** "Upgrade" on the upgrade prompt: the new version is downloaded (a launcher upgrade can't be). */
final class TipRightClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    TipRightClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.transferState == PluginStatus.NEED_UPGRADE_LAUNCHER) {
            activity.finish();
            return;
        }
        activity.stateView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.nameEdit.setVisibility(View.VISIBLE);
        activity.startDownload();
    }
}
