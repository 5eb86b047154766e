package com.nd.hilauncherdev.kitset.util;

/**
 * The activity-starting helpers under another name; they live in {@link ActivityLauncher}.
 */
public class IntentLauncher extends ActivityLauncher {
}
