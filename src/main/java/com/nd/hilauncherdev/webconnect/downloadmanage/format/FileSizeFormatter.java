/*
 * Formats byte counts as compact size strings by calling Android's Formatter.formatFileSize and
 * removing spaces. Both methods return "0.00MB" if formatting throws.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.format;

import android.content.Context;
import android.text.format.Formatter;

public final class FileSizeFormatter {

    public static String formatPartialSize(Context context, long downloadSize, int downloadPercent) {
        // The multiplication is done in long before dividing by 100F; for example, 2,000,000 bytes
        // at 25 percent gives 500,000 bytes.
        long partialSize = (long) (downloadSize * downloadPercent / 100F);
        String result;
        try {
            // Removing spaces turns a result with a space before the unit into a compact one, such
            // as "1.5MB".
            result = Formatter.formatFileSize(context, partialSize).replace(" ", "");
        }catch(Exception e){
            e.printStackTrace();
            result = "0.00MB";
        }
        return result;
    }

    public static String formatSize(Context context, long size) {
        String result;
        try {
            result = Formatter.formatFileSize(context, size).replace(" ", "");
        }
        catch(Exception e){
            e.printStackTrace();
            result = "0.00MB";
        }
        return result;
    }
}
