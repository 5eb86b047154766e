/*
 * Declares no fields or methods.
 */
package com.nd.hilauncherdev.folder;

public final class FolderUtils {
}
