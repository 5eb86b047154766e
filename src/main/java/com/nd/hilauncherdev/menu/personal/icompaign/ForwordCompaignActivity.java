/*
 * Trampoline activity that copies the postUrl extra into a new PersonalCenterActivity intent
 * marked fromLauncher, starts it and finishes at once. When fromSource is "HotWordProvider", it
 * also marks the push message with the given pushID as handled and forwards fromSource. Missing
 * extras come through as null strings.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.push.PushManager;

/**
 * 转发到个人中心的中转Activity
 * 
 */
public class ForwordCompaignActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String postUrl = getIntent().getStringExtra("postUrl");
		String formSource = getIntent().getStringExtra("fromSource");
		String pushID = getIntent().getStringExtra("pushID");
		
	
		Intent intent = new Intent(this,PersonalCenterActivity.class);
		intent.putExtra("postUrl", postUrl);
		
		 intent.putExtra("fromLauncher", true);
		
		if (formSource != null && "HotWordProvider".equals(formSource)) {
            // The push manager's own callback marks the message as handled.
            PushManager.getInstance().getCallback().markMessageHandled(pushID);
            
			intent.putExtra("fromSource", "HotWordProvider");
			
		}
		
		// NEW_TASK lets the target start in its own task, independent of whoever launched this
		// trampoline.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Finishing right after the start keeps this invisible relay off the back stack.
		this.finish();
	}
	
}
