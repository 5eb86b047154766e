/*
 * A network error panel with retry and settings buttons and an error text. The caller supplies the
 * retry button's listener, the settings button gets an OpenWifiSettingsClickListener, and a click
 * on the error text runs RetryClickListener.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示网络异常
 *
 */
public class NetErrorAndSettingView extends LinearLayout {

	Button retryButton;

	Button settingsButton;

	/**
	 * Package-visible so RetryClickListener can read the message shown.
	 */
	TextView errorText;
	public NetErrorAndSettingView(Context context){
		// Delegates with null attributes, so both constructors inflate the same layout.
		this(context, null);
	}
	public NetErrorAndSettingView(Context context, AttributeSet attr) {
		super(context, attr);
		
		LayoutInflater.from(context).inflate(
		        R.layout.cus_err_settings_layout, this, true);
		retryButton = (Button)findViewById(R.id.retryButton);
		settingsButton = (Button) findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(new OpenWifiSettingsClickListener(this));
		
		errorText = (TextView) findViewById(R.id.noMoreDataNotification);
		errorText.setOnClickListener(new RetryClickListener(this));
	}
	
	public final void setRetryListener(View.OnClickListener listener) {
	    retryButton.setOnClickListener(listener);
	}

}
