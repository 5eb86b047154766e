/*
 * Central helper for scene packages. It builds the scene server's list, detail and download URLs,
 * fetches and checks their JSON, rebuilds the local scene list, applies and deletes scenes, and
 * shows the apply and delete confirmation dialogs. It also loads images from other app packages or
 * from scene zip files. Most members are static; the singleton is needed for the dialog and apply
 * methods, whose listeners receive it. Creating the singleton for the first time also creates the
 * scenes folder, which is why callers often call getInstance() before static calls.
 */
package com.nd.hilauncherdev.scene.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.json.ShopJsonException;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.http.HttpFetcher;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 处理场景包相关操作，例如：应用、删除场景的操作
 */

public final class SceneOperator {

    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static SceneOperator instance;

    private SceneOperator() {
    }

    public static SceneOperator getInstance() {
        // The scenes directory is only made when the instance is first created, so removing it
        // later does not bring it back through this method.
        if (instance == null) {
            instance = new SceneOperator();
            // 初始化目录
            File f = new File(SceneManager.scenesDir);
            if (!f.exists()) {
                f.mkdirs();
            }

        }
        return instance;
    }

    // 场景列表

    public static String getSceneListUrl(final int pageIndex, final int pageSize) {
        // Action 1 selects the list; the detail and download builders below use 2 and 3. All three
        // share the same base query and device parameters and differ only in the action and the
        // final parameters. Example: pageIndex 2 and pageSize 20 end the URL with
        // "&pageindex=2&pagesize=20".
        final String ACTION_LIST = "1";
        String tempUrl = String.format("http://scene-api.example/soft/scene.aspx?action=%s&pid=6&mt=4&tfv=40000",
                ACTION_LIST);
        // getAppVersion returns "" when the package lookup fails, which leaves "divideversion="
        // empty.
        tempUrl = tempUrl + "&divideversion=" + getAppVersion();
        tempUrl = tempUrl + "&supphone=" + StringUtils.urlEncode(Build.MODEL);
        tempUrl = tempUrl + "&supfirm=" + StringUtils.urlEncode(Build.VERSION.RELEASE);
        // The device and subscriber ids are appended without urlEncode; TelephonyManager can
        // return null for them, and string concatenation then inserts the text "null".
        tempUrl = tempUrl + "&imei=" + getDeviceId2();
        tempUrl = tempUrl + "&imsi=" + getSubscriberId2();
        tempUrl = tempUrl + "&pageindex=" + pageIndex;
        tempUrl = tempUrl + "&pagesize=" + pageSize;

        // The device model and release are encoded above; any spaces left are escaped here.
        tempUrl = encodeUrl(tempUrl);

        return tempUrl;
    }

    // 主题详情

    public static String getSceneDetailUrl(String resId) {
        final String ACTION_DETAIL = "2";
        String tempUrl = String.format("http://scene-api.example/soft/scene.aspx?action=%s&pid=6&mt=4&tfv=40000",
                ACTION_DETAIL);
        tempUrl = tempUrl + "&divideversion=" + getAppVersion();
        tempUrl = tempUrl + "&supphone=" + StringUtils.urlEncode(Build.MODEL);
        tempUrl = tempUrl + "&supfirm=" + StringUtils.urlEncode(Build.VERSION.RELEASE);
        tempUrl = tempUrl + "&imei=" + getDeviceId2();
        tempUrl = tempUrl + "&imsi=" + getSubscriberId2();
        // resId is encoded, so reserved characters in it cannot break up the query.
        tempUrl = tempUrl + "&resid=" + StringUtils.urlEncode(resId);

        tempUrl = encodeUrl(tempUrl);

        return tempUrl;
    }

    // 下载地址

    public static String getSceneResourceUrl(String resId) {
        final String ACTION_DOWN = "3";
        String tempUrl = String.format("http://scene-api.example/soft/scene.aspx?action=%s&pid=6&mt=4&tfv=40000",
                ACTION_DOWN);
        tempUrl = tempUrl + "&divideversion=" + getAppVersion();
        tempUrl = tempUrl + "&supphone=" + StringUtils.urlEncode(Build.MODEL);
        tempUrl = tempUrl + "&supfirm=" + StringUtils.urlEncode(Build.VERSION.RELEASE);
        tempUrl = tempUrl + "&imei=" + getDeviceId2();
        tempUrl = tempUrl + "&imsi=" + getSubscriberId2();
        tempUrl = tempUrl + "&resid=" + StringUtils.urlEncode(resId);

        tempUrl = encodeUrl(tempUrl);

        return tempUrl;
    }

    /**
     * Only replaces spaces, with %20; every other character passes through unchanged. Example: "a
     * b" becomes "a%20b". The pattern is a single literal space even though replaceAll takes a
     * regex.
     */
    private static String encodeUrl(String url) {
        String result;
        // 空格处理
        result = url.replaceAll(" ", "%20");
        return result;

    }

