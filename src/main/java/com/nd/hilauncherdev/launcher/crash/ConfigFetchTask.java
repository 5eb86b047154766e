/*
 * Downloads the crash configuration text from the given URL on whatever thread runs this task,
 * saves it through ExceptionConfigManager.saveConfig and then has the manager reload with the
 * stored context. A failed or non-200 connection, or a blank body, leaves everything as it was.
 * Any exception is printed and swallowed, and an opened connection is disconnected in the finally
 * block.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.Context;

import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.net.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Fetches the crash configuration, saves it and loads its rules.
 */
final class ConfigFetchTask implements Runnable {
    final ExceptionConfigManager manager;
    private final String url;
    private final ExpPreferences preferences;
    private final Context context;

    ConfigFetchTask(ExceptionConfigManager manager, String url, ExpPreferences preferences, Context context) {
        this.manager = manager;
        this.url = url;
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = HttpRequest.openConnection(url);
            // A null connection from HttpRequest counts the same as a failed status: the task
            // returns with nothing saved.
            if (connection == null || connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in chunks of up to 4096 bytes until read returns -1 at end of stream
            // (or 0).
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            in.close();
            String config = out.toString("UTF-8");
            // An empty answer means the configuration is unchanged.
            if (config.trim().length() == 0)
                return;
            ExceptionConfigManager.saveConfig(config);
            manager.reload(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
