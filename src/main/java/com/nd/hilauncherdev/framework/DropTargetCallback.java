/*
 * Callbacks that each take a FolderInfo and an item list, for hovering over, dropping on and
 * leaving a target, plus an acceptance check; onDropOver also gets the view.
 */
package com.nd.hilauncherdev.framework;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.ArrayList;

public interface DropTargetCallback {

    void onDropOver(View view, FolderInfo folderInfo, ArrayList arrayList);
    
    void onDrop(FolderInfo folderInfo, ArrayList arrayList);

    boolean canAcceptDrop(FolderInfo folderInfo, ArrayList arrayList);

    void onDragLeave(FolderInfo folderInfo, ArrayList arrayList);
}
