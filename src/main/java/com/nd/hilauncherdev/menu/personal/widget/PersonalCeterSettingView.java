package com.nd.hilauncherdev.menu.personal.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.menu.personal.PersonalInfoCenterActivity;
import com.nd.hilauncherdev.menu.personal.PersonalOrderListActivity;
import com.nd.hilauncherdev.menu.personal.PersonalRechargeRecordActivity;
import com.nd.hilauncherdev.menu.personal.PersonalSecurityCenterActivity;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalAvatarManager;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.telmemex.android.jifenqiang.CoinInfoActivity;

public class PersonalCeterSettingView extends CommonAppView implements View.OnClickListener{
	
	int retryCount = 0;
	boolean loggedIn = false;
	
	ProgressDialog progressDialog;
	
	PersonalCenterSettingsItem cacheItem;
	PersonalCenterSettingsItem rechargeItem;
	PersonalCenterSettingsItem orderItem;
	PersonalCenterSettingsItem coinItem;
	PersonalCenterSettingsItem securityItem;
	
	LinearLayout infoLayout;
	LinearLayout logoutLayout;
	
	ImageView avatarView;
	TextView nameView;
	
	private final int matchParent = -1;
	private final int wrapContent = -2;
	
	public PersonalCeterSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getContext().getString(2131430275));
		
        View layout = LayoutInflater.from(getContext()).inflate(2130903493, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(matchParent, matchParent));
        cacheItem = (PersonalCenterSettingsItem) layout.findViewById(2131166998);
        rechargeItem = (PersonalCenterSettingsItem) layout.findViewById(2131166999);
        orderItem = (PersonalCenterSettingsItem) layout.findViewById(2131167000);
        coinItem = (PersonalCenterSettingsItem) layout.findViewById(2131167001);
        securityItem = (PersonalCenterSettingsItem) layout.findViewById(2131167002);
        
        infoLayout = (LinearLayout) layout.findViewById(2131166995);
        logoutLayout = (LinearLayout) layout.findViewById(2131167003);
        
        avatarView = (ImageView) layout.findViewById(2131166996);
        nameView = (TextView) layout.findViewById(2131166997);
        
        addView(layout);
        
        try {
        	cacheItem.setTitle(getContext().getString(2131430243));
        	rechargeItem.setTitle(getContext().getString(2131430245));
        	orderItem.setTitle(getContext().getString(2131430246));
        	coinItem.setTitle(getContext().getString(2131430247));
        	securityItem.setTitle(getContext().getString(2131430241));
        	
        	cacheItem.setOnClickListener(this);
        	rechargeItem.setOnClickListener(this);
        	orderItem.setOnClickListener(this);
        	coinItem.setOnClickListener(this);
        	securityItem.setOnClickListener(this);
        	infoLayout.setOnClickListener(this);
        	logoutLayout.setOnClickListener(this);
        	
        	new ClearCacheTask(this).execute();
        	
        	PersonalAvatarManager.downloadIcon(getContext(), new AvatarImageCallback(this));
        	
        } catch (Exception e) {
        	e.printStackTrace();        	
        }
	}
	
	public PersonalCeterSettingView(Context context) {
		this(context, null);
	}
	
	@Override
	public void refresh() {	
		try {
			PersonalAvatarManager.downloadIcon(getContext(), new BannerImageCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.refresh();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch(view.getId()) {
		case 2131166995:
			if (!loggedIn) {
				Toast.makeText(getContext(), 2131430282, Toast.LENGTH_SHORT).show();
				break;
			}
			//个人信息
			intent.setClass(mContext, PersonalInfoCenterActivity.class);
			getContext().startActivity(intent);
			break;
		case 2131166998:
			if (!loggedIn) {
				Toast.makeText(getContext(), 2131430282, Toast.LENGTH_SHORT).show();
				return;
			}
			ExecutorPools.executeCached(new SerialLoadTask(this));
			break;
		case 2131166999:
			if (!loggedIn) {
				Toast.makeText(getContext(), 2131430282, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent rechargeIntent = new Intent(mContext,
					PersonalRechargeRecordActivity.class);
			rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(rechargeIntent);
			break;
		case 2131167000:
			if (!loggedIn) {
				Toast.makeText(getContext(), 2131430282, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent orderIntent = new Intent(mContext,
					PersonalOrderListActivity.class);
			orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(orderIntent);
			break;
		case 2131167001:
			if (!loggedIn) {
				Toast.makeText(getContext(), 2131430282, Toast.LENGTH_SHORT).show();
				return;
			}
			CoinInfoActivity.startCoinInfo(getContext());
			break;
		case 2131167002:
			if (!loggedIn) {
				Toast.makeText(getContext(), 2131430282, Toast.LENGTH_SHORT).show();
				return;
			}
			intent.setClass(mContext, PersonalSecurityCenterActivity.class);
			getContext().startActivity(intent);
			break;
		case 2131167003:
			NdComPlatformHelper.logout(getContext());
			((Activity)getContext()).finish();
			break;
		}
	}
	
}
