/*
 * Collects a snapshot of device and launcher usage data and posts it as JSON to a stats endpoint.
 * The data covers locale, root state, login uin, phone number, theme apply count, current theme,
 * default-launcher state and whether any of several listed launchers is installed. execute queues
 * a ReportTask, which calls uploadFirstRun until the first report is marked successful and
 * uploadIfChanged after that. collectInfo writes the snapshot into the instance fields. After a
 * successful post, saveUploadedState copies those same fields into preferences, so a later change
 * report is sent only when some value differs.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.launcher.support.DailyTask;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * launcher用户行为统计信息上报
 */
public final class LauncherStatsReporter implements DailyTask{
    /** 用户开启系统中语言的名称 */
    private String localeName;

    /** 是否root状态，1：已root 0：未root */
    private int rootStatus;

    /** 用户uin */
    private String uin;

    /** 手机绑定的号码 */
    private String phoneNumber;

    /** 用户应用换肤的次数 */
    private int applyThemeTimes;

    /** 当前使用皮肤的名称 */
    private String currentTheme;

    /** 是否设置本桌面为默认桌面,1:是 0:不是 */
    private int isDefaultLauncher;

    /** 是否有安装除本桌面外的其他桌面,1:是 0:没有 */
    private int hasOtherLauncher;


    /**
     * Created eagerly and shared. Its fields hold the last collected snapshot, which collectInfo,
     * the comparison in uploadIfChanged and saveUploadedState all read in that order.
     */
    private static LauncherStatsReporter sInstance = new LauncherStatsReporter();

    public static LauncherStatsReporter getInstance() {
        return sInstance;
    }

    /**
     * 本地检测各项参数值（语言，root，是否是默认桌面，当前应用的主题等）是否需要上报
     * 先从ExpPreference里面读取变量，若本地与ExpPreference里的数据不一致则上报给服务器
     */
    @Override
    public final void execute(final Context context) {

        // The network work runs on a serial executor rather than the caller's thread.
        ExecutorPools.executeSerialThird(new ReportTask(this, context));

    }

    /**
     * Re-collects the snapshot and posts it only when some value differs from what was saved after
     * the last successful upload; the JSON carries act 1 here.
     */
    protected final void uploadIfChanged(Context context, ExpPreferences expPreference) {
        JSONObject jsonObj = new JSONObject();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This call must come before the comparison, because it overwrites every field that the
        // comparison reads.
        collectInfo(context, jsonObj, tm, true);
        // One differing value is enough to upload. The theme count is compared with the key
        // user_archives_saved_apply_theme_times in the expsp preferences, default 0, rather than
        // with ExpPreferences. For example, saved 3 and current 4 gives an upload.
        boolean needUpload = !expPreference.getLanguage().equals(localeName)
                || expPreference.getRootStatus() != rootStatus
                || !expPreference.getUid().equals(uin)
                || !expPreference.getPhoneNumber().equals(phoneNumber)
                || ContextHolder.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS)
                        .getInt("user_archives_saved_apply_theme_times", 0) != applyThemeTimes
                || !expPreference.getCurrentTheme().equals(currentTheme)
                || expPreference.getIsDefaultLauncher() != isDefaultLauncher
                || expPreference.getHasOtherLauncher() != hasOtherLauncher;
        if (!needUpload)
            return;
        
        String data = jsonObj.toString();
        Map<String,String> params = new HashMap<String, String>();
        HttpRequest.addCommonParams(params,context,data);
        
		HttpRequest request = new HttpRequest("http://stats.example/action.ashx/commonaction/5");

