/*
 * A list preference that gives its key to a PromptView row and keeps that row so a trigger can
 * dismiss the badge.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PromptListPreference extends ListPreference implements Promptable {
	
PromptView promptView;

	public PromptListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

 

	@Override
	protected View onCreateView(ViewGroup parent) {
		View v=super.onCreateView(parent);
		// A non-PromptView row leaves promptView null, so triggers are ignored.
		if(v!=null && v instanceof PromptView){
			promptView = (PromptView)v;
			((PromptView)v).setPromptKey(getKey());
		}
		return v;
	}

	@Override
	public final void onPromptTriggered() {
		if(promptView != null){
			// Id 2 must match the record's pinOrUp for the dismissal to take effect.
			promptView.onPromptAction(2);
		}
	}

}
