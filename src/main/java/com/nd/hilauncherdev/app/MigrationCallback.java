package com.nd.hilauncherdev.app;

/**
 * Runs after the old data_center.db was moved into the app table: the list held in memory is
 * dropped, so the drawer reads the moved rows.
 */
final class MigrationCallback implements Runnable {
    final AppDataFactory owner;

    MigrationCallback(AppDataFactory owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppCacheManager.refresh();
    }
}
