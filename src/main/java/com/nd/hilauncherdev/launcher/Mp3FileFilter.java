/*
 * Accepts a file when its name ends in .mp3 in any letter case, so song.MP3 passes and
 * song.mp3.bak does not.
 */
package com.nd.hilauncherdev.launcher;

import java.io.File;
import java.io.FileFilter;

final class Mp3FileFilter implements FileFilter {
    Mp3FileFilter() {
    }

    @Override
    public final boolean accept(File file) {
        if (file.getName().toLowerCase().endsWith(".mp3")) {
            return true;
        }
        return false;
    }
}
