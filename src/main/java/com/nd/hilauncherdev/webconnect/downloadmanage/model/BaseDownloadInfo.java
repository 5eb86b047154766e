package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.framework.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One download: where it comes from, where it is saved, and its state and progress. Two infos
 * with the same identification are the same download.
 * States: 0 downloading, 1 paused, 2 cancelled, 3 finished, 4 waiting, 5 installed, 6 none,
 * 7 failed; the "state" extra of the download broadcasts uses the same numbers.
 */
public class BaseDownloadInfo implements Parcelable {

	public static final int STATE_DOWNLOADING = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_CANCEL = 2;
	public static final int STATE_FINISHED = 3;
	public static final int STATE_WAITING = 4;
	public static final int STATE_INSTALLED = 5;
	public static final int STATE_NONE = 6;
	public static final int STATE_FAILED = 7;

	public static final Parcelable.Creator CREATOR = new BaseDownloadInfoCreator();

	private String identification;
	private int fileType;
	private String downloadUrl;
	private String title;
	private String savedDir;
	private String savedName;
	private String iconPath;
	private String packageName;
	private String key;
	private String addition;
	private int state = STATE_NONE;
	private int originalState = STATE_NONE;
	private int priority;
	private int sourceType;
	private int disType;
	private int flag;
	private int versionCode;
	private boolean wifiOnly;
	private boolean silentInstall;
	private boolean autoResumed;
	private long lastModifiedTime;
	private HashMap<String, String> extras = new HashMap<String, String>();
	private ArrayList<BaseDownloadInfo> subItems;

	public int progress;
	/** Sizes as shown to the user, e.g. "1.2M". */
	public String downloadSize;
	public String totalSize;
	public String downloadedSize;
	public String displayName;
	public boolean paused;
	public boolean pausedByUser;
	public boolean checked;
	public boolean needDownload;
	/** The transfer running for this info, set by the task itself. */
	public DownloadTask task;
	public DownloadTask downloadTask;
	/** The context the download was last started with. */
	private Context context;

	public BaseDownloadInfo() {
	}

	public BaseDownloadInfo(String identification) {
		this.identification = identification;
	}

	public BaseDownloadInfo(String identification, int fileType, String downloadUrl, String title, String savedDir,
			String savedName, String iconPath) {
		this.identification = identification;
		this.fileType = fileType;
		this.downloadUrl = downloadUrl;
		this.title = title;
		this.savedDir = savedDir;
		this.savedName = savedName;
		this.iconPath = iconPath;
	}

