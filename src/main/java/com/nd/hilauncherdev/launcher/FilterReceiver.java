/*
 * Applies a screen filter chosen elsewhere and reacts when a filter's cached image is deleted.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.settings.SettingsManager;

/**
 * 滤镜广播接收器
 *
 */
final class FilterReceiver implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
    FilterReceiver(LauncherReceiverRegistry receiverRegistry)
    {
    	this.owner = receiverRegistry;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
			
		boolean applyFilter = true;
		Launcher launcher = LauncherHelper.getLauncher();
    	if (launcher == null) return;
			
    	String filterPath = intent.getStringExtra("filterPath");
    	String delImage = intent.getStringExtra("isDelImage");
    	
    	// Example: the current filter is A. Deleting A turns filterPath into no_filter, so the
    	// filter is switched off. Deleting B sets applyFilter to false, and nothing changes.
    	if(delImage != null && delImage.equals("del")){//删除了滤镜缓存图片    		
    		if(SettingsManager.getInstance2().getFilterEffect().equals(filterPath)){
				filterPath = "no_filter";
    		}else{
    			applyFilter = false;
    		}
    	}
    	
    	if(applyFilter){
    		if (launcher != null && filterPath != null) {
    			SettingsManager.getInstance2().setFilterEffect(filterPath);
        		LauncherAnimationHelp.applyFilter(filterPath, launcher);
        		// The tip appears only for a normal apply, not after a deletion and not when
        		// switching to no_filter. A null filterPath never reaches this point.
        		if (delImage==null && (filterPath != null && !filterPath.equals("no_filter"))) {
					Toast.makeText(launcher, launcher.getResources().getString(R.string.myphone_filter_apply_tip), 
							Toast.LENGTH_SHORT).show();
        		}
        	}
    	}
    }
}
