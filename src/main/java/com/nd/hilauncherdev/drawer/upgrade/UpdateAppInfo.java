/*
 * A plain holder for one app's upgrade data with getters and setters, plus toAppItem, which wraps
 * it in an UpgradeInfo. Some accessor pairs share one field: getName and setName use appName,
 * getSize and setSize use fileSize, and getCallbackUrl, setCallbackUrl and getReportUrl all use
 * reportUrl, so writing through either name changes what both names read. toAppItem needs
 * packageName and className set, since it builds a ComponentName from them and looks that
 * component up in the app cache.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.content.ComponentName;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

public final class UpdateAppInfo {
	private String packageName;
	private String appName;
	/**
	 * Joined with packageName by toAppItem to make the component.
	 */
	private String className;
	/**
	 * Copied into UpgradeInfo.title by toAppItem.
	 */
	private String title;
	private int versionCode;
	private long fileSize;
	private String downloadUrl;
	private String iconUrl;
	private String description;
    private long updateTime;
	/** Address to report a started upgrade download to; none comes with the upgrade list here. */
	private String reportUrl;
	/** Size of the patch download, when the server offers a patch; 0 otherwise. */
	private long patchSize;
	/** The market's page about the upgrade. */
	private String detailUrl;

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final long getFileSize() {
		return fileSize;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final int getVersionCode() {
		return versionCode;
	}

	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final void setClassName(String className) {
        this.className = className;
    }

	public final void setTitle(String title) {
        this.title = title;
    }

	@Override
    public final String toString() {
        // Lists only package, name, class and title; version, sizes, URLs, description and times
        // are left out.
        final StringBuilder sb = new StringBuilder();
        sb.append("UpdateAppInfo{");
        sb.append(", pkg='").append(packageName).append('\'');
        sb.append(", name='").append(appName).append('\'');
        sb.append(", className='").append(className).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

	// Other names the callers use for the same values.

	public final String getName() {
		return appName;
	}

	public final void setName(String name) {
		this.appName = name;
	}

	public final long getSize() {
		return fileSize;
	}

	public final void setSize(long size) {
		this.fileSize = size;
	}

	public final String getCallbackUrl() {
		return reportUrl;
	}

	public final void setCallbackUrl(String callbackUrl) {
		this.reportUrl = callbackUrl;
	}

	public final long getPatchSize() {
		return patchSize;
	}

	public final void setPatchSize(long patchSize) {
		this.patchSize = patchSize;
	}

	public final String getDetailUrl() {
		return detailUrl;
	}

	public final void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public final String getReportUrl() {
		return reportUrl;
	}

	public final String getClassName() {
		return className;
	}

    public final String getTitle() {
        return title;
    }

    /**
     * Makes a new UpgradeInfo that keeps this object as its detail, with type 0; the same
     * ComponentName goes into the componentName field and through setComponent.
     */
    public static UpgradeInfo toAppItem(UpdateAppInfo updateAppInfo) {
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        upgradeInfo.detail = updateAppInfo;
        upgradeInfo.type = 0;
        // ComponentName throws NullPointerException for a null package or class name, so both must
        // be set before this call.
        upgradeInfo.componentName = new ComponentName(updateAppInfo.getPackageName(), updateAppInfo.getClassName());
        // localInfo is whatever the shared app cache returns for this exact component.
        upgradeInfo.localInfo = AppContextHolder.getAppCache().getAppInfo(upgradeInfo.componentName);
        upgradeInfo.title = updateAppInfo.getTitle();
        upgradeInfo.setComponent(upgradeInfo.componentName);
        return upgradeInfo;
    }
}
