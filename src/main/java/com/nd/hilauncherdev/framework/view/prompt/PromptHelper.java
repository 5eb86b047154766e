/*
 * Holds one view's prompt state. The constructor loads the record for the key. The badge is
 * visible when the record's isPrompt is 1 and its version code is no higher than the installed
 * app's. A matching action clears the flag, saves the record and redraws.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Canvas;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

public final class PromptHelper {
	private String key;
	private PromptStore store;
	private PromptRecord record;
	private boolean visible = false;
	private PromptView promptView;
	public Context context;
	
	public PromptHelper(String key,PromptView promptView, Context context){
		this.key = key;
		this.promptView = promptView;
		this.context = context;
		store = new PromptStore(context);
		if(key!=null){
			
			record = store.queryRecord(key);
			
			if(record!=null && record.getIsPrompt() == 1 && record.getVersionCode()<=DeviceUtils.getAppVersionCode(context)){
				visible = true;
			}
		}
		
	}
	
	
	
	public final void drawPrompt(Canvas canvas){
		if(visible && promptView!=null){
			promptView.drawPrompt(canvas);
		}
		
	}
	
	
	/**
	 * The action must equal the record's pinOrUp. For a record with pinOrUp 2, action 2 dismisses
	 * it, but action 1 leaves it visible.
	 */
	public final void onPromptAction(int actionId){
		if(record !=null && record.getIsPrompt() == 1 && record.getPinOrUp() == actionId&& record.getVersionCode()<=DeviceUtils.getAppVersionCode(context)){

			record.setIsPrompt(0);
			// visible is cleared before invalidate, so the redraw skips the badge.
			visible = false;
			store.saveRecord(record);
			promptView.invalidate();
			
		}
	}
}
