/*
 * Inflates a panel with a settings button and a retry button and handles both clicks itself. The
 * settings button opens the system wireless settings. The retry button calls the registered
 * SceneRefreshListener. Only the two-argument constructor, used when inflating from XML, inflates
 * the layout and wires the buttons.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/**
 * 提供网络失败时候的反馈机制,这里其实是调用系统的设置界面.
 */
public class NetworkFailureView extends LinearLayout implements View.OnClickListener {
	private Button settingsButton;
	private Button retryButton;
	/**
	 * Optional; while null, retry clicks do nothing.
	 */
	private SceneRefreshListener retryListener;
	
	public final void setRetryListener(SceneRefreshListener retryListener) {
		this.retryListener = retryListener;
	}
	
	public NetworkFailureView(Context context) {
		super(context);
	}
	
	public NetworkFailureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.scene_shop_network_failure, this, true);
		settingsButton = (Button) findViewById(R.id.scene_shop_network_failure_settings);
		settingsButton.setOnClickListener(this);
		retryButton = (Button) findViewById(R.id.scene_shop_network_failure_retry);
		retryButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		//防止设备缺少"网络设置"的界面,这里捕捉,并提示用户,以防止崩溃.
		if (v == settingsButton) {
			try{
			    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
			    // NEW_TASK is needed because the view's context may not be an Activity.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    getContext().startActivity(intent);
			}catch (Exception e){
			    Toast.makeText(getContext(), R.string.app_no_settings, Toast.LENGTH_SHORT).show();
			}
		}
		
		// The two buttons are distinct views, so at most one of these branches runs per click.
		if (v == retryButton && retryListener != null) {
			retryListener.onRefresh();
		}
	}
}
