/*
 * Sends the given PersonalInfo fields and the before and after page ids to the server in the
 * background, then acts on the returned string on the UI thread. A null result, from an exception
 * or from the loader, shows a failure toast. An empty string counts as success: it merges the info
 * into currentInfo and reports FINISH. Any other text is shown directly as a toast.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.net.server.DataLoader;

/**
 * 保存个人信息
 */
final class UserInfoSaveTask extends AsyncTask{

	Context context;
	
	PersonalInfo info;
	
	PageRef before,after;
	
	StatusCallback callback;
	
	public UserInfoSaveTask(Context context,PersonalInfo info,PageRef before,PageRef after,StatusCallback callback){
		super();
		this.context = context;
		this.callback = callback;
		this.before = before;
		this.after = after;
		this.info = info;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String resultUrl ;
		try {
			Integer beforeId = null, afterId = null;
			// A missing PageRef is sent as a null id rather than 0.
			beforeId = before != null ? before.pageId : null;
			afterId = after != null ? after.pageId : null;
			resultUrl = DataLoader.saveUserInfo(this.context, info.nickname, info.sex,
					info.age, info.height, info.weight, beforeId, afterId,info.avatarUrl);
		} catch (Exception e) {
			resultUrl=null;
			e.printStackTrace();
		}
		return resultUrl;
	}

	@Override
	protected void onPostExecute(Object result) {
		String resultUrl = (String)result;
		if (resultUrl == null) {
			Toast.makeText(this.context, 2131430212, Toast.LENGTH_SHORT).show();
		} else if (resultUrl.equals("")) {
			// applyInfo runs only when a callback is set, so without one currentInfo stays
			// unchanged even after a successful save.
			if (this.callback != null) {
				PersonalCenterManager.applyInfo(info);
				this.callback.onStatusChanged(PersonalStatus.FINISH);
			}
			Toast.makeText(this.context, 2131430211, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.context, resultUrl, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	

}
