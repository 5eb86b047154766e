/*
 * Fetches the coin balance in the background while a progress dialog is showing, then sets the
 * login flag, the shown value and any toast in the setting view from the result. The background
 * step folds its result into one Integer: a count of 0 or more, -1 for a network error, -2 for
 * status code 8, and -3 when anything fails.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;

final class ClearCacheTask extends AsyncTask {
    final PersonalCeterSettingView settingView;

    ClearCacheTask(PersonalCeterSettingView settingView) {
        this.settingView = settingView;
    }

    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog is up while the request runs.
        this.settingView.progressDialog.show();
        super.onPreExecute();
    }

    protected final Object doInBackground(Object... arg0) {
        return clearCacheAndCount();
    }

    private Integer clearCacheAndCount() {
        // The -3 stays if the request throws, a cast fails, or either number does not parse.
        int result = -3;
        try {
            PayResult payResult = ShopApi.getCoinBalance(this.settingView.getContext());
            try {
                // The count is the first string of data minus the second; for data {"120", "20"}
                // the result is 100.
                result = payResult.getStatus().isNetError() ? -1 : payResult.getStatus().getCode() == 8 ? -2 : Integer.parseInt(((String[]) payResult.data)[0]) - Integer.parseInt(((String[]) payResult.data)[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return Integer.valueOf(result);
    }

    protected final void onPostExecute(Object result) {
        Integer countVal = (Integer) result;
        this.settingView.progressDialog.dismiss();
        // A count of 0 or more marks the user as logged in and shows it; 100 shows as the text
        // "100".
        if (countVal.intValue() >= 0) {
            this.settingView.loggedIn = true;
            this.settingView.retryCount = countVal;
            this.settingView.cacheItem.setValue(new StringBuilder(String.valueOf(this.settingView.retryCount)).toString());
        } else if (countVal.intValue() == -1) {
            this.settingView.loggedIn = true;
            Toast.makeText(this.settingView.getContext(), R.string.personal_setting_balance_net_error, Toast.LENGTH_SHORT).show();
        } else if (countVal.intValue() == -2) {
            this.settingView.loggedIn = false;
            Toast.makeText(this.settingView.getContext(), R.string.personal_toast_need_login, Toast.LENGTH_SHORT).show();
        } else {
            // The -3 case changes no text and shows no toast.
            this.settingView.loggedIn = false;
        }
        super.onPostExecute(countVal);
    }
}
