/*
 * Runs on a background thread, using the shell session to copy the fallback font's .bak file over
 * the .ttf, set the .ttf mode to 555, and kill system_server; the shell output is then logged
 * under the tag pack.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;
import android.util.Log;

import com.nd.hilauncherdev.settings.assit.ShellSession;

final class RebootTask implements Runnable {
    
    RebootTask(DialogInterface.OnClickListener parent, ShellSession shell) {
        this.parent = parent;
        this.shell = shell;
    }
    
    public void run() {
        shell.copyFile("/system/fonts/DroidSansFallback.bak", "/system/fonts/DroidSansFallback.ttf");
        shell.changeMode("555", "/system/fonts/DroidSansFallback.ttf");
        // Copy and mode change come first so the file is already in place when system_server is
        // killed.
        shell.killProcess("system_server");
        String output = shell.readOutput();
        Log.d("pack", output);
    }
    
    
    final DialogInterface.OnClickListener parent;
    private final ShellSession shell;
}
