package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.NewUserHelper;

/**
 * Once for a new user: a hint about the floating button and the see-through status bar. The
 * "shown" flag is the one the launcher reads before posting this task.
 */
final class FloatButtonGuideTask implements Runnable {
    private final Launcher launcher;

    FloatButtonGuideTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (launcher.isFinishing()) {
            return;
        }
        Toast.makeText(launcher, R.string.guide_float_button_hint, Toast.LENGTH_LONG).show();
        launcher.getSharedPreferences("SemChannelPreferences", Context.MODE_MULTI_PROCESS).edit().putBoolean("show_float_guide", true).commit();
        NewUserHelper.needFloatGuide = false;
    }
}
