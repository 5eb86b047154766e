package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;

/**
 * Applies the chosen effect type, then scrolls the workspace so the effect is shown.
 */
class EffectScrollTask implements Runnable {

    final LauncherEditView this$0;
    private final BasePickerItem val$item;
    private final Workspace val$mWorkspace;
    private final int val$screenIndex;

    EffectScrollTask(LauncherEditView launchereditview, BasePickerItem baseitem, Workspace workspace, int i) {
        this$0 = launchereditview;

        val$item = baseitem;
        val$mWorkspace = workspace;

        val$screenIndex = i;
    }

    public void run()
    {
        // itemType indexes SequenceTables.sequence, so it must be within that array's bounds.
        EffectConfig.setPrimaryType(SequenceTables.sequence[val$item.index]);
        // Type is set before scrolling so the 500 ms snap uses the new effect.
        val$mWorkspace.snapToScreen(val$screenIndex, 500, false, false);
    }
}
