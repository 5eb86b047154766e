/*
 * Sends edited profile fields and region ids to the shop service in the background and shows the
 * outcome in a toast. An empty reply counts as success, a non-empty one is shown as the error
 * text, and null means the call failed or threw.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.api.ShopApi;

final class SubmitInfoTask extends AsyncTask {
    Context context;
    PersonalInfoCallback callback;
    /**
     * Province; only its id is sent.
     */
    CityInfo firstId;
    CityInfo secondId;
    PersonalInfo info;

    public SubmitInfoTask(Context context, PersonalInfo info, CityInfo province, CityInfo city,
						  PersonalInfoCallback callback) {
        this.context = context;
        this.callback = callback;
        this.firstId = province;
        this.secondId = city;
        this.info = info;
    }

    private String submitPersonalInfo() {
        String message = null;
        try {
            // Absent region objects become null ids, e.g. a province with id 11 and no city sends
            // pid 11 and cid null.
            Integer pid = this.firstId != null ? Integer.valueOf(this.firstId.id) : null;
            Integer cid = this.secondId != null ? Integer.valueOf(this.secondId.id) : null;
            message = ShopApi.updateUserProfile(context, this.info.nickName, this.info.sex, this.info.birthYear,
					this.info.birthMonth, this.info.birthDay, pid, cid, this.info.signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return submitPersonalInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String message = (String) result;
        if (message == null) {
            Toast.makeText(this.context, R.string.personal_submit_failed, Toast.LENGTH_SHORT).show();
        } else if (message.equals("")) {
            if (this.callback != null) {
                PersonalAvatarManager.updatePersonalInfo(this.info);
                this.callback.onInfoLoaded(LoadState.FINISH);
            }
            Toast.makeText(this.context, R.string.personal_submit_success, Toast.LENGTH_SHORT).show();
        } else {
            // Any other text is the server's message, shown as is.
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
}
