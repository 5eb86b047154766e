/*
 * Fetches the user profile from the shop service in the background. On the main thread it either
 * stores the profile in PersonalAvatarManager.personalInfo and reports FINISH, or reports
 * LOGIN_EXPIRED or NETERROR to the optional callback.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;

final class PersonalInfoTask extends AsyncTask {
	Context context;
	PersonalInfoCallback callback;

	public PersonalInfoTask(Context context, PersonalInfoCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	private PayResult fetchPersonalInfo(){
		PayResult pr = null;
		try {
			// Any exception is logged and becomes a null result, which is reported as NETERROR.
			pr = ShopApi.getUserProfile(this.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pr;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchPersonalInfo();
	}

	@Override
	protected final void onPostExecute(Object object) {
		PayResult pr = (PayResult)object;
		if(pr == null){
			if(this.callback!=null)
				this.callback.onInfoLoaded(LoadState.NETERROR);
		}else if(pr.data != null){
			// Stored even when no callback is set, so getPersonalInfo sees it either way.
			PersonalAvatarManager.personalInfo = (PersonalInfo)pr.data;
			if(this.callback!=null)
				this.callback.onInfoLoaded(LoadState.FINISH);
		}else{
			int errorCode = pr.getResponse().getResultCode();
			// 8 means the login session has expired
			if(errorCode == 8){
				if(this.callback!=null)
					this.callback.onInfoLoaded(LoadState.LOGIN_EXPIRED);
			}else{
				if(this.callback!=null)
					this.callback.onInfoLoaded(LoadState.NETERROR);
			}
		}
		super.onPostExecute(object);
	}
}
