/*
 * Opens PandaHomeCheckMainActivity on a long press: builds an explicit intent to that class with
 * the settings activity as context and starts it through ActivityLauncher. Returning true consumes
 * the long press, so no ordinary click follows it.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.menu.systemhardware.PandaHomeCheckMainActivity;

final class SettingsLongClickListener implements View.OnLongClickListener {
    final SystemSettingsActivity activity;

    SettingsLongClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final boolean onLongClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PandaHomeCheckMainActivity.class);
        ActivityLauncher.startActivity(activity, intent);
        return true;
    }
}
