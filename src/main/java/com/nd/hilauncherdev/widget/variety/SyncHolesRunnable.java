/*
 * Switches a widget to the template named by layout.query. It re-reads that template's holes,
 * moves the shortcuts from the old filled holes into them, and saves the holes and the template
 * reference to the dao for this widget. It then posts PostSyncRunnable so the layout rebuilds its
 * icons.
 */
package com.nd.hilauncherdev.widget.variety;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.List;

final class SyncHolesRunnable implements Runnable {
    final VarietyLayout layout;

    SyncHolesRunnable(VarietyLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        List preHoles = this.layout.templateItem.holes;
        TemplateStore.readTemplateInfo(this.layout.query, this.layout.templateItem, true);
        List posHoles = this.layout.templateItem.holes;
        // carry the filled holes over, in order, into the holes of the new template
        if (posHoles != null && preHoles != null) {
            int posIndex = 0;
            // Empty holes are skipped rather than copied, so the filled ones close up. Old [A,
            // empty, B] going into three new holes gives [A, B, empty]. With only one new hole,
            // the break drops B.
            for (int i = 0; i < preHoles.size(); i++) {
                ShortcutInfo preInfo = ((Hole) preHoles.get(i)).item;
                if (preInfo != null && preInfo.itemType != -1) {
                    if (posIndex >= posHoles.size()) {
                        break;
                    }
                    ShortcutInfo posInfo = ((Hole) posHoles.get(posIndex)).item;
                    posIndex++;
                    posInfo.title = preInfo.title;
                    posInfo.intent = preInfo.intent;
                    posInfo.itemType = preInfo.itemType;
                }
            }
        }
        this.layout.dao.saveHoles(this.layout.itemInfo.appWidgetId, this.layout.templateItem.holes);
        this.layout.dao.updateTemplateIden(this.layout.itemInfo.appWidgetId, this.layout.query);
        this.layout.post(new PostSyncRunnable(this));
    }
}
