/*
 * Click handler that retries validation for the activity held by the retry listener. On success it
 * records the validated state, opens Launcher in a new task and posts a success toast. On failure
 * it posts only a failure toast. Both toasts go through the activity's handler rather than being
 * shown here.
 */
package com.nd.hilauncherdev.validate;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.shop.api.data.DataLoader;

final class RetryResultListener implements View.OnClickListener {
	
	final RetryClickListener retryListener;
	RetryResultListener(RetryClickListener retryListener){
		this.retryListener = retryListener;
	}
	
	@Override
	public final void onClick(View v){
		if(DataLoader.validateImei(retryListener.activity.context)){
			
			LauncherPrefs.getInstance().markBetaVersionImeiValidated();
			
			Intent intent = new Intent();
			intent.setClass(retryListener.activity.context, Launcher.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			retryListener.activity.startActivity(intent);
			
			retryListener.activity.handler.post(new SuccessToastRunnable(this));
			
		}else{
			retryListener.activity.handler.post(new FailToastRunnable(this));
		}
		
	}
	
}
