package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * One scene as the scene shop lists it: a local scene, an online one from the shop's server, or
 * one in the download manager, with its download state.
 */
public final class SceneInfo {
	/** how many preview images a scene has at most */
	public static final int PREVIEW_COUNT = 3;
	/** names of the preview images inside an apk scene, by index */
	public static final String PREVIEW_NAME_FORMAT = "preview%s.jpg";
	/** name of the thumbnail image inside an apk scene */
	public static final String thumbnailPrefix = "thumbnail";

	public String sceneId;
	/** the server's resource id of the scene */
	public String resId;
	public String detailKey;
	public String name;
	public String enSceneName;
	public String oldSceneName;
	public String description;
	public String themeId;
	/** folder of an installed apt scene */
	public String path;
	/** package of an apk scene */
	public String packageName;
	public String apkName;
	public String versionName;

	public String zipUrl;
	public String downloadUrl;
	public String thumbUrl;
	public String thumbPath;
	public String iconPath;
	public String localPath;
	/** where the download is stored, and the file's name */
	public String filePath;
	public String fileName;

	public SceneFileType fileType = SceneFileType.APT;
	public SceneSourceType sourceType = SceneSourceType.ONLINE;
	public DownloadState state = DownloadState.READY;
	public int progress;
	public boolean downloaded;
	public boolean downloading;
	/** the scene in use */
	public boolean current;
	public boolean hidden;

	/** preview image paths by index */
	public SparseArray previewPaths;
	public WeakReference<Drawable> thumbRef;

	/** back to a scene that is not downloaded. */
	public final void reset() {
		state = DownloadState.READY;
		progress = 0;
		downloaded = false;
		downloading = false;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SceneInfo && sceneId != null && sceneId.equals(((SceneInfo) o).sceneId);
	}

	@Override
	public int hashCode() {
		return sceneId == null ? 0 : sceneId.hashCode();
	}
}
