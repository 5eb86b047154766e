package com.nd.hilauncherdev.folder;

import com.nd.hilauncherdev.folder.animation.FolderAnimation;

/**
 * Operations on a folder's items, addressed by position, plus count access and listener wiring.
 */
public interface FolderOperations {

    void setOnChangeListener(FolderAnimation listener);
    
    void setCallback(FolderListener callback);
    
    void close();
    
    void removeItem(int position);
    
    void moveItem(int position);
    
    void openAt(int position);
    
    void deleteAt(int position);
    
    int getCount();
    
    void setCount(int count);
    
}
