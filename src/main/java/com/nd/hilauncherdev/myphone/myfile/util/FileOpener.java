package com.nd.hilauncherdev.myphone.myfile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.baidu.android.launcher.R;

import java.io.File;

/** Opens a file of the phone with the app that shows its kind, or its folder. */
public final class FileOpener {
    private FileOpener() {
    }

    public static void openFile(Context context, String path) {
        start(context, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), mimeType(path)));
    }

    /** Opens the folder that holds the file. */
    public static void openFileLocation(Context context, String path) {
        File parent = new File(path).getParentFile();
        start(context, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(parent), "resource/folder"));
    }

    /** Lets the user pick the app that opens the file. */
    public static void openFileWithChooser(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), mimeType(path));
        start(context, Intent.createChooser(intent, null));
    }

    private static String mimeType(String path) {
        int dot = path.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        return type != null ? type : "*/*";
    }

    static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.myphone_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }
}
