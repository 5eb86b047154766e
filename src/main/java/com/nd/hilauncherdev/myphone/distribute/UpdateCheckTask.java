/*
 * Runs one plugin-update check. It posts the stored plugin upgrade version as JSON, and on a
 * usable response saves the returned version and hands the raw response to
 * DistributeUpdater.handleDistributeConfig along with the owning handler.
 */
package com.nd.hilauncherdev.myphone.distribute;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;

import java.util.HashMap;

import org.json.JSONObject;

final class UpdateCheckTask implements Runnable {
    final DistributeUpdater handler;

    UpdateCheckTask(DistributeUpdater distributeCheckHandler) {
        handler = distributeCheckHandler;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObj = new JSONObject();
            LauncherSettings.getInstance();
            jsonObj.put("ver", LauncherSettings.getPluginUpgradeVersion());
            String content = jsonObj.toString();
            HashMap<String, String> map = new HashMap<String, String>();
            HttpRequest.fillHeaders(map, AppContextHolder.getContext(), content);
            HttpRequest hr = new HttpRequest("http://launcher-api.example/action.ashx/distributeaction/5016");
            HttpResponse2 res = hr.post(map, content);
            // A successful response carrying either of the two excluded result codes is dropped,
            // leaving the stored version unchanged.
            if (res.isSuccess() && res.getResultCode() != 5016001 && res.getResultCode() != 5016002) {
                String response = res.getResponseContent();
                LauncherSettings.getInstance();
                // The version is saved before the config is handled. If the body lacks an integer
                // version, the exception is thrown here, so the version is not saved and the
                // handler is not called.
                LauncherSettings.setPluginUpgradeVersion(new JSONObject(response).getInt("version"));
                DistributeUpdater.handleDistributeConfig(handler, response);
            }
        } catch (Exception e) {
            // Any network or JSON exception is only printed, so run does not pass an Exception to
            // the thread that executes it.
            e.printStackTrace();
        }

    }
}
