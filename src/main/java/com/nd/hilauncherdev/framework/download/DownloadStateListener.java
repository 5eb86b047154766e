package com.nd.hilauncherdev.framework.download;

import android.content.Context;

import java.io.File;

/**
 * A download named by the path it is saved at (its identification, which is also its key), with
 * a name to show.
 */
public class DownloadStateListener extends AbstractDownloadCallback {

	protected final String identification;
	protected final String name;
	protected final String downloadUrl;

	public DownloadStateListener(Context context, String identification, String name, String imageUrl,
			String downloadUrl) {
		super(context, downloadUrl, new File(identification).getParent() + File.separator,
				new File(identification).getName(), name);
		this.identification = identification;
		this.name = name;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public String getKey() {
		return identification;
	}
}
