package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;

/**
 * Same behaviour as EffectScrollTask: set the effect type, then snap to the screen.
 */
class EffectScrollRunnable implements Runnable {

    final LauncherEditView this$0;
    private final BasePickerItem val$item;
    private final Workspace val$mWorkspace;
    private final int val$screenIndex;

    EffectScrollRunnable(LauncherEditView launchereditview, BasePickerItem baseitem, Workspace workspace, int i) {
        this$0 = launchereditview;

        val$item = baseitem;
        val$mWorkspace = workspace;

        val$screenIndex = i;
    }

    public void run()
    {
        // itemType must be a valid index into SequenceTables.sequence.
        EffectConfig.setPrimaryType(SequenceTables.sequence[val$item.index]);
        // Snap runs after the type change so the new effect drives this 500 ms scroll.
        val$mWorkspace.snapToScreen(val$screenIndex, 500, false, false);
    }
}
