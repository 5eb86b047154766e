package com.nd.hilauncherdev.folder.view;

import android.view.View;

/**
 * Makes a folder button clickable again once the double-tap timeout has passed.
 */
final class ClickEnableTask implements Runnable {
    final FolderView owner;
    private final View button;

    ClickEnableTask(FolderView owner, View button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void run() {
        button.setClickable(true);
    }
}
