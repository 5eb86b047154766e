/*
 * Activity that only runs the base onCreate and sets no content view or extra behaviour of its
 * own.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.app.Activity;
import android.os.Bundle;

/**
 * 活动详情页
 */
public class CompaignForwordDetailActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
