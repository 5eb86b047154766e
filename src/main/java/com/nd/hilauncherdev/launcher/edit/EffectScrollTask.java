/*
 * Applies the picked slide effect and then scrolls the workspace to a screen.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;

class EffectScrollTask implements Runnable {

    final LauncherEditView editView;
    private final BasePickerItem item;
    private final Workspace mWorkspace;
    private final int screenIndex;

    EffectScrollTask(LauncherEditView launchereditview, BasePickerItem baseitem, Workspace workspace, int i) {
        editView = launchereditview;

        item = baseitem;
        mWorkspace = workspace;

        screenIndex = i;
    }

    public void run()
    {
        // The item's index selects an entry of SequenceTables.sequence as EffectConfig's primary
        // type, and an index outside that array throws. The type is set before the snap so the
        // scroll that follows already uses it; 500 is passed to snapToScreen as its duration
        // argument.
        EffectConfig.setPrimaryType(SequenceTables.sequence[item.index]);
        mWorkspace.snapToScreen(screenIndex, 500, false, false);
    }
}
