/*
 * A plain preference that passes its key to a PromptView row and forwards triggers to it as action
 * 2.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public
class PromptPreference extends Preference implements Promptable {
	PromptView promptView;

	public PromptPreference(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
	}

	public PromptPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public PromptPreference(Context context) {
		super(context);
	}


	@Override
	protected View onCreateView(ViewGroup parent) {
		View v=super.onCreateView(parent);
		// Only PromptView rows get a key. Any other row keeps promptView null.
		if(v!=null && v instanceof PromptView){
			promptView = (PromptView)v;
			((PromptView)v).setPromptKey(getKey());
		}
		return v;
	}

	@Override
	public final void onPromptTriggered() {
		if(promptView != null){
			// The row's helper dismisses the badge only if the stored pinOrUp equals 2.
			promptView.onPromptAction(2);
		}
	}
	

}
