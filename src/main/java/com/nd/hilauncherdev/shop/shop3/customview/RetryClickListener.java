/*
 * When the error text contains "-8", clears the saved auto-login, sets the platform login state to
 * false and starts a new login; any other text does nothing.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.view.View;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

final class RetryClickListener implements android.view.View.OnClickListener {

    final NetErrorAndSettingView owner;

    RetryClickListener(NetErrorAndSettingView view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
    	
    	try {
    		// Any exception on this path is printed and swallowed.
    		if(owner.errorText.getText().toString().contains("-8")){
        		ShopPrefs.clearAutoLogin(owner.getContext());
            	NdComPlatformHelper.setLoginState(owner.getContext(), false);
            	owner.getContext();
            	NdComPlatformHelper.login();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }

}