	BaseDownloadInfo(Parcel in, byte unused) {
		identification = in.readString();
		fileType = in.readInt();
		downloadUrl = in.readString();
		title = in.readString();
		savedDir = in.readString();
		savedName = in.readString();
		iconPath = in.readString();
		packageName = in.readString();
		key = in.readString();
		addition = in.readString();
		state = in.readInt();
		originalState = in.readInt();
		priority = in.readInt();
		sourceType = in.readInt();
		disType = in.readInt();
		flag = in.readInt();
		versionCode = in.readInt();
		wifiOnly = in.readInt() != 0;
		silentInstall = in.readInt() != 0;
		autoResumed = in.readInt() != 0;
		lastModifiedTime = in.readLong();
		progress = in.readInt();
		downloadSize = in.readString();
		totalSize = in.readString();
		displayName = in.readString();
		in.readMap(extras, getClass().getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(identification);
		out.writeInt(fileType);
		out.writeString(downloadUrl);
		out.writeString(title);
		out.writeString(savedDir);
		out.writeString(savedName);
		out.writeString(iconPath);
		out.writeString(packageName);
		out.writeString(key);
		out.writeString(addition);
		out.writeInt(state);
		out.writeInt(originalState);
		out.writeInt(priority);
		out.writeInt(sourceType);
		out.writeInt(disType);
		out.writeInt(flag);
		out.writeInt(versionCode);
		out.writeInt(wifiOnly ? 1 : 0);
		out.writeInt(silentInstall ? 1 : 0);
		out.writeInt(autoResumed ? 1 : 0);
		out.writeLong(lastModifiedTime);
		out.writeInt(progress);
		out.writeString(downloadSize);
		out.writeString(totalSize);
		out.writeString(displayName);
		out.writeMap(extras);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BaseDownloadInfo))
			return false;
		String other = ((BaseDownloadInfo) o).identification;
		return identification == null ? other == null : identification.equals(other);
	}

	@Override
	public int hashCode() {
		return identification == null ? 0 : identification.hashCode();
	}

	// ---- the transfer ----

	/** Clears what a previous run left, so the download starts over from its saved file. */
	public void reset() {
		paused = false;
		pausedByUser = false;
		task = null;
		downloadTask = null;
	}

	/** Makes the save folder. */
	public void prepare(Context context) {
		if (savedDir != null) {
			new File(savedDir).mkdirs();
		}
	}

	/** Registers the download with the service's registry and starts its transfer. */
	public void start(Context context) {
		this.context = context.getApplicationContext();
		prepare(context);
		DownloadTaskRegistry.register(this);
		setState(STATE_DOWNLOADING);
		lastModifiedTime = System.currentTimeMillis();
		new DownloadServiceListener(context, this, null).start();
	}

	public void pause() {
		setState(STATE_PAUSE);
		DownloadTask running = task != null ? task : downloadTask;
		if (running != null) {
			running.cancel();
		}
	}

	public void stop() {
		pause();
	}

	public void cancel() {
		setState(STATE_CANCEL);
		DownloadTask running = task != null ? task : downloadTask;
		if (running != null) {
			running.cancel();
		}
	}

	/** Starts a paused download again where it was left. */
	public void resume() {
		if (context != null) {
			start(context);
		}
	}

	// ---- state ----

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStatus() {
		return state;
	}

	/**
	 * The callers' status is where the download was asked for, as AppUtils.recordDownload reports
	 * it (2 a theme's related app, 8 a recommended app), not its state.
	 */
	public void setStatus(int status) {
		setSourceType(status);
	}

	public void setDownloadState(int state) {
		this.state = state;
	}

	/** The state the info had when it was made or read back. */
	public int getOriginalState() {
		return originalState;
	}

	public int getDownloadingState() {
		return STATE_DOWNLOADING;
	}

	public int getPausedState() {
		return STATE_PAUSE;
	}

	public int getFinishedState() {
		return STATE_FINISHED;
	}

	public int getWaitingState() {
		return STATE_WAITING;
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public boolean isAutoResumed() {
		return autoResumed;
	}

	public void markAutoResumed() {
		autoResumed = true;
	}

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}

	/** Records when the download finished; the manager list compares it with today. */
	public void setFinishTime(Context context, long time) {
		lastModifiedTime = time;
	}

	// ---- what and where ----

	public String getIdentification() {
		return identification;
	}

	public int getFileType() {
		return fileType;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDisplayName() {
		return displayName != null ? displayName : title;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconUrl(String iconUrl) {
		this.iconPath = iconUrl;
	}

	public String getSavedDir() {
		return savedDir;
	}

	public String getSaveDir() {
		return savedDir;
	}

	public String getDirPath() {
		return savedDir;
	}

	public String getSavedName() {
		return savedName;
	}

	public String getFileName() {
		return savedName;
	}

	/** The saved file's full path. */
	public String getFilePath() {
		return savedDir + savedName;
	}

	public String getLocalFilePath() {
		return getFilePath();
	}

	/** Where the file is written while it downloads. */
	public String getTempPath() {
		return getFilePath() + ".temp";
	}

	public String getAlternativeFilePath() {
		return getTempPath();
	}

	public String getMd5() {
		return extras.get("md5");
	}

	public String getKey() {
		return key != null ? key : identification;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/** The apk's package; a download that sets none (a theme) answers its identification, the task's key. */
	public String getPackageName() {
		return packageName != null ? packageName : identification;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** The package name read from the downloaded apk, else the one set. */
	public String getPackageName(Context context) {
		PackageInfo info = readArchive(context);
		return info != null ? info.packageName : packageName;
	}

	public int getVersionCode(Context context) {
		PackageInfo info = readArchive(context);
		return info != null ? info.versionCode : versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersion() {
		return extras.get("version");
	}

	private PackageInfo readArchive(Context context) {
		File file = new File(getFilePath());
		return file.exists() ? context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0) : null;
	}

	/** A finished download can be installed while its file is there. */
	public boolean canInstall() {
		return new File(getFilePath()).exists();
	}

	public boolean isSilentInstall() {
		return silentInstall;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	// ---- where the download was asked for (statistics) ----

	public int getSourceInfo() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setSource(int source) {
		setSourceType(source);
	}

	public void setFromType(int fromType) {
		setSourceType(fromType);
	}

	public void setDownloadSource(int source) {
		setSourceType(source);
	}

	public void setDownloadType(int type) {
		setSourceType(type);
	}

	public void setCategory(int category) {
		setSourceType(category);
	}

	public void setOwnerType(int ownerType) {
		setSourceType(ownerType);
	}

	public void setTypeId(int typeId) {
		setSourceType(typeId);
	}

	public void setDisType(int disType) {
		this.disType = disType;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	// ---- extra name/value pairs kept with the download ----

	public HashMap<String, String> getExtras() {
		return extras;
	}

	public HashMap<String, String> getAdditionInfo() {
		return extras;
	}

	public void setExtras(HashMap extras) {
		this.extras = extras != null ? extras : new HashMap<String, String>();
	}

	public void setOtherInfos(HashMap<String, String> otherInfos) {
		setExtras(otherInfos);
	}

	public void putExtra(String name, String value) {
		extras.put(name, value);
	}

	public void putAdditionInfo(String name, String value) {
		extras.put(name, value);
	}

	public void setExtra(String name, String value) {
		extras.put(name, value);
	}

	public String getAddition() {
		return addition;
	}

	public void setAddition(String addition) {
		this.addition = addition;
	}

	public void setSubItems(ArrayList<BaseDownloadInfo> subItems) {
		this.subItems = subItems;
	}
}
