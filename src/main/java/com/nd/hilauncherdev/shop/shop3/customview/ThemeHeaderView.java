/*
 * A title bar built from cus_theme_header_layout, with a back button, a title, an action icon and
 * an action text. Both constructors share initViews, and the host sets the title, listeners and
 * action text afterwards through the setters. Each setter checks its view for null, so a layout
 * lacking one of the ids turns that setter into a no-op instead of a crash.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.util.ShopPrefs;

public class ThemeHeaderView extends LinearLayout {

    private TextView actionText;
    /** 返回图标 */
    private ImageView backButton;
    /** 标题栏 */
    private TextView titleText;
    /** 操作按钮 */
    private ImageView actionButton;
    private Context context;

    public ThemeHeaderView(Context context, AttributeSet attr) {
    	super(context, attr);
    	
    	initViews(context);
    }

    public ThemeHeaderView(Context context) {
    	super(context);
    	
    	initViews(context);
    }
    
    private void initViews(Context context) {
    	this.context = context;
    	// Inflated without a parent, which drops the root's XML layout parameters, so they are set
    	// explicitly before the view is added.
    	View parent = LayoutInflater.from(this.context).inflate(R.layout.cus_theme_header_layout, null);
    	LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	parent.setLayoutParams(lp);
    	addView(parent);

    	backButton = (ImageView) parent.findViewById(R.id.back_button);
    	titleText = (TextView) parent.findViewById(R.id.titleTextView);

    	actionButton = (ImageView) parent.findViewById(R.id.action_button1);
    	
    	actionText = (TextView) parent.findViewById(R.id.action_button_text);

    }

    /**
     * Function: 设置标题文字
     * 参数、返回值无
     * @param title
     */
    public final void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Function: 设置返回按钮点击监听器
     * 参数、返回值无
     * @param listener
     */
    public final void setBackListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }
    
    /**
     * Function: 设置操作按钮点击监听器
     * 参数、返回值无
     * @param listener
     */
    public final void setActionListener(OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }
    
    /**
     * Function: 显示操作按钮
     * 参数、返回值无
     */
    public final void showActionButton() {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            // Showing the button also sets the profile icon, replacing any image set before.
            actionButton.setImageResource(R.drawable.shop_header_profile_icon);
        }
    }

    public final void setActionText(String text) {
        if (actionText != null) {
        	actionText.setText(text);
        	// Visibility follows the saved auto-login setting at the time of the call; the text is
        	// set even when it ends up hidden.
        	if(ShopPrefs.isAutoLogin(getContext())==false) {
        		actionText.setVisibility(View.GONE);
        	}else {
        		actionText.setVisibility(View.VISIBLE);
        	}
            // The underline is added to the existing paint flags.
            actionText.getPaint().setFlags(actionText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
    
    /**
     * Function: 设置操作文字点击监听器
     * 参数、返回值无
     * @param listener
     */
    public final void setActionTextListener(OnClickListener listener) {
        if (actionText != null) {
        	actionText.setOnClickListener(listener);
        }
    }

}
