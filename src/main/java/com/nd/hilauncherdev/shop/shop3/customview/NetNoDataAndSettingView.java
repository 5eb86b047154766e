/*
 * An empty-state panel with an image, a message and a settings button whose clicks go to
 * NetNoDataClickListener. setMessage fills the image and the text, and the two show methods change
 * only the settings button.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NetNoDataAndSettingView extends LinearLayout{

	private ImageView emptyImage;
	private TextView emptyText;
	private Button settingsButton;
	/** The context the feedback dialog and toasts of this view use. */
	Context mContext = getContext();
	
	public NetNoDataAndSettingView(Context context) {
		super(context);
	}

	public NetNoDataAndSettingView(Context context, AttributeSet attr) {
		super(context, attr);
		
		LayoutInflater.from(context).inflate(
		        R.layout.cus_emptydataview_setting, this, true);
		emptyImage = (ImageView)findViewById(R.id.net_empty_imageview);
		emptyText = (TextView)findViewById(R.id.net_empty_notification_textview);
		settingsButton = (Button)findViewById(R.id.net_empty_settingsButton);
		settingsButton.setOnClickListener(new NetNoDataClickListener(this));
	}
	
	/**
	 * Function: 设置显示的内容,顺便也把图片设置上
	 * 参数、返回值无
	 * @param message
	 */
	public final void setMessage(String message){
		try {
			emptyImage.setImageResource(R.drawable.theme_shop_v6_theme_nodata);
			// Any exception from setting the image or the text is printed and swallowed, so a
			// failed call can leave the view unchanged or only partly updated.
			emptyText.setText(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Function: 显示设置按钮
	 * 参数、返回值无
	 */
	/** Shows the plain no-data state, without the settings button. */
	public final void showNoData(){
		// GONE removes the button from the layout, so the panel shrinks instead of leaving a gap.
		settingsButton.setVisibility(View.GONE);
	}

	public final void showSettingsButton(){
		settingsButton.setVisibility(View.VISIBLE);
	}
}
