/*
 * Fetches the update XML from the server and reacts to its result code. Code 0 with a newer
 * version either posts an UpdateDownloadTask to the handler when smartUpdateType is positive, or
 * shows the update dialog or notification. Code 9 means no update, and anything else is an error.
 * The wifiOnly flag gates the network check and most toasts, and is passed on as autoHint. A
 * missing document or empty code still toasts either way. All toasts go through
 * VersionUpdateManager.showToast, and VersionUpdateManager.checkUpdate runs this task through
 * SyncRunner.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.framework.net.HttpFetcher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;

import org.w3c.dom.Document;

final class UpdateCheckTask implements Runnable {

    private final boolean wifiOnly;
    private final Context context;
    private final Handler handler;
	
    UpdateCheckTask(boolean wifiOnly, Context context, Handler handler) {
        this.wifiOnly = wifiOnly;
        this.context = context;
        this.handler = handler;
    }
    
    @Override
	public void run() {
        // The network is checked only when wifiOnly is set; otherwise the fetch is attempted
        // anyway and any failure is handled below.
        if (wifiOnly && !DeviceUtils.isNetworkAvailable(context)) {
        	VersionUpdateManager.showToast(context, handler, R.string.update_no_network);
        } else {
            try {
                final String versionName = DeviceUtils.getVersionName(context);
                final int versionCode = DeviceUtils.getVersionCode(context);
                // The request carries the installed version name and code, the channel and the
                // wifiOnly flag, so the server answers relative to this install.
                HttpFetcher fetcher = new HttpFetcher(UpdateUrls.buildUpdateUrl(versionName, versionCode, ChannelUtil.getChannel(), wifiOnly));
                final Document document = fetcher.fetchDocument();
                if (document == null) {
                	VersionUpdateManager.showToast(context, handler, R.string.update_error_data);
                } else {
                    final String code = XmlUtils.getTagValue(document, "code");
                    if (StringUtils.isEmpty(code)) {
                    	VersionUpdateManager.showToast(context, handler, R.string.update_error_data);
                    } else if ("0".equals(code)) {
                        if (VersionUpdateManager.isNewerVersion(document, versionCode, versionName)) {
                            final String softDownUrl = XmlUtils.getTagValue(document, "file");
                            final String content = XmlUtils.getTagValue(document, "content");

                            // Falls back to the installed code when the versionCode tag is missing
                            // or not a number, e.g. an empty tag makes parseInt throw and
                            // newVersionCode stays at the current code; the exception is only
                            // printed.
                            int newVersionCode = versionCode;
                            final String versionCodeStr = XmlUtils.getTagValue(document, "versionCode");
				        	try {
				        		newVersionCode = Integer.parseInt(versionCodeStr);
				        	}catch(Exception e) {
				        		e.printStackTrace();
				        	}

                            final int smartUpdateType = VersionUpdateManager.getSmartUpdateType(document);
                            final boolean isWifiPreDownload = VersionUpdateManager.isWifiPreDownload(document);
                            final String newVersion = XmlUtils.getTagValue(document, "version");

                            // 智能升级
                            if (smartUpdateType > 0) {
                            	// Smart update needs the handler; with a null handler this branch
                            	// shows nothing at all.
                            	if (handler != null) {
                            		// Set before posting so the wait loop below already sees it as
                            		// true when it starts.
                            		VersionUpdateManager.inProgress = true;
                            		handler.post(new UpdateDownloadTask(smartUpdateType, context, 
                                            newVersion, newVersionCode, softDownUrl, content, isWifiPreDownload, wifiOnly));
                            		
                            		// 等待超时最长5秒
                            		int time = 0;
                            		// Polls every 500 ms at most 10 times, so this worker thread
                            		// blocks for about 5 seconds at most; if inProgress is still
                            		// true after that, it is left set and the task simply returns.
                            		while (VersionUpdateManager.inProgress && time < 10) {
                            			time ++;
                            			Thread.sleep(500);
                            		}
                            	}
                            } else {
                                // Normal update path with no SmartUpdateInfo: wifiOnly becomes
                                // autoHint, so a flagged check opens SoftUpdateDialog directly
                                // while an unflagged one posts a notification.
                                VersionUpdateManager.showUpdateNotification(context, newVersion, newVersionCode, softDownUrl, content, isWifiPreDownload, null, wifiOnly);
                            }
                        } else if (wifiOnly){
                        	VersionUpdateManager.showToast(context, handler, R.string.toast_no_version_update);
                        }
                    } else if ("9".equals(code)) {
                    	if (wifiOnly) {
                    		VersionUpdateManager.showToast(context, handler, R.string.toast_no_version_update);
                    	}
                    } else if (wifiOnly) {
                    	VersionUpdateManager.showToast(context, handler, R.string.update_error_data);
                    }
                }
            } catch (Exception e) {
            	// This catch also receives InterruptedException from the sleep above, and it
            	// reports only when wifiOnly is set.
            	if(wifiOnly) {
            		VersionUpdateManager.showToast(context, handler, R.string.update_error_data);
            	}
                e.printStackTrace();
            }
        }
    }
}
