/*
 * Receives download-state broadcasts for the filter preview screen and switches its button
 * layouts. Only broadcasts whose identification equals the wallpaper prefix plus the current
 * item's id are handled, so progress for other items is ignored. Status 0 updates the progress
 * bar, status 3 shows apply and delete, and statuses 2 and 7 bring back the download button;
 * status 7 also shows the shared over-limit toast.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class OnlineFilterPreviewActivity$DownloadProgressReceiver extends BroadcastReceiver {

    final OnlineFilterPreviewActivity activity;

    public OnlineFilterPreviewActivity$DownloadProgressReceiver(OnlineFilterPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // A broadcast without identification makes getStringExtra return null and the equals
            // call throw; the catch below logs it and the broadcast is dropped.
            if(intent.getStringExtra("identification")
                    .equals("MYPHONE_MYWALLPAPER_ID_"+ activity.currentItem.id)){
                // A missing state reads as 6, which matches no branch, so nothing changes.
                int status = intent.getIntExtra("state", 6);

                // Show download progress
                if( status == 0 ){
                    int progress = intent.getIntExtra("progress", 0);
                    // Progress 100 returns early, so the bar and the percent text keep their last
                    // lower value.
                    if( progress == 100 )
                        return;
                    activity.statusText.setText(activity.getString(R.string.myphone_waiting));
                    activity.progressBar.setProgress(progress);
                    activity.percentText.setText(progress+"%");
                }else if( status == 3 ){
                    activity.doneLayout.setVisibility(View.VISIBLE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.applyLayout.setVisibility(View.VISIBLE);
                    activity.downloadLayout.setVisibility(View.GONE);
                    activity.deleteLayout.setVisibility(View.VISIBLE);
                    activity.hideExtraLayout(activity.fromServer);
                }
                else if( status == 2 ){
                    activity.doneLayout.setVisibility(View.VISIBLE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.applyLayout.setVisibility(View.GONE);
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE instead of GONE keeps the delete button's space in the row.
                    activity.deleteLayout.setVisibility(View.INVISIBLE);
                    activity.hideExtraLayout(activity.fromServer);
                }else if(status == 7) {
                    activity.doneLayout.setVisibility(View.VISIBLE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.applyLayout.setVisibility(View.GONE);
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    activity.deleteLayout.setVisibility(View.INVISIBLE);
                    activity.hideExtraLayout(activity.fromServer);
                    // One Toast is created lazily from appContext and then reused, so repeated
                    // over-limit broadcasts re-show the same toast.
                    if( OnlineFilterPreviewActivity.sharedToast == null ){
                        OnlineFilterPreviewActivity.sharedToast = Toast.makeText(activity.appContext,
                                activity.appContext.getString(R.string.hiappbase_working_and_online_download_over_limit), Toast.LENGTH_SHORT);
                    }
                    OnlineFilterPreviewActivity.sharedToast.show();
                }
            }
        } catch (Exception e) {
            Log.w("FontOnlineAdapter", "DownloadReceiver.onReceive exception:" + e.toString());
        }
    }

}