		// On a null or unsuccessful response nothing is saved, so the next run compares against
		// the old values and sends the report again.
		HttpResponse2 response = request.post(params,data);
		if (response != null && response.isSuccess()) {
			// 上报成功
		    saveUploadedState(expPreference);
		}
    }

    /**
     * 从language、rootstatus、uid(用户uin)、phonenumber(用户手机号)、applythemetimes(本人使用换肤应用次数)、currenttheme(当前使用主题)、isdefaultlauncher(是否设为默认桌面)、hasotherlauncher(目标启动器是否安装);需要上报变量的初始值
     */
    protected final void uploadFirstRun(Context context, ExpPreferences expPreferences) {
        // Unlike the change report, the first report also carries the SIM serial, Wi-Fi MAC,
        // brand, portrait resolution as width*height (for example 720*1280) and channel.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iccid = tm.getSimSerialNumber();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        String brand = android.os.Build.BRAND;
        String resolution = ScreenUtil.getPortraitWidth(context) + "*" + ScreenUtil.getPortraitHeight(context);
        String channel = ChannelUtil.getChannel(context);
        // The first-run time is stored once, so every retry of a failed first report sends the
        // same first_run_time.
        long firstRunTime = expPreferences.getFirstRunTime();
        if (firstRunTime == 0) {
            firstRunTime = System.currentTimeMillis();
            expPreferences.setFirstRunTime(firstRunTime);
        }

        JSONObject otherInfo = new JSONObject();
        try {
            otherInfo.put("iccid", iccid);
            otherInfo.put("mac", mac);
            otherInfo.put("first_run_time", firstRunTime);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject jsonObj =  new JSONObject();
        try {
            // otherinfo is embedded as a JSON string, not as a nested object.
            jsonObj.put("otherinfo", otherInfo.toString());
            jsonObj.put("brand", brand);
            jsonObj.put("resolution", resolution);
            jsonObj.put("channel", channel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Passing false sets act to 0, which marks this body as the first-run report.
        collectInfo(context, jsonObj, tm, false);
        String data = jsonObj.toString();
        
        Map<String,String> params = new HashMap<String, String>();
        HttpRequest.addCommonParams(params,context,data);
        if (ContextHolder.shouldAttachPid()) {
            params.put("PID", ContextHolder.pid);
        }
        HttpRequest request = new HttpRequest("http://stats.example/action.ashx/commonaction/5");
		HttpResponse2 response = request.post(params,data);
		if (response != null && response.isSuccess()) {
		    // 上报成功
		    expPreferences.markFirstReportSuccess();
		    saveUploadedState(expPreferences);
		}
    }
    
    //将localeName rootStatus uin phoneNumber applyThemeTimes currentTheme isDefaultLauncher hasOtherLauncher保存到ExpPreference中
    private void saveUploadedState(final ExpPreferences expPreference){
        // Only called after a successful post, so the stored values always reflect what the server
        // last accepted.
        expPreference.setLanguage(localeName);
        expPreference.setRootStatus(rootStatus);
        expPreference.setUid(uin);
        expPreference.setPhoneNumber(phoneNumber);
        final int applyThemeTimes = LauncherStatsReporter.this.applyThemeTimes;
        int saved_apply_theme_times = applyThemeTimes;
        // The theme count goes under the same expsp key that uploadIfChanged compares against, not
        // into ExpPreferences.
        ContextHolder.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS)
                .edit().putInt("user_archives_saved_apply_theme_times", saved_apply_theme_times)
                .commit();

        expPreference.setCurrentTheme(currentTheme);
        expPreference.setIsDefaultLauncher(isDefaultLauncher);
        expPreference.setHasOtherLauncher(hasOtherLauncher);
    }

    /**
     * Refreshes every snapshot field and writes the same values into jsonObj, with act set to 1
     * when act is true and 0 otherwise.
     */
    private void collectInfo(Context context, JSONObject jsonObj, TelephonyManager tm, boolean act) {

        localeName = Locale.getDefault().toString();
        rootStatus = RootUtil.isRootAvailable() ? 1 : 0;
        uin = context.getSharedPreferences("shopdataprefs", Context.MODE_MULTI_PROCESS).getString("loginUin", "");
        // A null uin becomes an empty string, so the compared and saved value is never null.
        if(uin == null) uin = "";
        // getLine1Number can return null, and that case is stored as an empty string below.
        phoneNumber = tm.getLine1Number();

        if (phoneNumber == null) {
            phoneNumber = "";
        }

        applyThemeTimes = ExpPreferences.getApplyThemeTimes();
        currentTheme = ThemeManager.getInstance().getCurrentTheme().getName().toString();
        DefaultLauncherResolver defaultResolver = new DefaultLauncherResolver(context);
        ResolveInfo info = defaultResolver.findDefaultLauncher();
        isDefaultLauncher = 0;
        // isDefaultLauncher is 1 only when the resolved default launcher's package equals this
        // app's package, ignoring case. A null result gives 0.
        if (null != info
                && ContextHolder.getContext().getPackageName().equalsIgnoreCase(
                        info.activityInfo.packageName)) {
            // 本桌面已设为默认桌面
            isDefaultLauncher = 1;
        }

        hasOtherLauncher = 0;
        // 判断目标启动器是否安装
        if (PackageUtil.isPackageInstalled(context, "com.qihoo360.launcher")) {
            hasOtherLauncher = 1;
        } else if (PackageUtil.isPackageInstalled(context, "com.gau.go.launcherex")) {
            hasOtherLauncher = 1;
        } else if (PackageUtil.isPackageInstalled(context, "com.miui.mihome2")) {
            hasOtherLauncher = 1;
        } else if (PackageUtil.isPackageInstalled(context, "com.moxiu.launcher")) {
            hasOtherLauncher = 1;
        } else if (PackageUtil.isPackageInstalled(context, "com.apusapps.launcher")) {
            hasOtherLauncher = 1;
        } else if (PackageUtil.isPackageInstalled(context, "com.tencent.qlauncher")) {
            hasOtherLauncher = 1;
        }
        try {
            if(act){
                jsonObj.put("act", 1);
            } else {
                jsonObj.put("act", 0);
            }
            jsonObj.put("language", localeName);
            jsonObj.put("rootstatus", rootStatus);
            // uid is sent as a number. A non-numeric uin, including the empty string, sends 0,
            // while the uin field keeps the original string for comparison.
            Long uid = 0L;
            try{
            uid = Long.valueOf(uin);
            }catch(NumberFormatException e){
            	
            }
            jsonObj.put("uid", uid);
            jsonObj.put("phonenumber", phoneNumber);
            jsonObj.put("applythemetimes", applyThemeTimes);
            jsonObj.put("currenttheme", currentTheme);
            jsonObj.put("isdefaultlauncher", isDefaultLauncher);
            jsonObj.put("hasotherlauncher", hasOtherLauncher);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one more than ExpPreferences.getApplyThemeTimes() under
     * user_archives_apply_theme_times in the expsp preferences, committing synchronously.
     */
    public static void incrementApplyThemeTimes(Context context) {
        ExpPreferences expPreference = new ExpPreferences(context);
        int applyThemeTime = ExpPreferences.getApplyThemeTimes() + 1;
        int apply_theme_times = applyThemeTime;
        ContextHolder.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS)
                .edit().putInt("user_archives_apply_theme_times", apply_theme_times)
                .commit();
    }

	@Override
	public int getFrequency() {
		// Reports a frequency of 1 to the DailyTask caller.
		return 1;
	}

}
