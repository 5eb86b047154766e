/*
 * Opens the pet screen after clearing the pet-float preference; it records no statistics and
 * ignores curValue.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.store.ExperiencePrefs;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.pet.PetActivity;

public final class PetActivityToggle extends SwitchItemBase {
    public PetActivityToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {

        // A new ExperiencePrefs is built on each call, and the preference is written before the
        // launch so PetActivity starts with pet-float already false.
        ExperiencePrefs mSpfConfig = new ExperiencePrefs(context);
        mSpfConfig.setPetFloat(false);
        Intent intent = new Intent(context, PetActivity.class);
        ActivityLauncher.startActivity(context, intent);
    }
}
