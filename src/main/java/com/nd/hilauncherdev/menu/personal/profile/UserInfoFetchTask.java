/*
 * Fetches the user's profile in the background and, on the UI thread, turns the load result into a
 * StatusCallback status. A result with data replaces PersonalCenterManager.currentInfo and reports
 * FINISH. Otherwise, result code 8 reports LOGIN_EXPIRED, and anything else reports NETERROR,
 * including a request that threw.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.hilauncherdev.shop.net.server.DataLoader;
import com.nd.hilauncherdev.shop.net.server.LoadResult;

final class UserInfoFetchTask extends AsyncTask{
	
	Context context;
	StatusCallback callback;
	
	public UserInfoFetchTask(Context context,StatusCallback callback){
		super();
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		LoadResult rs = null;
		try {
			rs = DataLoader.loadUserInfo(this.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	@Override
	protected void onPostExecute(Object result) {
		LoadResult rs = (LoadResult)result;
		if(rs ==null){
			if(this.callback!=null){
				this.callback.onStatusChanged(PersonalStatus.NETERROR);
			}
		}else{
			if (rs.data != null) {
				// currentInfo is replaced even when no callback was given.
				PersonalCenterManager.currentInfo = (PersonalInfo) rs.data;
				if(this.callback!=null){
					this.callback.onStatusChanged(PersonalStatus.FINISH);
				}
			}else{
				if(rs.getResponse().getResultCode() == 8){
					if(this.callback!=null){
						this.callback.onStatusChanged(PersonalStatus.LOGIN_EXPIRED);
					}
				}else{
					if(this.callback!=null){
						this.callback.onStatusChanged(PersonalStatus.NETERROR);
					}
				}
			}
		}
		super.onPostExecute(result);
	}
}
