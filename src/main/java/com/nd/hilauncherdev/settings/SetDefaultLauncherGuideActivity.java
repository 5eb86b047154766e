/*
 * Shows the set_default_launcher_guide layout and gives its done button a SetDefaultButtonListener
 * bound to this activity.
 */
package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.os.Bundle;

public class SetDefaultLauncherGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_default_launcher_guide);

		this.findViewById(R.id.set_default_launcher_done).setOnClickListener(new SetDefaultButtonListener(this));
	}
}
