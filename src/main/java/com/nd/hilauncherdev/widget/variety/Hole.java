/*
 * One slot of a template: its position and size, as read from or written to the template JSON, and
 * the shortcut it holds.
 */
package com.nd.hilauncherdev.widget.variety;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class Hole {
    public int height;
    /**
     * Never null after construction, because an empty slot is given a placeholder.
     */
    public ShortcutInfo item;
    public int posX;
    public int posY;
    public int width;

    public Hole(int x, int y, int cellW, int cellH, ShortcutInfo info) {
        this.posX = x;
        this.posY = y;
        this.width = cellW;
        this.height = cellH;
        if (info != null) {
            this.item = info;
            return;
        }
        // an empty hole is marked by an item type of -1
        this.item = new ShortcutInfo();
        this.item.itemType = -1;
    }
}