    private static String getAppVersion() {
        String version = "";
        try {
            Context context = AppContextHolder.getApplicationContext();
            // Reads the versionName of this app's own package; the lookup runs on every URL build.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private static String getSubscriberId2() {

        TelephonyManager tm = (TelephonyManager) AppContextHolder.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    private static String getDeviceId2() {

        TelephonyManager tm = (TelephonyManager) AppContextHolder.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();

    }

    /**
     * Returns the parsed wrapper only when the reply is non-empty and its "Code" field is 0. It
     * returns null when there is no target URL, when the reply is empty, or when the code is
     * anything else. Nothing the wrapper throws is caught here.
     */
    public static JsonObjectWrapper requestSceneJson(String requestUrl) throws ShopJsonException {
        JsonObjectWrapper resultJson = null;
        // the scene server is the configured one (launcher.server); with none, nothing is asked
        String target = HttpRequest.buildUrl(requestUrl);
        if (target == null) {
            return null;
        }
        HttpFetcher fetcher = new HttpFetcher(target, "UTF-8");
        // An empty parameter map is passed, so the request carries only what is already in the
        // URL.
        String resultString = fetcher.request(new HashMap<String, String>());
        if (!StringUtils.isAnyEmpty(new String[]{resultString})) {

            JsonObjectWrapper jsonObj = new JsonObjectWrapper(resultString);
            jsonObj.toString();
            int resultCode = jsonObj.getInt("Code");
            if (resultCode == 0) {
                resultJson = jsonObj;
            }
        }
        return resultJson;
    }

    /**
     * Rebuilds the local list in order: clear it, add the default scene with id "-1", then add
     * every scanned scene package. Any exception stops the rebuild and is logged, which can leave
     * the list partly filled.
     */
    public static void preloadScenes() {
        try {
            // 首先清除本地最全的列表
            SceneRepository.getInstance().clearLocalScenes();
            // 默认场景
            getInstance();
            SceneInfo scene = new SceneInfo();
            scene.name = AppContextHolder.getApplicationContext().getResources()
                    .getString(R.string.scene_preset_default);
            // The default entry uses id "-1", the same id applyScene falls back to for an empty
            // id, and is marked LOCAL.
            scene.sceneId = "-1";
            scene.thumbPath = "scene_default_thumb_path";
            scene.sourceType = SceneSourceType.LOCAL;
            SceneRepository.getInstance().addLocalScene(scene);
            // 本地场景包
            List<SceneModel> themeScenes = SceneManager.getInstance(AppContextHolder.getContext()).loadScenesFromThemeDir();
            // Each scene found in the theme folder is saved before getLocalScenes is read below.
            for (int i = 0; themeScenes != null && i < themeScenes.size(); i++) {
                themeScenes.get(i).save();
            }
            List<SceneModel> localScenes = SceneManager.getInstance(AppContextHolder.getContext()).getLocalScenes();
            if (localScenes != null) {
                for (int i = 0; i < localScenes.size(); i++) {
                    SceneModel scenedescriptor = localScenes.get(i);
                    // Descriptors with a null id, or an id ending in "_en", are left out. Example:
                    // "abc_en" is skipped while "abc" is added.
                    if (scenedescriptor != null && scenedescriptor.sceneId != null
                            && !scenedescriptor.sceneId.endsWith("_en")) {
                        SceneRepository.getInstance().addLocalSceneFromDescriptor(scenedescriptor);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("SceneOperator", "preload scenes failed! " + e.getMessage());
        }
    }

    static SceneStatus applyScene(String sceneId) {
        // id为空时使用默认场景
        String id = TextUtils.isEmpty(sceneId) ? "-1" : sceneId;
        return SceneManager.getInstance(AppContextHolder.getApplicationContext()).applyScene(id);
    }

    /**
     * 显示场景确认对话框，所选场景已是当前场景时只作提示
     * @param scene         场景数据模型
     * @param downloadListener  操作结果的监听
     */
    public final void showDeleteDialog(Context context, SceneInfo scene, SceneInstallCallback downloadListener) {
        String title = context.getResources().getString(R.string.common_dlg_tip);
        String msg = "";
        // The default scene "-1" gets its own message. Any other scene's message quotes its name
        // after the preset prefix, or uses the generic "this scene" text when the name is empty.
        // scene.sceneId is read first, so scene must not be null.
        if (scene.sceneId.equals("-1")) {
            msg = context.getResources().getString(R.string.scene_delete_default_tip);
        } else {
            String sceneTheme = context.getResources().getString(R.string.scene_preset_info);
            if(scene != null && !TextUtils.isEmpty(scene.name)){
                sceneTheme = sceneTheme + String.format("\"%s\"", scene.name);
            }else{
                sceneTheme = context.getResources().getString(R.string.scene_this_scene);
            }
            msg = String.format(context.getResources().getString(R.string.scene_delete_tip), sceneTheme);
        }

        // Confirming goes to InstallSceneClickListener and dismissal to
        // InstallDialogDismissListener, both given this operator, the scene and the callback; the
        // other button gets DismissDialogClickListener.
        Dialog dialog = ViewFactory.createTwoButtonDialog(context, title, msg,
                new InstallSceneClickListener(this, scene, context, downloadListener),
                new DismissDialogClickListener(this));

        dialog.setOnDismissListener(new InstallDialogDismissListener(this, downloadListener, scene));
        // The window type is set before show(), since window parameters must be in place when the
        // dialog is attached.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialog.show();
    }

    public static boolean deleteScene(String sceneId) {
        boolean result = SceneManager.getInstance(
                AppContextHolder.getApplicationContext()).deleteScene(sceneId);
        // Only a successful SceneManager delete removes the repository entry, so a failed delete
        // leaves the list unchanged.
        if (result) {
            SceneRepository.getInstance().removeLocalScene(sceneId);
        }
        return result;
    }

    /**
     * 显示确认对话框，确认后删除所选场景
     * @param scene   场景数据模型
     * @param downloadListener  操作结果的监听
     */
    public final void showApplyDialog(Context context, SceneInfo scene, SceneApplyCallback downloadListener) {
        // The apply message quotes the scene name, or uses the generic text when the scene is null
        // or has no name.
        String msg = "";
        String sceneTheme = context.getResources().getString(R.string.scene_preset_info);
        if(scene != null && !TextUtils.isEmpty(scene.name)){
            sceneTheme = sceneTheme + String.format("\"%s\"", scene.name);
        }else{
            sceneTheme = context.getResources().getString(R.string.scene_this_scene);
        }
        msg = String.format(context.getResources().getString(R.string.scene_use_tip), sceneTheme);

        // Confirming goes to ApplySceneClickListener and dismissal to ApplyDialogDismissListener;
        // the other button gets CancelDialogClickListener.
        Dialog dialog = ViewFactory.createTwoButtonDialog(context, context.getResources().getString(R.string.common_dlg_tip), msg,
                new ApplySceneClickListener(this, context, scene, downloadListener),
                new CancelDialogClickListener(this));

        dialog.setOnDismissListener(new ApplyDialogDismissListener(this, downloadListener, scene));
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialog.show();
    }

    /** folder of the installed scene with this id, or null */
    static String getScenePath(String sceneId) {
        // Linear scan: the first model whose sceneId equals the argument supplies the path, so
        // with duplicate ids the earliest one wins.
        List scenes = SceneManager.getInstance(AppContextHolder.getContext()).getLocalScenes();
        for (int i = 0; i < scenes.size(); i++) {
            SceneModel model = (SceneModel) scenes.get(i);
            if (model.sceneId != null && model.sceneId.equals(sceneId)) {
                return model.path;
            }
        }
        return null;
    }

    /** Applies the scene in the background; the callback hears how it went. */
    public final void apply(Context context, SceneInfo scene, SceneApplyCallback callback) {
        // Returns at once; the check and apply run in CheckSceneByBeanTask on a cached pool, and
        // the context argument is not passed on.
        BackgroundExecutors.runCached(new CheckSceneByBeanTask(this, scene, callback));
    }

    /**
     * 发送消息刷新列表数据
     */
    public static void sendRefreshBroadcast() {
        // Sent through the application context, so it needs no activity; only receivers registered
        // for this exact action string refresh.
        Intent intent = new Intent("com.nd.hilauncherdev.scene.list.refresh");
        AppContextHolder.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * 加载第三方应用的drawable图片资源
     * @param context 上下文
     * @param packageName 第三方应用包名
     * @param url  图片名字
     */
    public static Drawable loadPackageDrawable(Context context, String packageName, String url) {
        Drawable drawable = null;
        try {
            Context otherContext;

            // getIdentifier returns 0 when the package has no drawable of that name, which leaves
            // the result null. A missing package throws, is logged, and also yields null.
            otherContext = context.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY);
            Resources res = otherContext.getResources();
            int resId = res.getIdentifier(url, "drawable",
                    otherContext.getPackageName());
            if (resId != 0) {
                drawable = res.getDrawable(resId);
            }
        } catch (Exception e) {
            Log.w("SceneOperator", "get third party app drawable failed! " + e.getMessage());
        }
        return drawable;
    }

    /**
     * 加载场景包文件中assets目录下的图片
     * @param context 上下文
     * @param filepath 场景包文件路径
     * @param url  图片名字
     */
    public static Drawable loadZipDrawable(Context context, String filepath, String url) {
        Drawable drawable = null;
        ZipFile zip = null;
        InputStream zipInputStream = null;
        try {
            zip = new ZipFile(new File(filepath));
            // Example: url "a.png" reads the entry "assets/91scene/a.png"; a missing entry returns
            // null.
            ZipEntry configEntry = zip.getEntry("assets/91scene/" + url);
            if (configEntry != null) {
                zipInputStream = zip.getInputStream(configEntry);
                // decodeStream returns null for data it cannot decode, and the BitmapDrawable is
                // then built around that null bitmap.
                Bitmap bitmap = BitmapFactory.decodeStream(zipInputStream);
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (Exception e) {
            Log.w("SceneOperator", "get third party app drawable failed! " + e.getMessage());
        } finally {
            // Both the stream and the zip are closed on every path, including failures; the stream
            // is closed first because it reads from the zip.
            FileUtil.close(zipInputStream);
            FileUtil.close(zip);
        }
        return drawable;
    }
}
