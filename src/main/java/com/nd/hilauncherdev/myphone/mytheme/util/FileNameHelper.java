package com.nd.hilauncherdev.myphone.mytheme.util;

import com.nd.hilauncherdev.net.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Reads the text that a server address answers (through the launcher's server setting, see HttpRequest). */
public final class FileNameHelper {
    private FileNameHelper() {
    }

    /** The answer of url in the charset, or null when it could not be had. */
    public static String requestString(String url, String charset) {
        HttpURLConnection connection = null;
        try {
            connection = HttpRequest.openConnection(url);
            if (connection == null || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString(charset);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String fetchText(String url, String charset) {
        return requestString(url, charset);
    }
}
