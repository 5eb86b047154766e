/*
 * Downloads an update package on its own thread and reports to a Handler through message codes:
 * 1003 carries the total size, 1002 the progress after each chunk, 1001 success and 1000 failure.
 * start clears the cancel flag before the thread runs, and run hands a DownloadRunnable to
 * SyncRunner. downloadFile streams the body into a .temp file next to the target and renames it
 * only when the stream ends. interrupt, which DownloadRegistry.cancel calls, sets the flag that
 * the read loop polls and deletes the temp file; a cancel sends no message.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.hilauncherdev.shop.ShopUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.http.HttpFetcher;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.webconnect.SyncRunner;
import com.nd.hilauncherdev.webconnect.TaskStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/*
 * 下载thread
 */
public final class DownloadThread extends Thread {
    Handler handler = null;

    /**
     * Starts true and is cleared only in start, so a thread that was never started reads as
     * cancelled. interrupt writes it from another thread, and the download loop reads it.
     */
    boolean cancelled = true;

    String downloadUrl;
    String fileName;

    /**
     * Bytes read on each loop pass, so each progress message covers at most 1024 new bytes.
     */
    static int bufferSize = 1024;

    /**
     * Instantiates a new download thread.
     *
     * @param h    handler
     * @param url  url
     * @param name 文件名
     */
    public DownloadThread(Handler h, String url, String name) {
        super();
        this.handler = h;
        this.downloadUrl = url;
        this.fileName = name;
    }

    @Override
    public final void start() {
        this.cancelled = false;
        // Runs on the caller's thread before the worker starts.
        AppContextHolder.initialize();
        super.start();
    }

    @Override
    public final void run() {
        // Any status other than SUCCEED is reported as a failure with code 1000.
        if (SyncRunner.getInstance().runSync(new DownloadRunnable(this)).status != TaskStatus.SUCCEED) {
            handler.obtainMessage(1000).sendToTarget();
        }
    }

    /**
     * 下载安装包，先写入临时文件，完成后再重命名
     *
     * @param thread 下载线程
     */
    static void downloadFile(DownloadThread thread) {
        HttpURLConnection connection = null;
        if (thread.downloadUrl == null) {
            return;
        }
        // The target is <download dir>/<fileName>.apk. A name that resolves outside the download
        // directory, such as one containing '../', is refused with message 1000.
        String filePath = AppContextHolder.getDownloadDir() + "/" + thread.fileName + ".apk";
        if (!isInDownloadDir(filePath)) {
            thread.handler.obtainMessage(1000).sendToTarget();
            return;
        }
        Log.d("SoftUpdateDownloadThread", "downloadFile:" + thread.downloadUrl);
        byte[] buffer = new byte[bufferSize];
        long downloadedSize = 0L;
        // 跟随跳转地址获取真实下载地址
        if (thread.downloadUrl.contains(".aspx")) {
            try {
                // Redirects are turned off so the first response's Location header can be read as
                // the real package URL; if there is no such header, the URL is kept. Connect and
                // read timeouts are 4 seconds each.
                BasicHttpParams params = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(params, 4000);
                HttpConnectionParams.setSoTimeout(params, 4000);
                HttpConnectionParams.setSocketBufferSize(params, 8192);
                HttpClientParams.setRedirecting(params, false);
                HttpClient client = new DefaultHttpClient(params);
                thread.downloadUrl = thread.downloadUrl.replaceAll(" ", "%20");
                Header location = client.execute(new HttpGet(ShopUtils.resolveUrl(thread.downloadUrl))).getFirstHeader("Location");
                if (location != null) {
                    thread.downloadUrl = location.getValue();
                }
                Log.d("SoftUpdateDownloadThread", "down load filePath=" + filePath);
            } catch (Exception e) {
                Log.e("SoftUpdateDownloadThread", "HttpClient redirect error, Exception:" + e);
                thread.handler.obtainMessage(1000).sendToTarget();
                return;
            }
        }
        String tempPath = null;
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            connection = (HttpURLConnection) new URL(HttpFetcher.encodeUrl(ShopUtils.resolveUrl(thread.downloadUrl))).openConnection();
            connection.connect();
            input = new BufferedInputStream(connection.getInputStream());
            File file = new File(filePath);
            // Bytes go to <target>.temp, so the .apk appears only after a full download.
            tempPath = filePath + ".temp";
            output = new FileOutputStream(tempPath);
            // getContentLength returns -1 when the server sends no length, so fileSize in messages
            // 1003 and 1002 can be -1.
            long fileSize = connection.getContentLength();
            Bundle sizeBundle = new Bundle();
            sizeBundle.putLong("fileSize", fileSize);
            Message sizeMessage = thread.handler.obtainMessage(1003);
            sizeMessage.setData(sizeBundle);
            sizeMessage.sendToTarget();
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    output.close();
                    input.close();
                    File tempFile = new File(tempPath);
                    // 文件过小视为下载失败
                    if (tempFile.length() < 10240L) {
                        // Below 10240 bytes (10 KiB), this throw sends control to the catch, which
                        // deletes the temp file and reports 1000.
                        throw new Exception();
                    }
                    tempFile.renameTo(file);
                    thread.handler.obtainMessage(1001).sendToTarget();
                    break;
                }
                // Checked after a read but before the write, so the chunk just read is dropped.
                // The loop then ends with no message and leaves deleting the temp file to
                // interrupt.
                if (thread.cancelled) {
                    output.close();
                    input.close();
                    if (connection != null) {
                        connection.disconnect();
                    }
                    break;
                }
                output.write(buffer, 0, read);
                downloadedSize += (long) read;
                Bundle progressBundle = new Bundle();
                progressBundle.putLong("downloadedSize", downloadedSize);
                progressBundle.putLong("fileSize", fileSize);
                Message progressMessage = thread.handler.obtainMessage(1002);
                progressMessage.setData(progressBundle);
                progressMessage.sendToTarget();
            }
        } catch (Exception e) {
            // Any failure after tempPath is set, including the short-file throw, removes the
            // partial file so a later attempt starts from nothing.
            FileUtil.close(output);
            FileUtil.close(input);
            if (tempPath != null && new File(tempPath).exists()) {
                new File(tempPath).delete();
            }
            Log.e("SoftUpdateDownloadThread", "downfile:" + thread.downloadUrl + ",Exception:" + e);
            thread.handler.obtainMessage(1000).sendToTarget();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final void interrupt() {
        super.interrupt();
        this.cancelled = true;

        // Builds the same <fileName>.apk.temp path that downloadFile writes to, and deletes it
        // only if it resolves inside the download directory.
        String file = AppContextHolder.getDownloadDir() + "/" + fileName + ".apk.temp";
        // 删除临时文件
        if (file != null && isInDownloadDir(file) && new File(file).exists()) {
            new File(file).delete();
        }
        Log.d("SoftUpdateDownloadThread", "downfile cancelled..");
    }

    /**
     * Compares canonical paths, so '..' segments and symlinks are resolved first. The separator is
     * appended so that a base of /dl does not match /dl2/x.apk, and the directory itself fails as
     * well. An IOException counts as outside.
     */
    private static boolean isInDownloadDir(String path) {
        try {
            String base = new File(String.valueOf(AppContextHolder.getDownloadDir())).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
