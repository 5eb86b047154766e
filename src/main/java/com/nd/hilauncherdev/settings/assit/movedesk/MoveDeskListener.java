/*
 * Receives MoveDeskController's move events; onPrepare is called from a background thread.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

public interface MoveDeskListener {
    void onPrepare();

    void onItemMoved(MoveDeskItemPreview moveDeskItemPreview);

    void onFinish();
}
