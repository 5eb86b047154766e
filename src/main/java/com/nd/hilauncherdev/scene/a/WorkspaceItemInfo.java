/*
 * Wraps the ContentValues row of a workspace item and reads or writes its columns by name: title,
 * cellX, cellY, spanX, spanY, screen, container, itemType, intent and _id. Every accessor
 * tolerates a null values map: getters return -1 or an empty string, setters do nothing, and
 * toString falls back to the default. Identity comes from the _id column, which equals and
 * hashCode both use when it can be read, falling back to object identity otherwise.
 */
package com.nd.hilauncherdev.scene.a;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.List;

public final class WorkspaceItemInfo {
    public ContentValues values;
    public List list;

    public final String getTitle() {
        if (this.values == null)
            return "";

        // A missing title column also maps to an empty string, so this never returns null.
        String title = this.values.getAsString("title");
        return title == null ? "" : title;
    }

    public final void setCellX(int cellX) {
        if (this.values != null)
            this.values.put("cellX", Integer.valueOf(cellX));
    }

    public final void setTitle(String title) {
        if (this.values != null)
            this.values.put("title", title);
    }

    public final int getContainer() {
        if (this.values == null)
            return -1;

        return this.values.getAsInteger("container").intValue();
    }

    public final void setCellY(int cellY) {
        if (this.values != null)
            this.values.put("cellY", Integer.valueOf(cellY));
    }

    /**
     * Stores the fixed code -100, so getContainer afterwards returns -100.
     */
    public final void setContainerToDesktop() {
        if (this.values != null)
            this.values.put("container", Integer.valueOf(-100));
    }

    public final void setSpanX(int spanX) {
        if (this.values != null)
            this.values.put("spanX", Integer.valueOf(spanX));
    }

    public final int getCellX() {
        if (this.values == null)
            return -1;

        return this.values.getAsInteger("cellX").intValue();
    }

    public final void setSpanY(int spanY) {
        if (this.values != null)
            this.values.put("spanY", Integer.valueOf(spanY));
    }

    public final int getItemType() {
        if (this.values != null)
            return this.values.getAsInteger("itemType").intValue();

        return -1;
    }

    public final void setScreen(int screen) {
        if (this.values != null)
            this.values.put("screen", Integer.valueOf(screen));
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null || !(object instanceof WorkspaceItemInfo)) {
            return false;
        }
        WorkspaceItemInfo info = (WorkspaceItemInfo) object;
        // Any exception while reading _id on either side, such as a null map or a missing key
        // being unboxed, is swallowed and equality falls to object identity. Two objects with the
        // same _id are equal even when every other column differs.
        try {
            if (info.values.getAsLong("_id").longValue() == this.values.getAsLong("_id").longValue())
                return true;
        } catch (Exception e) {
        }

        return super.equals(object);
    }

    @Override
    public final int hashCode() {
        // Hashes by _id when present, so two objects that equals matches by id share a hash. With
        // no map or no _id, it uses the identity hash.
        Long id = this.values == null ? null : this.values.getAsLong("_id");
        return id == null ? super.hashCode() : id.hashCode();
    }

    public final String getIntent() {
        // Starts as the empty string and replaces a null column value with it, so callers never
        // receive null.
        String intent = "";
        if (this.values != null) {
            intent = this.values.getAsString("intent");
            if (intent == null)
                intent = "";
        }

        return intent;
    }

    public final int getScreen() {
        if (this.values != null)
            return this.values.getAsInteger("screen").intValue();

        return -1;
    }

    @Override
    public final String toString() {
        if (this.values != null) {
            String title = this.values.getAsString("title");
            // spanX and spanY are read before the title is checked. For title Clock, spanX 2 and
            // spanY 1 the result is "Clock--> spanX:2 spanY:1". An empty or null title falls
            // through to Object's default string.
            int spanX = this.values.getAsInteger("spanX").intValue();
            int spanY = this.values.getAsInteger("spanY").intValue();

            if (!TextUtils.isEmpty(title))
                return new StringBuilder(title).append("--> spanX:").append(spanX).append(" spanY:")
                        .append(spanY).toString();
        }

        return super.toString();
    }
}
