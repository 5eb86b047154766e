/*
 * Wraps one launcher item row held as ContentValues, with typed accessors over keys such as title,
 * container, cellX, screen and itemType. Getters fall back to -1 or "" when no row is attached,
 * and setters do nothing then, except initFolder, which creates the row. Equality and hashing
 * follow the _id column so rows can be matched and removed in collections.
 */
package com.nd.hilauncherdev.scene.database;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.List;

public final class ItemInfo {
    public ContentValues values;
    public List items;

    public final String getTitle() {
        if (values == null) {
            return "";
        }
        String title = values.getAsString("title");
        return title == null ? "" : title;
    }

    public final void setTitle(String title) {
        if (values != null) {
            values.put("title", title);
        }
    }

    /**
     * When values is set, the key must be present, since unboxing a missing Integer throws
     * NullPointerException; the same holds for getCellX, getItemType and getScreen.
     */
    public final int getContainer() {
        return values == null ? -1 : values.getAsInteger("container")
                .intValue();
    }

    /**
     * Uses the same container value that initFolder applies by default.
     */
    public final void moveToDesktop() {
        if (values != null) {
            values.put("container", -100);
        }
    }

    public final int getCellX() {
        return values == null ? -1 : values.getAsInteger("cellX").intValue();
    }

    public final void setCellX(int cellX) {
        if (values != null) {
            values.put("cellX", cellX);
        }
    }

    public final void setCellY(int cellY) {
        if (values != null) {
            values.put("cellY", cellY);
        }
    }

    public final void setSpanX(int spanX) {
        if (values != null) {
            values.put("spanX", spanX);
        }
    }

    public final void setSpanY(int spanY) {
        if (values != null) {
            values.put("spanY", spanY);
        }
    }

    public final void setScreen(int screen) {
        if (values != null) {
            values.put("screen", screen);
        }
    }

    /** Makes the row a folder (type 2), on the desktop unless it has a container already. */
    public final void initFolder() {
        if (values == null) {
            values = new ContentValues();
        }
        values.put("itemType", 2);
        if (!values.containsKey("container")) {
            values.put("container", -100);
        }
    }

    public final int getItemType() {
        return values == null ? -1 : values.getAsInteger("itemType").intValue();
    }

    public final String getIntent() {
        if (values == null) {
            return "";
        }
        String intent = values.getAsString("intent");
        return intent == null ? "" : intent;
    }

    public final int getScreen() {
        return values == null ? -1 : values.getAsInteger("screen").intValue();
    }

    /**
     * Two items with _id present compare by that id; if either row or id is missing the unboxing
     * throws and the result falls back to identity.
     */
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof ItemInfo)) {
            return false;
        }
        ItemInfo oItem = (ItemInfo) o;
        try {
            return oItem.values.getAsLong("_id").longValue() == values
                    .getAsLong("_id").longValue();
        } catch (Exception e) {
            return super.equals(o);
        }
    }

    /**
     * Hashes by _id when present, so items equal by id share a hash; otherwise uses identity,
     * matching the equals fallback.
     */
    public final int hashCode() {
        Long id = values == null ? null : values.getAsLong("_id");
        return id == null ? super.hashCode() : id.hashCode();
    }

    /**
     * Needs spanX and spanY present whenever values is set; with an empty title it falls back to
     * the default form.
     */
    public final String toString() {
        if (values != null) {
            String title = values.getAsString("title");
            int nSpanX = values.getAsInteger("spanX").intValue();
            int nSpanY = values.getAsInteger("spanY").intValue();
            if (!TextUtils.isEmpty(title)) {
                return title + "--> spanX:" + nSpanX + " spanY:" + nSpanY;
            }
        }
        return super.toString();
    }
}
