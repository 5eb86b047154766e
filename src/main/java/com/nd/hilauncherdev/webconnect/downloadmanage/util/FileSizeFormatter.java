/*
 * Turns byte counts, either whole or as a percentage share, into Android's file-size text with
 * spaces removed, and returns a fixed fallback string on any exception.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * 计算文件尺寸格式化工具类
 */
public final class FileSizeFormatter {

	public static String formatSize(Context context, long sizeInBytes) {
        String result = "0.00MB";
        try {
            result = Formatter.formatFileSize(context, sizeInBytes);
            // Strips spaces, so "1.5 MB" becomes "1.5MB".
            result = result.replace(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
            result = "0.00MB";
        }
		return result;
	}

    public static String formatPercentSize(Context context, long totalSizeInBytes, int percent) {
        // The long product is divided as a float and then truncated; for example, 2000 bytes at 25
        // percent gives 500.
        long sizeInBytes = (long)(totalSizeInBytes * percent / 100.0f);

        String result = "0.00MB";
        try {
            result = Formatter.formatFileSize(context, sizeInBytes);
            result = result.replace(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
            result = "0.00MB";
        }
        return result;
    }
}
