/*
 * Timer task that, on each tick, posts message 1 to the edit text's handler, so the text is
 * changed on the handler's thread.
 */
package com.nd.hilauncherdev.myphone.common;

import java.util.TimerTask;

final class TypewriterTask extends TimerTask {
    final com.nd.hilauncherdev.myphone.common.PrintEditText editText;

    TypewriterTask(PrintEditText printeditext) {
        super();
        editText = printeditext;
    }

    @Override
    public final void run() {
        editText.printHandler.sendEmptyMessage(1);
    }
}
