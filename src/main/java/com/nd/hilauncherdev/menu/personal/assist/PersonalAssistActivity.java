/*
 * Entry screen of the assistant menu with three buttons, each starting PhoneCallActivity with its
 * own extras. The normal call passes none, the called mode passes isCalled, and the checkpoint
 * mode passes isCalled and isCheckPoint with isAutoOpen false. When dialing is not available, the
 * normal call and checkpoint buttons and their descriptions are hidden, leaving only the called
 * option.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

public class PersonalAssistActivity extends HiActivity implements View.OnClickListener {
	
	private View normalCallButton;
	private View calledButton;
	private View checkPointButton;
	private HeaderView header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_personal_assist);

        normalCallButton = findViewById(R.id.menu_personal_assist_normal_call);
        calledButton = findViewById(R.id.menu_personal_assist_was_called);
        checkPointButton = findViewById(R.id.menu_personal_assist_point);
        normalCallButton.setOnClickListener(this);
        calledButton.setOnClickListener(this);
        checkPointButton.setOnClickListener(this);
        
        
        // Only two of the three entries are hidden here; the "was called" button stays visible
        // whatever this returns.
        boolean dialAvailable = AppContextHolder.isDialAvailable();
        if (!dialAvailable) {
        	normalCallButton.setVisibility(View.GONE);
        	findViewById(R.id.menu_personal_assist_normal_call_description).setVisibility(View.GONE);
        	
        	checkPointButton.setVisibility(View.GONE);
            findViewById(R.id.menu_personal_assist_point_description).setVisibility(View.GONE);
        }
        

        header = (HeaderView) findViewById(R.id.hide_pic_headerview);
        header.setTitle(getString(R.string.menu_scroll_item_title_assit));
        // The header's back action is delegated to AssistHeaderBackListener, which is given this
        // activity.
        header.setLeftClickListener(new AssistHeaderBackListener(this));
       
	}
	
	@Override
	public void onClick(View v) {
		 // Views are compared by reference with the fields set in onCreate, so a click from any
		 // other view does nothing.
		 if (v == normalCallButton) {
	            Intent intent = new Intent();
	            intent.setClass(this, PhoneCallActivity.class);
	            startActivity(intent);
	        } else if (v == calledButton) {
	            Intent intent = new Intent();
	            intent.setClass(this, PhoneCallActivity.class);
	            intent.putExtra("isCalled", true);
	            startActivity(intent);
	        } else if (v == checkPointButton) {
	            // With isCalled and isCheckPoint both true, PhoneCallActivity shows its called
	            // layout with the checkpoint title and icon and prefills the last saved checkpoint
	            // number.
	            Intent intent = new Intent();
	            intent.setClass(this, PhoneCallActivity.class);
	            intent.putExtra("isCalled", true);
	            intent.putExtra("isCheckPoint", true);
	            intent.putExtra("isAutoOpen", false);
	            startActivity(intent);
	        }
	}

	
}
