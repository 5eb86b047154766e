package com.nd.hilauncherdev.launcher.crash;

/**
 * One rule of the crash configuration: a crash whose trace holds key (and key2), on the app
 * versions [startCode, endCode), the firmware (0 for any) and the machines listed, gets action
 * (0 exit, 1 show content, 3 or 4 offer an upgrade, with upgradeUrl as its spec).
 */
final class ExceptionConfigItem {
    String key;
    String key2;
    int action;
    String content;
    int startCode;
    int endCode;
    int firmware;
    String upgradeUrl;
    String[] machines;
}
