package com.nd.hilauncherdev.widget.cleaner;

import com.nd.hilauncherdev.kitset.util.MemoryCleaner;

/**
 * Used memory (MB) of the third-launcher cleaner before and after its last clean.
 */
final class CleanerMemoryMonitor {
    final CleanerForThirdLauncher launcher;
    private final MemoryCleaner cleaner;
    /** Used memory before the last clean. */
    private int baseMemory;
    /** Used memory now. */
    private int usedMemory;

    CleanerMemoryMonitor(CleanerForThirdLauncher launcher, MemoryCleaner cleaner) {
        this.launcher = launcher;
        this.cleaner = cleaner;
        baseMemory = usedMemory = cleaner.getMemoryStats()[0];
    }

    /** Ends the background applications and measures the used memory again. */
    final void startClean() {
        baseMemory = cleaner.getMemoryStats()[0];
        cleaner.clean(false);
        usedMemory = cleaner.getMemoryStats()[0];
    }

    final int getBaseMemory() {
        return baseMemory;
    }

    final int getUsedMemory() {
        return usedMemory;
    }

    /** Memory the last clean gave back; negative when other applications took more meanwhile. */
    final int getFreedMemory() {
        return baseMemory - usedMemory;
    }

    final int getReleasedMemory() {
        return getFreedMemory();
    }
}
