/*
 * Thread that appends one directory path to the import manager's pending list. The scan starts one
 * for each theme folder whose digest was already seen.
 */
package com.nd.hilauncherdev.theme.assist;

/**
 * 等待安装主题
 */
final class PendingThemeAdder extends Thread {
    final ThemeImportThread importThread;
    private final String dirName;

    PendingThemeAdder(ThemeImportThread importThread, String dirName) {
        super();
        this.importThread = importThread;
        this.dirName = dirName;
    }

    @Override
    public final void run() {
        importThread.owner.pendingFiles.add(dirName);
    }
}
