package com.nd.hilauncherdev.launcher.navigation.hotwordbox;

import java.util.List;

/**
 * Supplies the hot word items shown in the box; called from a background task.
 */
public interface HotWordBoxProvider {
    /**
     * Runs on a background thread, so it must not touch views; null or empty is ignored.
     */
    List getWords();
}
