package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;

/**
 * Same behaviour as EffectScrollTask: set the effect type, then snap to the screen.
 */
class EffectScrollRunnable implements Runnable {

    final LauncherEditView editView;
    private final BasePickerItem item;
    private final Workspace mWorkspace;
    private final int screenIndex;

    EffectScrollRunnable(LauncherEditView launchereditview, BasePickerItem baseitem, Workspace workspace, int i) {
        editView = launchereditview;

        item = baseitem;
        mWorkspace = workspace;

        screenIndex = i;
    }

    public void run()
    {
        // itemType must be a valid index into SequenceTables.sequence.
        EffectConfig.setPrimaryType(SequenceTables.sequence[item.index]);
        // Snap runs after the type change so the new effect drives this 500 ms scroll.
        mWorkspace.snapToScreen(screenIndex, 500, false, false);
    }
}
