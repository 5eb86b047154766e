/*
 * Holds the launcher's server request addresses as static strings. The final ones are built once,
 * when the class loads, by appending the CuidParams query string and, for dataUrl,
 * LauncherConfig.pid, so changes made to those values after that are not picked up. The template
 * strings contain %s or %d placeholders for callers to fill. They, the download address and the
 * feedback addresses are non-final and can be reassigned at run time.
 */
package com.nd.hilauncherdev.url;

import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.datamodel.LauncherConfig;

/** 网络请求URL配置 */
public final class UrlConfig {

	/** 主题资源Url */
	public static final String themeResourceUrl = "http://api.launcher.example/theme.ashx/ResContent?act=15&Fid=15&Format=xml&mt=4&pid=6&lbl=pandahome2"
			+ CuidParams.getCuidParam();

	/** 热门搜索Url */
	public static final String hotKeyUrl = "http://api.launcher.example/Theme.ashx/BDHotKeyv3?mt=4&pid=6&tfv=40000"
			+ CuidParams.getCuidParam();

	/** GetData接口Url */
	public static final String dataUrl = "http://api.launcher.example/android/getdata.aspx?mt=4&tfv=40000&action=2"
			+ CuidParams.getCuidParam()
			+ "&pid="
			+ LauncherConfig.pid;

	/** Widget url */
	public static final String widgetUrl = "http://api.launcher.example/soft/widget.aspx?action=1&pid=6&mt=4&tfv=40000" + CuidParams.getCuidParam();

	/** Widget列表url */
	public static final String widgetListUrl = "http://api.launcher.example/soft/widget.aspx?action=2&pid=6&mt=4&tfv=40000" + CuidParams.getCuidParam();

	/** 使用pid5的Widget url */
	public static final String secondWidgetUrl = "http://api.launcher.example/soft/widget.aspx?action=3&pid=5&mt=4&tfv=40000" + CuidParams.getCuidParam();

	/**
	 * 获取资源的URL地址. %s参数依次为：type、pc、imei、imsi
	 */
	public static String resUrlTemplate = "http://api.launcher.example/other.ashx/resUrl?mt=4&fwv=40000&type=%s&pc=%s&imei=%s&imsi=%s";

	/** IconCenter中获取一页icon的url */
	public static String iconPageUrlTemplate = "http://api.launcher.example/Android/GetData.aspx?action=6&sp=9&dataType=1&iconPage=%d";

	/** 获取一页主题的url */
	public static String themePageUrlTemplate = "http://api.launcher.example/Android/GetData.aspx?action=6&dataType=2&themePage=%d&identifier=%s";


	/** 桌面下载地址 */
	public static String apkDownloadUrl = "http://download.launcher.example/launcher/launcher_android.apk";

	/**
	 * The two feedback addresses get no CuidParams or pid query string appended.
	 */
	public static String feedbackResourceUrl = "http://feedback.launcher.example/GetResourceData.aspx";

	public static String feedbackListUrl = "http://feedback.launcher.example/FeedBackList.aspx";
}
