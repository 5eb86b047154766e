package com.nd.hilauncherdev.launcher.item;

import android.content.ContentValues;

/**
 * Represents an item in the launcher.
 */
public class ItemInfo {

    /**
     * A unique ID for each item in the launcher.
     */
    public long id = -1L;

    /**
     * The type of the item.
     */
    public int itemType;

    /**
     * The id of the container that holds this item.
     */
    public long container = -1L;

    /**
     * Indicates the screen in which the item is located.
     */
    public int screen = -1;

    /**
     * Indicates the X position of the associated cell.
     */
    public int cellX = -1;

    /**
     * Indicates the Y position of the associated cell.
     */
    public int cellY = -1;

    /**
     * Indicates the X cell span.
     */
    public int spanX = 1;

    /**
     * Indicates the Y cell span.
     */
    public int spanY = 1;

    /** The item's bounds in pixels, for layouts that place items freely (scenes, the dock). */
    public int pixelX;
    public int pixelY;
    public int pixelWidth;
    public int pixelHeight;

    /**
     * Position fields start at -1 and spans at 1 until they are set.
     */
    public ItemInfo() {
    }

    /**
     * Copy constructor
     *
     * @param info
     */
    public ItemInfo(ItemInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        screen = info.screen;
        itemType = info.itemType;
        container = info.container;
        pixelX = info.pixelX;
        pixelY = info.pixelY;
        pixelWidth = info.pixelWidth;
        pixelHeight = info.pixelHeight;
    }

    /**
     * write to the values
     *
     * @param values
     */
    public void fillValues(ContentValues values) {
        // Subclasses call this first and then add their own columns. id is never written here.
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    @Override
    public String toString() {
        return "Item(id=" + this.id + " type=" + this.itemType + ")";
    }

    /**
     * Returns a copy of this ItemInfo.
     *
     * @return copy of this {@link ItemInfo}.
     */
    public ItemInfo copy() {
        // Subclasses override this to return a copy of their own type.
        return new ItemInfo(this);
    }

    /**
     * Same as copy().
     */
    public ItemInfo duplicate() {
        return copy();
    }
}
