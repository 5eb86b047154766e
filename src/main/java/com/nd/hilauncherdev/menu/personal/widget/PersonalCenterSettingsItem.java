/*
 * A settings row inflated from a layout resource. It holds a title, a text value or an icon in one
 * slot, a number item between a fixed prefix and suffix, and a click indicator. setValue and
 * setIcon switch which of the value and the icon is visible. setNumber shows or hides the number
 * item, and setClickable links the indicator to clickability.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PersonalCenterSettingsItem extends LinearLayout{
	
	public TextView valueView;
	public ImageView iconView;
	public TextView titleView;
	public ImageView clickIndicator;
	
	public NumberDescribeItem numberItem;
    public View divider;

	public PersonalCenterSettingsItem(Context context) {
        this(context, null);
    }

    public PersonalCenterSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this row as the root attaches the layout's views to it, so the
        // findViewById calls below search this row.
        LayoutInflater.from(getContext()).inflate(R.layout.view_personalcente_settings_item, this);
        titleView = (TextView) findViewById(R.id.personal_security_title);
        divider = findViewById(R.id.personal_content_layout);
        valueView = (TextView) findViewById(R.id.personal_content_txt);
        numberItem = (NumberDescribeItem) findViewById(R.id.personal_content_txt_right);
        iconView = (ImageView) findViewById(R.id.personal_content_img);
        clickIndicator = (ImageView) findViewById(R.id.personal_common_icon);
        
        numberItem.setFirstText(getContext().getResources().getString(R.string.personal_setting_number_prefix));
        numberItem.setThirdText(getContext().getResources().getString(R.string.personal_setting_number_suffix));
	}
	
	public final void limitTitleWidth(){
		titleView.setEms(3);
	}
	
	public final void setTitle(String title) {
		this.titleView.setText(title);
    }
	
	/**
	 * A null value hides the text and leaves the icon as it was. A non-null value hides the icon.
	 */
	public final void setValue(String value) {
		if (value == null) {
			valueView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.GONE);
			valueView.setVisibility(View.VISIBLE);
			this.valueView.setText(value);
		}
    }
	
	public final void setNumber(String number) {
		if(number == null) {
			numberItem.setVisibility(View.GONE);
		} else {
			numberItem.setVisibility(View.VISIBLE);
			this.numberItem.setSecondText(number);
		}
	}
	
	/**
	 * A null bitmap still switches to the icon but keeps whatever image it already showed.
	 */
	public final void setIcon(Bitmap bitmap) {
		this.valueView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        if (bitmap != null){
            this.iconView.setImageBitmap(bitmap);
        }
    }
	
	public final void showIconOnly() {
		this.valueView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
    }
	
	@Override
	public void setClickable(boolean value) {
		super.setClickable(value);
		// INVISIBLE, unlike GONE, keeps the indicator's space, so the row does not shift when
		// clickability changes.
		this.clickIndicator.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
	}

}
