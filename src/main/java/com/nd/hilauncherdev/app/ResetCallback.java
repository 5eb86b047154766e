package com.nd.hilauncherdev.app;

/**
 * Runs after the app table was restored from its backup: the list held in memory is dropped, so
 * the drawer reads the restored rows.
 */
final class ResetCallback implements Runnable {
    final AppDataFactory owner;
    /** Rows restored. */
    final int restored;

    ResetCallback(AppDataFactory owner, int restored) {
        this.owner = owner;
        this.restored = restored;
    }

    @Override
    public void run() {
        if (restored > 0)
            AppCacheManager.refresh();
    }
}
