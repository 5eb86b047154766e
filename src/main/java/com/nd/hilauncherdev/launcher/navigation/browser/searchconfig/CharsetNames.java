/*
 * Holds the HTML MIME type and several charset names as shared static strings, spelled in the
 * lowercase forms shown.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.searchconfig;

// 字符集名称
public final class CharsetNames {
    public static String mimeHtml = "text/html";// HTML页面MIME
    public static String charsetLatin1 = "iso8859-1";// 拉丁用户—西欧8bit
    public static String charsetUtf8 = "utf-8";// utf-8
    public static String charsetGbk = "gbk";// GBK编码
    public static String charsetGb2312 = "gb2312";// gb2312
}
