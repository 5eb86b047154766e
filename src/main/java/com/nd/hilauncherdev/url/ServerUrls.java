/*
 * Holds server address strings. The final ones are concatenated once, when the class initializes,
 * so the CUID parameter and pid are read at that moment and later changes do not show. The
 * non-final ones are String.format templates whose %s and %d slots callers fill; for the resource
 * address these are type, pc, imei and imsi, in that order.
 */
package com.nd.hilauncherdev.url;

import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;

/**
 * 服务器URL地址
 */
public final class ServerUrls {
	public static final String themeListUrl = "http://api.launcher.example/theme.ashx/ResContent?act=15&Fid=15&Format=xml&mt=4&pid=6&lbl=launcher2"
			+ CuidParams.getCuidParam();

	// 热搜词接口
	public static final String hotKeyUrl = "http://api.launcher.example/Theme.ashx/BDHotKeyv3?mt=4&pid=6&tfv=40000"
			+ CuidParams.getCuidParam();

	/**
	 * This is the only address here that also carries the pid from LauncherContextHolder, read at
	 * class initialization.
	 */
	public static final String appDataUrl = "http://api.launcher.example/android/getdata.aspx?mt=4&tfv=40000&action=2"
			+ CuidParams.getCuidParam()
			+ "&pid="
			+ LauncherContextHolder.pid;

	// 微件接口1
	public static final String widgetActionOneUrl = "http://api.launcher.example/soft/widget.aspx?action=1&pid=6&mt=4&tfv=40000"
			+ CuidParams.getCuidParam();

	// 微件接口2
	public static final String widgetActionTwoUrl = "http://api.launcher.example/soft/widget.aspx?action=2&pid=6&mt=4&tfv=40000"
			+ CuidParams.getCuidParam();

	// 微件接口3
	public static final String widgetActionThreeUrl = "http://api.launcher.example/soft/widget.aspx?action=3&pid=5&mt=4&tfv=40000"
			+ CuidParams.getCuidParam();

	// 获取资源链接
	public static String resourceUrl = "http://api.launcher.example/other.ashx/resUrl?mt=4&fwv=40000&type=%s&pc=%s&imei=%s&imsi=%s";

	// 桌面图标
	public static String iconPageUrl = "http://api.launcher.example/Android/GetData.aspx?action=6&sp=9&dataType=1&iconPage=%d";

	// 主题数据
	public static String themeDataUrl = "http://api.launcher.example/Android/GetData.aspx?action=6&dataType=2&themePage=%d&identifier=%s";

	// 安装包下载地址
	public static String apkDownloadUrl = "http://dl.launcher.example/app/launcher_android.apk";

	// 资源反馈接口
	public static String resourceFeedbackUrl = "http://feedback.launcher.example/GetResourceData.aspx";

	// 反馈列表接口
	public static String feedbackListUrl = "http://feedback.launcher.example/FeedBackList.aspx";
}
