package com.nd.hilauncherdev.push;

import android.os.HandlerThread;

/**
 * The thread that polls for push messages and saves them.
 */
final class PushThread extends HandlerThread {
    PushThread(String name) {
        super(name);
    }
}
