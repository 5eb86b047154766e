/*
 * Download states of a scene; pausing sets PAUSE, cancelling sets READY.
 */
package com.nd.hilauncherdev.scene.shop;

public enum DownloadState {
    READY,
    DOWNLOADING,
    PAUSE,
    COMPLETED
}
