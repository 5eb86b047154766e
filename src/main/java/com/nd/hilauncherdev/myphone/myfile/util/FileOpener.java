package com.nd.hilauncherdev.myphone.myfile.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/** Starts the app that takes an intent of the phone screens, or says that none does. */
public final class FileOpener {
    private FileOpener() {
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
