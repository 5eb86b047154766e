package com.nd.hilauncherdev.kitset.util;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.Method;

public final class WebViewUtils {

    /**
     * 如果SDK版本小于11，则不会有这个问题。 如果SDK版本等于或大于11，则通过反射移除searchBoxJavaBridge_接口，
     * 反射失败时只打印异常。
     * 
     * @param webView 浏览器
     */
    public static void removeSearchBoxBridge(final WebView webView) {

        if (Build.VERSION.SDK_INT < 11 || webView == null) {
            return;
        }

        // The method is looked up by reflection rather than called directly. Any lookup or invoke
        // failure is only printed, and the WebView is left unchanged.
        Class clazz = webView.getClass();
        try {
            Method method = clazz.getMethod("removeJavascriptInterface",
                    new Class[] {String.class});
            if (method != null) {
                method.invoke(webView, "searchBoxJavaBridge_");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isSafeUrl(String url) {
        if (url == null) {
            return true;
        }

        url = url.toLowerCase();

        if (url.startsWith("file://")) {
            return false;
        } else if (url.indexOf("javascript") != -1) {
            // 含有javascript的链接视为不安全
            return false;
        }

        return true;
    }

}
