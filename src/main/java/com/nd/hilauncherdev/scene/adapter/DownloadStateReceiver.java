/*
 * Maps scene download-state broadcasts to popup handler messages. States 1, 3, 4 and 5 only
 * refresh the matching grid cell through REFRESH_ITEM. State 2 reads an installed flag. When it is
 * true, the receiver stores the file path on the adapter item and reloads the whole list. When it
 * is false, it resets that item's download state and refreshes its cell.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.scene.shop.SceneInfo;

/**
 * 下载状态
 */
final class DownloadStateReceiver extends BroadcastReceiver {
	final ScenePopup panel;

    DownloadStateReceiver(ScenePopup panel){
		this.panel = panel;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	String sceneId = intent.getStringExtra("sceneId");
    	// A missing state extra reads as -1, which matches no case, so the broadcast is ignored.
    	int state = intent.getIntExtra("state", -1);
    	int progress = intent.getIntExtra("progress", 0);
    	switch (state) {
    	case 1:
    		String msg = "download scnen id : "+sceneId+" download : progress-->"+progress;
    		panel.sendMessageWithObject(sceneId);
    		break;
    	case 3:
    		msg = "download scnen id : "+sceneId+" download : progress-->"+progress;
    		panel.sendMessageWithObject(sceneId);
    		break;
    	case 2:
    		msg = "scene download completed";
    		
    		// Only state 2 reads extras beyond sceneId, state and progress.
    		boolean installed = intent.getBooleanExtra("installed", false);
    		msg+=", scene install-->"+installed;
    		if (installed) {
    			sceneId = intent.getStringExtra("sceneId");
        		String themeId = intent.getStringExtra("themeId");
        		String filePath = intent.getStringExtra("filePath");
        		String installedPath = intent.getStringExtra("installPath");
        		
				// The item is looked up in the popup's current adapter. If it is not found, no
				// path is stored, but the full reload still runs.
				SceneInfo info = panel.adapter.findItemById(sceneId);
				if(info != null) {
					info.filePath = filePath;
				}
        		
        		msg = "scene download completed, scene installed ::"+
        				" sceneId-->"+sceneId+
        				", themeId-->"+themeId+
        				", filePath-->"+filePath+
        				", installedPath-->"+installedPath;
        		
				panel.sendMessageWhat(ScenePopupHandler.RELOAD_LISTVIEW);
			} else {
				// The reset is done before the refresh message is posted, so the redrawn cell
				// shows the reset state.
				panel.adapter.resetDownloadState(sceneId);
				panel.sendMessageWithObject(sceneId);
			}
    		break;
    	case 5:
    		msg = "download scnen id : "+sceneId+" download : pause";
			panel.sendMessageWithObject(sceneId);
    		break;
    	case 4:
    		msg = "download scnen id : "+sceneId+" download : failure";
			panel.sendMessageWithObject(sceneId);
    		break;
    	}
    }
}
