package com.nd.hilauncherdev.folder;

import com.nd.hilauncherdev.folder.anim.FolderAnimProvider;

/**
 * The clip style folder's container: it opens the folder as a band around the anchor's row,
 * startX above the clip line and startY below it, and tells its listener when the animation starts
 * and ends.
 */
public interface FolderOperations {

    void setPageAdapter(FolderAnimProvider pageAdapter);
    
    void setSwitchListener(FolderListener switchListener);
    
    void reset();
    
    void setStartX(int startX);
    
    void setStartY(int startY);
    
    void setClipTop(int clipTop);
    
    void setCurrentPage(int currentPage);
    
    int getDirection();
    
    void startAnimation(int state);
    
}
