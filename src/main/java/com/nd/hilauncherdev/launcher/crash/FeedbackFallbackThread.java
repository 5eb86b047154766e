package com.nd.hilauncherdev.launcher.crash;

import android.os.Looper;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/**
 * Tells the user that no mail app could take the crash feedback.
 */
final class FeedbackFallbackThread extends Thread {
    final CrashHandler owner;

    FeedbackFallbackThread(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(owner.context, R.string.crash_feedback_no_mail, Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
