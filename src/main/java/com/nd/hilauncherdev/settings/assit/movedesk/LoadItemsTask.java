/*
 * Background job started by MoveDeskController.loadItems: it loads the items through
 * MoveDeskItemLoader, appends them to the controller's list and sends 10000 to its handler.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import java.util.List;

final class LoadItemsTask
        implements Runnable {
    final MoveDeskController owner;

    LoadItemsTask(MoveDeskController moveDeskController) {
        this.owner = moveDeskController;
    }

    @Override
    public final void run() {
        List items = MoveDeskItemLoader.loadItems(this.owner.context);
        this.owner.items.addAll(items);
        this.owner.handler.sendEmptyMessage(10000);
    }
}
