package com.nd.hilauncherdev.kitset.util;

/**
 * The file helpers under another name; they live in {@link FileUtil}.
 */
public class FileUtils extends FileUtil {
}
