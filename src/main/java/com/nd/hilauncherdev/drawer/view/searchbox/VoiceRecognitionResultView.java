/*
 * A ListView for voice recognition results whose item click listener is attached only after
 * inflation finishes.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VoiceRecognitionResultView extends ListView {

	public VoiceRecognitionResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		setOnItemClickListener(new VoiceResultItemClickListener(this));
		super.onFinishInflate();
	}
	
}
