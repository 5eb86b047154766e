/*
 * Callback interface with a phase notification and a request to hide the anchor.
 */
package com.nd.hilauncherdev.folder;

public interface FolderListener {

    void onPhase(int phase);
    
    void hideAnchor();
    
}
