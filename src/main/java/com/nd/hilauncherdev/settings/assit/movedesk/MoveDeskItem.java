/*
 * Wraps one launcher database row held as ContentValues, plus optional child rows, and reads its
 * columns with fallbacks when no row is attached. Identity follows the row's "_id": equals and
 * hashCode both use it, and copy duplicates the row and the child rows into new ContentValues.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class MoveDeskItem {
    /**
     * Null means no row, and the getters then return -1, 0, an empty string or null instead of
     * failing.
     */
    public ContentValues values;
    /**
     * Child rows as ContentValues, copied one by one in copy; null means none.
     */
    public List childValues;
    public boolean dirty = false;
    public int position = 0;
    /**
     * Starts at -1; equals and hashCode read "_id" from the row instead of this field.
     */
    private long itemId = -1;

    public final long getItemId() {
        return this.itemId;
    }

    public final void setCellX(int cellX) {
        if (this.values != null) {
            this.values.put("cellX", cellX);
        }
    }

    public final void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public final String getTitle() {
        if (this.values == null) {
            return "";
        }
        String title = this.values.getAsString("title");
        return title == null ? "" : title;
    }

    public final void setCellY(int cellY) {
        if (this.values != null) {
            this.values.put("cellY", cellY);
        }
    }

    public final int getContainer() {
        // With a row present but no "container" key, intValue on the null from getAsInteger throws
        // NullPointerException; the other int getters behave the same way.
        return this.values == null ? -1 : this.values.getAsInteger("container").intValue();
    }

    public final int getCellX() {
        return this.values == null ? -1 : this.values.getAsInteger("cellX").intValue();
    }

    public final int getCellY() {
        return this.values == null ? -1 : this.values.getAsInteger("cellY").intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // hashCode follows the same "_id", so hash-based collections treat items with the same
        // "_id" as one.
        boolean equal = false;
        if (obj != null) {
            if (!(obj instanceof MoveDeskItem)) {
                return false;
            }
            MoveDeskItem moveDeskItem = (MoveDeskItem) obj;
            try {
                // Two items whose rows both hold _id 7 are equal even if their other columns
                // differ. A null row on either side throws here, and after the catch the check
                // falls back to reference identity.
                if (moveDeskItem.values.getAsLong("_id").longValue() == this.values.getAsLong("_id").longValue()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            equal = super.equals(obj);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        Long id = this.values == null ? null : this.values.getAsLong("_id");
        // An item with no "_id" hashes by identity, matching the fallback in equals.
        return id == null ? super.hashCode() : id.hashCode();
    }

    public final int getSpanX() {
        return this.values == null ? -1 : this.values.getAsInteger("spanX").intValue();
    }

    public final int getSpanY() {
        return this.values == null ? -1 : this.values.getAsInteger("spanY").intValue();
    }

    public final int getItemType() {
        return this.values != null ? this.values.getAsInteger("itemType").intValue() : -1;
    }

    public final String getIntent() {
        if (this.values == null) {
            return "";
        }
        String intent = this.values.getAsString("intent");
        return intent == null ? "" : intent;
    }

    public final int getIconType() {
        return this.values != null ? this.values.getAsInteger("iconType").intValue() : 0;
    }

    public final byte[] getIcon() {
        // May be null even when a row exists, if no "icon" bytes are stored.
        return this.values != null ? this.values.getAsByteArray("icon") : null;
    }

    public final String getIconPackage() {
        if (this.values == null) {
            return "";
        }
        String iconPackage = this.values.getAsString("iconPackage");
        return iconPackage == null ? "" : iconPackage;
    }

    public final String getIconResource() {
        if (this.values == null) {
            return "";
        }
        String iconResource = this.values.getAsString("iconResource");
        return iconResource == null ? "" : iconResource;
    }

    public final int getScreen() {
        return this.values != null ? this.values.getAsInteger("screen").intValue() : -1;
    }

    public final boolean isFolder() {
        int itemType = getItemType();
        // With no row getItemType gives -1, so the result is false.
        if (itemType == 2 || itemType == 2029 || itemType == 2030) {
            return true;
        }
        return false;
    }

    public final MoveDeskItem copy() {
        MoveDeskItem moveDeskItem = new MoveDeskItem();
        // Each row gets a new ContentValues, so putting keys into the copy leaves this item
        // unchanged; dirty, position and itemId are not copied and keep their defaults.
        moveDeskItem.values = new ContentValues(this.values);
        if (this.childValues != null) {
            List arrayList = new ArrayList();
            for (ContentValues contentValues : (List<ContentValues>) this.childValues) {
                arrayList.add(new ContentValues(contentValues));
            }
            moveDeskItem.childValues = arrayList;
        }
        return moveDeskItem;
    }

    @Override
    public final String toString() {
        if (this.values != null) {
            String title = getTitle();
            int spanX = getSpanX();
            int spanY = getSpanY();
            if (!TextUtils.isEmpty(title)) {
                // Example: title "Mail" with spans 2 and 1 gives "Mail--> spanX:2 spanY:1"; an
                // empty title or no row falls back to Object.toString.
                return title + "-->" + " spanX" + ":" + spanX + " " + "spanY" + ":" + spanY;
            }
        }
        return super.toString();
    }
}
