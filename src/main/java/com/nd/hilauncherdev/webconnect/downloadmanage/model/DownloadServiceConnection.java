package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

public class DownloadServiceConnection {
	public DownloadServiceConnection(Context context) {
	}
}
