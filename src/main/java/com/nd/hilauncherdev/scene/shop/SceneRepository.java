/*
 * Holds the process-wide scene store in three lists: online scenes from the shop, local scenes and
 * the download-manager list. Callers receive the live lists, so adapters holding them see every
 * change. addOnlineScene creates online entries and setState moves them through download states.
 * convertToLocalScene resets an online entry and adds a local copy built by createLocalScene.
 * Local entries stay unique by sceneId because every add goes through replaceScene, while the
 * manager list accepts duplicates. Lookups are linear scans that return the first entry with an
 * equal sceneId.
 */
package com.nd.hilauncherdev.scene.shop;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SceneRepository {

    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static SceneRepository instance;

    private static int[] statusSwitchMap;

    /**
     * Re-sorted by sceneId after every addOnlineScene that changes it.
     */
    private ArrayList onlineScenes = new ArrayList();
    /**
     * One entry per sceneId; it stays in insertion order until SceneSorter sorts it into LOCAL
     * priority order.
     */
    private ArrayList localScenes = new ArrayList();
    /**
     * May hold several entries with the same id; re-sorted by sceneId on every add.
     */
    private ArrayList managerScenes = new ArrayList();

    // Maps DownloadState ordinals to the case labels used in setState
    private static int[] getStatusSwitchMap() {
        int[] tmp = statusSwitchMap;

        // Entries for constants missing at run time stay 0 and match no case in setState.
        if (tmp == null) {
            tmp = new int[DownloadState.values().length];
            try {
                tmp[DownloadState.COMPLETED.ordinal()] = 4;
            } catch (NoSuchFieldError ignore) {
            }
            try {
                tmp[DownloadState.DOWNLOADING.ordinal()] = 2;
            } catch (NoSuchFieldError ignore) {
            }
            try {
                tmp[DownloadState.PAUSE.ordinal()] = 3;
            } catch (NoSuchFieldError ignore) {
            }
            try {
                tmp[DownloadState.READY.ordinal()] = 1;
            } catch (NoSuchFieldError ignore) {
            }
            statusSwitchMap = tmp;
        }

        return tmp;
    }

    private SceneRepository() {
    }

    public static SceneRepository getInstance() {
        if (instance == null) {
            // The instance is stored before preloadScenes runs, so a call back into getInstance
            // during preloading returns this object instead of building a second one.
            instance = new SceneRepository();

            SceneOperator.getInstance().preloadScenes();
        }

        return instance;
    }

    /**
     * Returns the list itself, not a copy; LocalSceneAdapter keeps this reference.
     */
    public final ArrayList getLocalScenes() {
        return this.localScenes;
    }

    public final ArrayList getOnlineScenes() {
        return this.onlineScenes;
    }

    public final int getOnlineCount() {
        return this.onlineScenes.size();
    }

    /**
     * Stored entries need a non-null sceneId, since equals is called on it; a null argument
     * matches nothing and gives null.
     */
    private static SceneInfo findScene(ArrayList scenes, String sceneId) {
        for (int i = 0; i < scenes.size(); i++) {
            SceneInfo sc = (SceneInfo) scenes.get(i);
            if (sc.sceneId.equals(sceneId)) {
                return sc;
            }
        }

        return null;
    }

    public final SceneInfo getOnlineScene(String sceneId) {
        return findScene(this.onlineScenes, sceneId);
    }

    /**
     * Unknown ids are ignored. READY clears downloaded and sets progress to 0; COMPLETED sets
     * progress to 100 and leaves downloaded as it was; DOWNLOADING and PAUSE only record the
     * state.
     */
    public final void setState(String sceneId, DownloadState state) {
        SceneInfo scene = getOnlineScene(sceneId);
        if (scene != null) {
            scene.state = state;
            switch (getStatusSwitchMap()[state.ordinal()]) {
                case 1: {

                    scene.downloaded = false;
                    scene.progress = 0;
                    break;
                }
                case 4: {

                    scene.progress = 100;
                }
            }
        }
    }

    /**
     * Removes at most one existing entry with the candidate's id, then appends the candidate, so a
     * replaced scene moves to the end until the list is sorted again.
     */
    private static void replaceScene(ArrayList scenes, SceneInfo candidate) {
        SceneInfo foundScene = findScene(scenes, candidate.sceneId);
        if (foundScene != null) {
            scenes.remove(foundScene);
        }
        scenes.add(candidate);
    }

    public final void addOnlineScene(String sceneId, String zipUrl,
            String sceneName, String thumbUrl, SceneFileType type, String apkPackageId) {
        SceneInfo foundScene = getOnlineScene(sceneId);

        // Repeating the same id, zip URL, name and thumbnail changes nothing, so download state
        // and progress survive a refresh; any difference replaces the entry with a fresh READY one
        // and drops that progress.
        boolean exists = foundScene != null
                && foundScene.zipUrl.equals(zipUrl)
                && foundScene.name.equals(sceneName)
                && foundScene.thumbUrl.equals(thumbUrl);

        if (!exists) {
            SceneInfo sc = new SceneInfo();
            sc.sourceType = SceneSourceType.ONLINE;

            sc.sceneId = sceneId;
            sc.zipUrl = zipUrl;
            sc.name = sceneName;
            sc.thumbUrl = thumbUrl;
            // resId reuses the zip URL, and SceneOperator derives the download URL from it.
            sc.resId = zipUrl;
            sc.downloadUrl = SceneOperator.getInstance().getSceneResourceUrl(zipUrl);
            sc.downloaded = false;
            sc.fileType = type;
            sc.packageName = apkPackageId;
            sc.state = DownloadState.READY;

            replaceScene(this.onlineScenes, sc);

            // The sort is needed because replaceScene appends the new entry at the end.
            SceneSorter.getInstance().sortScenes(this.onlineScenes,
                    SceneSortType.ONLINE);
        }
    }

    /**
     * The default id "-1" is always available, and a null or empty id never is. Any other id
     * counts only if a local scene has it; online entries are not checked.
     */
    public final boolean isSceneAvailable(String sceneId) {
        if (!("-1".equals(sceneId))) {
            if (TextUtils.isEmpty(sceneId)) {
                return false;
            }
            SceneInfo scene = findScene(this.localScenes, sceneId);
            boolean notScene = scene == null;

            if (notScene) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final void addLocalScene(SceneInfo sc) {
        replaceScene(this.localScenes, sc);
    }

    /**
     * Null models are ignored. The model's identification serves as both apk name and package
     * name, and no old name is set.
     */
    public final void addLocalSceneFromDescriptor(SceneModel model) {
        if (model != null) {
            createLocalScene(model.sceneId, model.name, null, model.identification, model.path,
                    model.identification, model.type);
        }
    }

    /**
     * For APT scenes the thumbnail and previews are taken from sceneFolder/res/drawable, so
     * sceneFolder must then be non-null; other file types get no thumbnail path here.
     */
    private void createLocalScene(String sceneId, String sceneName,
            String oldSceneName, String apkName, String sceneFolder,
            String apkPackageId, SceneFileType type) {
        SceneInfo localScene = new SceneInfo();

        localScene.sourceType = SceneSourceType.LOCAL;
        localScene.sceneId = sceneId;
        localScene.apkName = apkName;
        localScene.name = sceneName;
        localScene.oldSceneName = oldSceneName;
        localScene.current = false;
        localScene.progress = 0;
        localScene.fileType = type;
        localScene.packageName = apkPackageId;
        if (type == SceneFileType.APT) {
            // A slash is added only when missing: "/sdcard/s" and "/sdcard/s/" both give
            // "/sdcard/s/res/drawable/thumbnail.b", and an empty folder gives
            // "/res/drawable/thumbnail.b".
            boolean endsWithSlash = sceneFolder.endsWith("/");

            localScene.thumbUrl = (endsWithSlash ? sceneFolder
                    + "res/drawable/thumbnail.b" : sceneFolder
                    + "/res/drawable/thumbnail.b");

            if (localScene.previewPaths == null) {
                localScene.previewPaths = new SparseArray();
            } else {
                localScene.previewPaths.clear();
            }

            // Only preview files that exist are stored, keyed by index, so keys can have gaps: if
            // only preview0.b and preview2.b exist, the array holds keys 0 and 2.
            for (int i = 0; i < SceneInfo.PREVIEW_COUNT; i++) {
                String previewPath = endsWithSlash ? sceneFolder
                        + String.format(
                                "res/drawable/preview%s.b",
                                Integer.valueOf(i))
                        : sceneFolder
                                + "/"
                                + String.format(
                                        "res/drawable/preview%s.b",
                                        Integer.valueOf(i));

                if (FileUtil.exists(previewPath)) {
                    localScene.previewPaths.append(i, previewPath);
                }
            }
        }

        // Replaces any local scene with the same id and puts this one at the end.
        addLocalScene(localScene);
    }

    /**
     * Each non-null local entry gets current set true only when its id matches; a null or unknown
     * id clears the flag on all of them.
     */
    public final void markCurrent(String sceneId) {
        ArrayList scenes = this.localScenes;
        for (int i = 0; i < scenes.size(); i++) {
            SceneInfo sc = (SceneInfo) scenes.get(i);
            if (sc != null) {
                if (sc.sceneId.equals(sceneId)) {
                    sc.current = true;
                } else {
                    sc.current = false;
                }
            }
        }
    }

    /**
     * Reads the applied scene id from SceneManager, using the application context held by
     * AppContextHolder.
     */
    public final void markCurrentFromSettings() {
        String sceneId = SceneManager.getInstance(AppContextHolder.getContext())
                .getAppliedSceneId();
        markCurrent(sceneId);
    }

    /**
     * Removes only the first match and stops right after, so no shifted index is read.
     */
    public final void removeLocalScene(String sceneId) {
        ArrayList scenes = this.localScenes;
        for (int i = 0; i < scenes.size(); i++) {
            SceneInfo sc = (SceneInfo) scenes.get(i);
            if ((sc != null) && (sc.sceneId.equals(sceneId))) {
                scenes.remove(sc);
                break;
            }
        }
    }

    /**
     * Resets the online entry in place; it stays in the online list.
     */
    public final void resetScene(String sceneId) {
        SceneInfo sc = findScene(this.onlineScenes, sceneId);
        if (sc != null) {
            sc.reset();
        }
    }

    /**
     * Ignored for a null or empty id or apk name, and for "-1". It has an effect only when an
     * online scene with this id exists; the package receivers pass "apk_<package>" as both id and
     * apk, with an empty folder.
     */
    public final void convertToLocalScene(String sceneId, String apk,
            String sceneFolder) {
        if ((TextUtils.isEmpty(sceneId)) || (TextUtils.isEmpty(apk))
                || ("-1".equals(sceneId))) {
            return;
        }

        SceneInfo sc = getOnlineScene(sceneId);
        if (sc != null) {
            // Name and old name are read before resetScene, so the local copy takes the values
            // from before the reset; package name and file type are read after it.
            String sceneName = sc.name;
            String oldSceneName = sc.oldSceneName;

            resetScene(sceneId);

            createLocalScene(sceneId, sceneName, oldSceneName, apk,
                    sceneFolder, sc.packageName, sc.fileType);

            String logString = "converSceneFromOnlineToLocal sceneId-->"
                    + sceneId + ", sceneName-->" + sceneName + ", scenePath-->"
                    + sceneFolder;
        }
    }

    /**
     * Valid indices run from 0 to size-1: with three scenes, -1 and 3 both give null instead of
     * throwing.
     */
    private static SceneInfo getSceneAt(List scenes, int index) {
        boolean withInRange = (index >= 0) && (index <= scenes.size() - 1);

        if (withInRange) {
            return (SceneInfo) scenes.get(index);
        }
        return null;
    }

    public final SceneInfo getOnlineSceneAt(int index) {
        return getSceneAt(this.onlineScenes, index);
    }

    public final void clearManagerScenes() {
        this.managerScenes.clear();
    }

    public final void addManagerScene(SceneInfo sc) {
        // Appends without checking for an existing id, then re-sorts the list by sceneId.
        this.managerScenes.add(sc);
        SceneSorter.getInstance().sortScenes(this.managerScenes,
                SceneSortType.ONLINE);
    }

    /**
     * Returns -1 when no manager scene has this id.
     */
    public final int indexOfManagerScene(String sceneId) {
        List scenes = this.managerScenes;
        for (int i = 0; i < scenes.size(); i++) {
            SceneInfo sc = (SceneInfo) scenes.get(i);
            if (sc.sceneId.equals(sceneId)) {
                return i;
            }
        }

        return -1;
    }

    /** how many scenes the download manager list holds */
    public final int getSceneCount() {
        return this.managerScenes.size();
    }

    public final SceneInfo getManagerSceneAt(int index) {
        return getSceneAt(this.managerScenes, index);
    }

    /**
     * Clears the same list LocalSceneAdapter holds, so its rows are gone on its next redraw.
     */
    public final void clearLocalScenes() {
        this.localScenes.clear();
    }
}
