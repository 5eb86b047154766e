package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.widget.Toast;

/**
 * 23 seconds after start, once: a hint that common actions (gestures, dock shortcuts) can be set
 * up. The "shown" flag is the one the launcher reads before posting this task.
 */
final class ActionGuideTask implements Runnable {
    private final Launcher launcher;

    ActionGuideTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (launcher.isFinishing()) {
            return;
        }
        Toast.makeText(launcher, R.string.guide_action_hint, Toast.LENGTH_LONG).show();
        launcher.getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).edit().putBoolean("key_action_guide_shown", true).commit();
    }
}
