/*
 * Builds the personal center screen from an inflated layout and handles clicks on its rows, its
 * profile area and its exit area. Each row and the profile area first check loggedIn and show a
 * login-expired toast when it is false. Otherwise they open an activity, except the
 * personal_recharge row, which runs SerialLoadTask on a cached executor. The exit area logs out
 * and finishes the hosting activity with no check. Construction also starts ClearCacheTask and an
 * avatar download, and refresh downloads again with another callback before the base refresh.
 */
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
	
	/**
	 * These equal the Android LayoutParams values MATCH_PARENT (-1) and WRAP_CONTENT (-2).
	 */
	private final int matchParent = -1;
	private final int wrapContent = -2;
	
	public PersonalCeterSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getContext().getString(R.string.personal_setting_loading));
		
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_personalcenter, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(matchParent, matchParent));
        // cacheItem is bound to the personal_recharge view and gets the clear-cache title; its
        // click runs SerialLoadTask.
        cacheItem = (PersonalCenterSettingsItem) layout.findViewById(R.id.personal_recharge);
        rechargeItem = (PersonalCenterSettingsItem) layout.findViewById(R.id.personal_recharge_record);
        orderItem = (PersonalCenterSettingsItem) layout.findViewById(R.id.personal_purchase_record);
        coinItem = (PersonalCenterSettingsItem) layout.findViewById(R.id.personal_maozhua_coupon);
        securityItem = (PersonalCenterSettingsItem) layout.findViewById(R.id.personal_security);
        
        infoLayout = (LinearLayout) layout.findViewById(R.id.personal_information_layout);
        logoutLayout = (LinearLayout) layout.findViewById(R.id.personal_exist);
        
        avatarView = (ImageView) layout.findViewById(R.id.personal_icon);
        nameView = (TextView) layout.findViewById(R.id.personal_name);
        
        addView(layout);
        
        // Titles, listeners and the two background jobs are set up inside one try. An exception is
        // logged and skips the remaining steps instead of failing construction.
        try {
        	cacheItem.setTitle(getContext().getString(R.string.personal_setting_clear_cache));
        	rechargeItem.setTitle(getContext().getString(R.string.personal_setting_recharge_record));
        	orderItem.setTitle(getContext().getString(R.string.personal_setting_order_record));
        	coinItem.setTitle(getContext().getString(R.string.personal_setting_coin));
        	securityItem.setTitle(getContext().getString(R.string.personal_setting_security_center));
        	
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
			// refresh uses BannerImageCallback where the constructor uses AvatarImageCallback. If
			// starting the download fails, the failure is logged and the base refresh still runs.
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
		case R.id.personal_information_layout:
			// loggedIn starts false, and while it stays false each guarded click shows only the
			// toast. This case uses break and the others use return, with the same effect, since
			// nothing follows the switch.
			if (!loggedIn) {
				Toast.makeText(getContext(), R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
				break;
			}
			//个人信息
			intent.setClass(mContext, PersonalInfoCenterActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.personal_recharge:
			if (!loggedIn) {
				Toast.makeText(getContext(), R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
				return;
			}
			// The task runs on ExecutorPools' cached pool, not in the click handler.
			ExecutorPools.executeCached(new SerialLoadTask(this));
			break;
		case R.id.personal_recharge_record:
			if (!loggedIn) {
				Toast.makeText(getContext(), R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent rechargeIntent = new Intent(mContext,
					PersonalRechargeRecordActivity.class);
			// These two activities start with FLAG_ACTIVITY_NEW_TASK. The profile and security
			// activities start with a plain intent from the same context.
			rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(rechargeIntent);
			break;
		case R.id.personal_purchase_record:
			if (!loggedIn) {
				Toast.makeText(getContext(), R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent orderIntent = new Intent(mContext,
					PersonalOrderListActivity.class);
			orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(orderIntent);
			break;
		case R.id.personal_maozhua_coupon:
			if (!loggedIn) {
				Toast.makeText(getContext(), R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
				return;
			}
			CoinInfoActivity.startCoinInfo(getContext());
			break;
		case R.id.personal_security:
			if (!loggedIn) {
				Toast.makeText(getContext(), R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
				return;
			}
			intent.setClass(mContext, PersonalSecurityCenterActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.personal_exist:
			// Logout needs no login check. The cast that follows requires this view's context to
			// be an Activity, otherwise it throws a ClassCastException.
			NdComPlatformHelper.logout(getContext());
			((Activity)getContext()).finish();
			break;
		}
	}
	
}
