/*
 * Replaces the system fallback font with a chosen font file through a root shell. The original is
 * backed up once, then the new font is copied over it and its mode set to 555. Last, the
 * system_server process is killed.
 */
package com.nd.hilauncherdev.settings.custom;

import android.util.Log;

import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.settings.assit.ShellSession;

import java.io.File;

final class FontInstallTask implements Runnable
{

    final SystemFontStylePreference preference;
    private final String fontPath;

    FontInstallTask(SystemFontStylePreference systemfontstylepreference, String s)
    {
        super();
        preference = systemfontstylepreference;
        fontPath = s;
    }

    @Override
    public final void run()
    {
        String systemFontFile = "/system/fonts/DroidSansFallback.ttf";
        String backupFontFile = "/system/fonts/DroidSansFallback.bak";
        try
        {
            RootUtils.acquireRoot(preference.context, 30000L);
            Process process = RootUtils.getRootProcess();
            ShellSession shellsession = new ShellSession(process);
            // The backup is made only when none exists, so a later install keeps the first backup
            // rather than overwriting it with an already replaced font.
            boolean flag = (new File(backupFontFile)).exists();
            if(!flag)
            {
                Log.d("pack", "backup original font file...");
                shellsession.copyFile(systemFontFile, backupFontFile);
            }
            // This copy runs on every call, whether or not the backup step ran.
            shellsession.copyFile(fontPath, systemFontFile);
            shellsession.changeMode("555", systemFontFile);
            shellsession.killProcess("system_server");
            Log.d("pack", shellsession.readOutput());
        }
        catch(Exception exception)
        {
            // Errors go only to standard output; the caller receives no failure signal.
            System.out.println((new StringBuilder("exception:")).append(exception).toString());
        }
    }
}
