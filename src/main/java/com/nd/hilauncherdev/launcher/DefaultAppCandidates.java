package com.nd.hilauncherdev.launcher;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.PackageUtil;

import java.util.TreeSet;

/**
 * The apps the default home screen is filled with: first the installed popular apps, then the
 * system apps of the common roles ("package|activity", resolved to the installed app of that role).
 */
final class DefaultAppCandidates {

    static final String[] componentNames = {
            "com.android.browser|com.android.browser.browseractivity",
            "com.android.calendar|com.android.calendar.calendaractivity",
            "com.android.music|com.android.music.musicbrowseractivity",
            "com.android.email|com.android.email.activity.welcome",
            "com.android.calculator2|com.android.calculator2.calculator",
            "com.android.deskclock|com.android.deskclock.deskclock",
            "com.android.settings|com.android.settings.settings" };

    private DefaultAppCandidates() {
    }

    /** The installed packages of LauncherProviderHelper.appPackages, in that list's order. */
    static TreeSet loadInstalledCandidates(Context context) {
        TreeSet set = new TreeSet();
        for (int i = 0; i < LauncherProviderHelper.appPackages.length; i++) {
            if (PackageUtil.isInstalled(context, LauncherProviderHelper.appPackages[i])) {
                set.add(new AppCandidate(LauncherProviderHelper.appPackages[i], i));
            }
        }
        return set;
    }
}
