/*
 * Downloads a page with an HTTP GET and returns its HTML as a string. fetchPage opens the
 * connection, reads the whole body through readStream and decodes it. Any exception along the way,
 * including a null body from readStream, is turned into a fixed UTF-8 error page instead of being
 * thrown.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pagefetch;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 页面加载工具
public final class PageLoader {
    // 根据指定url获取 html页面
    public static String fetchPage(String url) {
        try {
            URL getUrl = new URL(url);
            // Held in a local variable so each fetch uses its own connection.
            HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
            connection.setUseCaches(true);// 设置是否使用缓存
            connection.setRequestMethod("GET");// 设置请求方式
            // The connect timeout is in milliseconds, so 50000 allows 50 seconds to connect; no
            // read timeout is set here.
            connection.setConnectTimeout(50000); // 设置超时时间
            byte[] data = readStream(connection.getInputStream());
            String html;
            // Only URLs containing "google.com" are decoded as Big5; every other page uses the
            // platform default charset.
            if (url.indexOf("google.com") >= 0) {// 若URL为谷歌 特殊处理
                html = new String(data, "big5");
                System.out.println("谷歌繁体页面 = " + html);
            } else {
                // If readStream returned null, this constructor throws and the catch below returns
                // the error page.
                html = new String(data);
            }
            return html;
        } catch (Exception e) {
            e.printStackTrace();
            StringBuffer buffer = new StringBuffer();
            buffer.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body><div align=\"center\"<br><br>");
            buffer.append("<font size=\"6\" color=\"#666666\">91浏览器</font><hr>");
            buffer.append("<font font-size=\"15px\" color=\"#666666\"> 网络故障，请刷新后重试!</font>");
            buffer.append("</div></body></html>");
            return buffer.toString();
        }
    }

    // 根据InputStream 读取 byte[]，主要用于根据InputStream读取html页面
    private static byte[] readStream(InputStream inputStream) {
        // Stays null when reading fails, so the caller gets null rather than an exception.
        byte[] data = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in chunks of at most 1024 bytes until read reports the end of the stream with
            // -1.
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            // The stream is closed here on success and in the finally block otherwise.
            inputStream.close();
            data = outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.close(inputStream);
        }
        return data;
    }
}
