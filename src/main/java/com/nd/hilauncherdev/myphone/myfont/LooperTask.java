/*
 * Gives the shop platform helper a thread with its own message loop: it prepares a Looper,
 * initialises NdComPlatformHelper on it, then stays in Looper.loop.
 */
package com.nd.hilauncherdev.myphone.myfont;

import android.os.Looper;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

/**
 * 开启Looper循环
 */
final class LooperTask implements Runnable {
    
    final FontServiceImpl impl;
    
    LooperTask(FontServiceImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
                Looper.prepare();
                // Init runs after prepare, so anything it creates that needs a Looper binds to
                // this thread's looper.
                NdComPlatformHelper.init();
                // Blocks this pooled thread until its looper is quit.
                Looper.loop();
            }
}
