package com.nd.hilauncherdev.theme.localtheme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Tells once how a theme series works: its themes take turns day by day. A tap closes it.
 */
public class ThemeSeriesTips extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.theme_series_tips);
		text.setPadding(32, 32, 32, 32);
		text.setOnClickListener(this);
		setContentView(text);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
