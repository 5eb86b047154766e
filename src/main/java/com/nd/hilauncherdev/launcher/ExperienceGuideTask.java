package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.widget.Toast;

/**
 * A new user's guide to the home screen, shown until it was once seen. The "shown" flag is the
 * one the launcher reads before posting this task.
 */
final class ExperienceGuideTask implements Runnable {
    private final Launcher launcher;

    ExperienceGuideTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (launcher.isFinishing()) {
            return;
        }
        Toast.makeText(launcher, R.string.guide_experience_hint, Toast.LENGTH_LONG).show();
        launcher.getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).edit().putBoolean("key_guide_finished", true).commit();
    }
}
