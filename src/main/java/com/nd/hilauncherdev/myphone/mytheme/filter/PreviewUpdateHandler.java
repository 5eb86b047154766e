/*
 * Redraws the preview's download controls from the shared download service's task for the current
 * item. Only messages whose what is 0 are acted on. The task is looked up under the same
 * "MYPHONE_MYWALLPAPER_ID_" + id key that AddDownloadTask uses. A missing task, or state 3, 7 or
 * 1, hides progress and shows the download button again. State 4 only changes the status text. Any
 * other state updates the progress bar and percentage.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 下载状态刷新Handler.
 */
final class PreviewUpdateHandler extends Handler {
	
	final OnlineFilterPreviewActivity activity;
	
	PreviewUpdateHandler(OnlineFilterPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    if (msg.what == 0) {
	    	BaseDownloadInfo downloadInfo = (BaseDownloadInfo) OnlineFilterPreviewActivity.downloadServiceConnection.getDownloadTaskMap().get("MYPHONE_MYWALLPAPER_ID_" + activity.currentItem.id);
	    	if (downloadInfo != null) {
	    		// The progress layout is shown first. State 4 and the progress branch then leave
	    		// it visible, while states 3, 7 and 1 switch back to the done layout.
	    		activity.doneLayout.setVisibility(View.GONE);
	    		activity.progressLayout.setVisibility(View.VISIBLE);
	    		if (downloadInfo.getState() == 4) {
	    			activity.statusText.setText(activity.getString(
							R.string.all_download_addtask_success_watipause));
	    		} else if (downloadInfo.getState() == 3) {
		    		activity.doneLayout.setVisibility(View.VISIBLE);
		    		activity.progressLayout.setVisibility(View.GONE);
		    		activity.applyLayout.setVisibility(View.GONE);
		    		activity.downloadLayout.setVisibility(View.VISIBLE);
		    		activity.deleteLayout.setVisibility(View.INVISIBLE);
		    		activity.hideExtraLayout(activity.fromServer);
		    	} else if (downloadInfo.getState() == 7 || downloadInfo.getState() == 1) {
		    		activity.doneLayout.setVisibility(View.VISIBLE);
					activity.progressLayout.setVisibility(View.GONE);
		    		activity.applyLayout.setVisibility(View.GONE);
    				activity.downloadLayout.setVisibility(View.VISIBLE);
		    		activity.deleteLayout.setVisibility(View.INVISIBLE);
		    		activity.hideExtraLayout(activity.fromServer);
		    	} else {
	    			// At progress 100 the bar and text are left as they were. For example,
	    			// progress 42 sets the bar to 42 and the text to "42%".
	    			if (downloadInfo.progress != 100) {
	    				activity.statusText.setText(activity.getString(R.string.all_download_progress_over_double_quote));
	    				activity.progressBar.setProgress(downloadInfo.progress);
	    				activity.percentText.setText(downloadInfo.progress + "%");
	    			}
	    			
	    		}
	    	} else {
	    		// With no task in the map, the screen takes the same layout as states 3, 7 and 1.
	    		activity.doneLayout.setVisibility(View.VISIBLE);
	    		activity.progressLayout.setVisibility(View.GONE);
	    		activity.applyLayout.setVisibility(View.GONE);
	    		activity.downloadLayout.setVisibility(View.VISIBLE);
	    		activity.deleteLayout.setVisibility(View.INVISIBLE);
	    		activity.hideExtraLayout(activity.fromServer);
	    	}
	    } 
    }
}
