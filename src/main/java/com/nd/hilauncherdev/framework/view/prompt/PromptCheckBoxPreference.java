/*
 * A checkbox preference whose row view, when it is a PromptView, receives this preference's key
 * and is kept so a later trigger can dismiss its badge.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public
class PromptCheckBoxPreference extends CheckBoxPreference implements Promptable {
	PromptView promptView;

	public PromptCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public PromptCheckBoxPreference(Context context) {
		super(context);
	}


	@Override
	protected View onCreateView(ViewGroup parent) {
		View v=super.onCreateView(parent);
		// Rows that are not PromptViews leave promptView null, so onPromptTriggered then does
		// nothing.
		if(v!=null && v instanceof PromptView){
			promptView = (PromptView)v;
			((PromptView)v).setPromptKey(getKey());
		}
		return v;
	}

	@Override
	public final void onPromptTriggered() {
		if(promptView != null){
			// Action id 2 dismisses only records whose pinOrUp is 2.
			promptView.onPromptAction(2);
		}
		
	}
	

}
