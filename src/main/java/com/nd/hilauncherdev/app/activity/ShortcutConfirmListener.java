package com.nd.hilauncherdev.app.activity;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

import java.util.List;

/**
 * Adds the checked shortcuts: each request goes back to the launcher under its internal install
 * action, which is not intercepted. Then the screen closes.
 */
final class ShortcutConfirmListener implements View.OnClickListener {
    final InstallShortcutInterceptActivity activity;
    private final List<Intent> requests;

    ShortcutConfirmListener(InstallShortcutInterceptActivity activity, List<Intent> requests) {
        this.activity = activity;
        this.requests = requests;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < requests.size(); i++) {
            if (!activity.adapter.getCheckedStates().get(i))
                continue;
            Intent install = new Intent(requests.get(i));
            install.setAction(HiBroadcastReceiver.internalInstallShortcutAction);
            activity.sendBroadcast(install);
        }
        activity.finish();
    }
}
