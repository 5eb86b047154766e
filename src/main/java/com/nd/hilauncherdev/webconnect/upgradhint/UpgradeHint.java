package com.nd.hilauncherdev.webconnect.upgradhint;

/**
 * A newer version of an app that the launcher offers: its version name and code.
 */
public class UpgradeHint {
	public String packageName;
	public String version;
	public String versionCode;

	public UpgradeHint(String packageName, String version, String versionCode) {
		this.packageName = packageName;
		this.version = version;
		this.versionCode = versionCode;
	}
}
