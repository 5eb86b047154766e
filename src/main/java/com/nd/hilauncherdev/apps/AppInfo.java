package com.nd.hilauncherdev.apps;

import java.io.Serializable;

/**
 * An application that a shop or search list offers: its names, package and version, where to
 * get it, and how far its download has come.
 */
public class AppInfo implements Serializable {

	/**
	 * Kept fixed so previously serialized objects still read back after compatible changes to the
	 * class; a different value makes Java serialization reject them with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;


	private String id;
	private String identifier;
	private String key;
	private String fileName;
	private String appId;
	private String name;
	private String title;
	private String summary;
	/**
	 * Protected rather than private, so subclasses can set it directly without going through
	 * setPackageName.
	 */
	protected String packageName;
	private String version;
	/**
	 * Stored as text, so any caller comparing versions must parse it first: compared as strings,
	 * "10" sorts before "9".
	 */
	private String versionCode;
	private String size;
	private int type;
	private String iconUrl;
	private String iconPath;
	/**
	 * Backs three property names, downloadUrl, downloadKey and apkUrl, so a download task's key is
	 * always the same text as its address.
	 */
	private String downloadUrl;
	private String detailUrl;
	/**
	 * Backs filePath, savePath and apkPath alike, so each application has exactly one path.
	 */
	private String filePath;
	/**
	 * Backs both getState and getDownloadState; progress is kept separately and is not checked
	 * against this state.
	 */
	private int downloadState;
	private int progress;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getIdentifier() { return identifier; }
	public void setIdentifier(String identifier) { this.identifier = identifier; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	/** Where the apk is saved: the file path under another name. */
	public String getSavePath() { return filePath; }
	/**
	 * Writes filePath, so getFilePath and getApkPath return this value afterwards too.
	 */
	public void setSavePath(String savePath) { this.filePath = savePath; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getVersionCode() { return versionCode; }
	public void setVersionCode(String versionCode) { this.versionCode = versionCode; }
	public String getSize() { return size; }
	public void setSize(String size) { this.size = size; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public String getIconPath() { return iconPath; }
	public void setIconPath(String iconPath) { this.iconPath = iconPath; }
	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
	public String getDetailUrl() { return detailUrl; }
	public void setDetailUrl(String detailUrl) { this.detailUrl = detailUrl; }
	public String getFilePath() { return filePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
	/** The downloaded apk: the file path under another name. */
	public String getApkPath() { return filePath; }
	public void setApkPath(String apkPath) { this.filePath = apkPath; }
	/** The download state under another name. */
	public int getState() { return downloadState; }
	public void setState(int state) { this.downloadState = state; }
	public int getDownloadState() { return downloadState; }
	public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
	public int getProgress() { return progress; }
	public void setProgress(int progress) { this.progress = progress; }
	/** The download of this application. */
	public com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo getDownloadInfo() {
		// Builds the result from this object on every call rather than keeping one, so call it
		// after the URLs and paths are set.
		return DownloadPaths.toDownloadInfo(this);
	}

	private String description;
	private String sourceUrl;
	private String versionName;
	private String badge;
	private String category;
	private String link;
	private String tag;

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	/** Key of the application's download task: the download address under another name. */
	public String getDownloadKey() { return downloadUrl; }
	/**
	 * Replaces the download address as well, since both names share one field.
	 */
	public void setDownloadKey(String downloadKey) { this.downloadUrl = downloadKey; }
	public String getSourceUrl() { return sourceUrl; }
	public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
	public String getVersionName() { return versionName; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
	public String getBadge() { return badge; }
	public void setBadge(String badge) { this.badge = badge; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getTag() { return tag; }
	public void setTag(String tag) { this.tag = tag; }

	/**
	 * Search query, function id, index and limit travel with the item; the last three are ints and
	 * read 0 until set.
	 */
	private String subtitle;
	private String query;
	private int funcId;
	private int index;
	private int limit;

	public String getSubtitle() { return subtitle; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	/** The apk's address: the download address under another name. */
	public String getApkUrl() { return downloadUrl; }
	/**
	 * Same field as setDownloadUrl and setDownloadKey, so whichever of the three setters ran last
	 * decides the value.
	 */
	public void setApkUrl(String apkUrl) { this.downloadUrl = apkUrl; }
	public String getQuery() { return query; }
	public void setQuery(String query) { this.query = query; }
	public int getFuncId() { return funcId; }
	public void setFuncId(int funcId) { this.funcId = funcId; }
	public int getIndex() { return index; }
	public void setIndex(int index) { this.index = index; }
	public int getLimit() { return limit; }
	public void setLimit(int limit) { this.limit = limit; }
}
