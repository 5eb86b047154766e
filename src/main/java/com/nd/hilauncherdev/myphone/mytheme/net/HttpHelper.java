package com.nd.hilauncherdev.myphone.mytheme.net;

import com.nd.hilauncherdev.myphone.mytheme.util.FileNameHelper;

/** Reads the text that a server address answers; see FileNameHelper. */
public final class HttpHelper {
    private HttpHelper() {
    }

    public static String getResponse(String url, String charset) {
        return FileNameHelper.requestString(url, charset);
    }
}
