/*
 * Shortcut record for an app or launcher entry, holding a title, icon bitmap, target intent and
 * component, icon source fields, and a scroll position reported through PageScroller. The
 * ResolveInfo constructor and most SerializableAppInfo entries go through setComponent, which
 * builds a main/launcher intent and sets itemType to 0. Type 2015 entries keep their serialized
 * intent instead. The record is persisted either as ContentValues by fillValues or as a batch
 * ContentProviderOperation by addToOperation. Both choose the icon columns from customIcon,
 * iconStored and fromSerializable. equals matches by component first, then by action for type
 * 2015, then by id and type.
 */
package com.nd.hilauncherdev.launcher.info;

import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShortcutInfo extends ItemInfo implements PageScroller {

    public CharSequence title = "";

    public Bitmap icon;

    public int position;

    public ComponentName componentName;

    public int spanX;

    public int spanY;

    public Intent intent;

    public boolean customIcon;

    public boolean iconStored;

    public String iconResourceName;

    public Intent.ShortcutIconResource shortcutIconResource;

    public long timestamp = 0;

    public boolean fromSerializable;

    public long lastModified = 0;

    public CharSequence label;
    public int flags = 0;
    public boolean visible = true;

    public ShortcutInfo() {
        itemType = 0;
    }

    public ShortcutInfo(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Sets container to -1; setComponent then forces itemType to 0.
     */
    public ShortcutInfo(ResolveInfo info) {
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        container = -1L;
        setComponent(componentName);
    }

    public ShortcutInfo(SerializableAppInfo info) {
        title = info.title;
        fromSerializable = true;
        // The install time becomes the id, which the id-and-type branch of equals compares.
        id = info.installTime;
        // Items of type 2015 keep their own intent instead of a launcher intent
        if (info.type == 2015) {
            intent = info.intent;
        } else {
            setComponent(info.intent.getComponent());
        }
        // Assigned after setComponent has set itemType to 0, so the serialized type is the one
        // kept.
        itemType = info.type;
    }

    /**
     * A shallow copy that shares the icon, intent and component objects. spanX, spanY, label and
     * flags are not copied and keep their defaults of 0, null and 0.
     */
    public ShortcutInfo(ShortcutInfo clone) {
        super(clone);
        title = clone.title;
        icon = clone.icon;
        position = clone.position;
        componentName = clone.componentName;
        intent = clone.intent;
        customIcon = clone.customIcon;
        iconStored = clone.iconStored;
        shortcutIconResource = clone.shortcutIconResource;
        iconResourceName = clone.iconResourceName;
        timestamp = clone.timestamp;
        fromSerializable = clone.fromSerializable;
        lastModified = clone.lastModified;
        visible = clone.visible;
    }

    public final ShortcutInfo copy() {
        return new ShortcutInfo(this);
    }

    /**
     * Replaces any existing intent with a fresh main/launcher intent targeting the component, and
     * resets itemType to 0. A caller that needs another type must set it afterwards.
     */
    public final void setComponent(ComponentName componentName) {
        this.componentName = componentName;
        this.intent = new Intent(Intent.ACTION_MAIN);
        this.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        this.intent.setComponent(componentName);
        this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        itemType = 0;
    }

    /**
     * A null builder is ignored. A custom icon writes its PNG when one is loaded. Otherwise the
     * icon is written only when it was stored, is loaded and did not come from serialized data.
     */
    public final void addToOperation(ContentProviderOperation.Builder builder) {
        if (builder != null) {
            builder.withValue("itemType", itemType);
            builder.withValue("container", container);
            builder.withValue("screen", screen);
            builder.withValue("title", (title != null ? title.toString() : null));
            builder.withValue("intent", (intent != null ? intent.toUri(0) : null));
            if (customIcon) {
                builder.withValue("iconType", 1);
                if (icon != null) {
                    builder.withValue("icon", ShortcutInfo.toPngBytes(icon));
                }
            } else {
                if (iconStored && !fromSerializable && icon != null) {
                    builder.withValue("icon", ShortcutInfo.toPngBytes(icon));
                }
                builder.withValue("iconType", 0);
                if (shortcutIconResource != null) {
                    builder.withValue("iconPackage", shortcutIconResource.packageName);
                    builder.withValue("iconResource", shortcutIconResource.resourceName);
                }
            }
        }
    }

    @Override
    public final void fillValues(ContentValues values) {
        super.fillValues(values);
        values.put("title", (title != null ? title.toString() : null));
        String uri = (intent != null ? intent.toUri(0) : null);
        values.put("intent", uri);
        // Unlike addToOperation, a custom icon here also records iconResourceName when it is not
        // empty. Both branches rely on putIcon to skip a null bitmap.
        if (customIcon) {
            values.put("iconType", Integer.valueOf(1));
            ShortcutInfo.putIcon(values, icon);
            if (!StringUtils.isEmpty((CharSequence) iconResourceName)) {
                values.put("iconResource", iconResourceName);
            }
        } else {
            if (iconStored && !fromSerializable) {
                ShortcutInfo.putIcon(values, icon);
            }
            values.put("iconType", Integer.valueOf(0));
            if (shortcutIconResource != null) {
                values.put("iconPackage", shortcutIconResource.packageName);
                values.put("iconResource", shortcutIconResource.resourceName);
            }
        }
    }

    private static void putIcon(ContentValues values, Bitmap icon) {
        if (icon != null) {
            values.put("icon", toPngBytes(icon));
        }
    }

    private static byte[] toPngBytes(Bitmap icon) {
        // The initial buffer is sized for raw 4-byte pixels, so a 48×48 icon reserves 9216 bytes.
        // The compressed PNG is usually smaller, and the stream grows if it is not.
        int iconSize = icon.getWidth() * icon.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(iconSize);
        try {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("Favorite", "Could not write icon");
            return null;
        }
    }

    public final SerializableAppInfo toSerializableInfo() {
        return new SerializableAppInfo(this);
    }

    @Override
    public String toString() {
        // title defaults to an empty string. The id is reached only when title has been set to
        // null and componentName is null.
        if (title != null) {
            return "ApplicationInfo(title=" + title.toString() + ")";
        } else if (componentName != null) {
            return componentName.toString();
        }

        return "" + id;
    }

    @Override
    public final ItemInfo duplicate() {
        return copy();
    }

    @Override
    public boolean equals(Object o) {
        // When componentName is set, it alone decides, and an item without a component gives
        // false. A type-2015 item without a component matches another 2015 item with the same
        // intent action. Otherwise id and itemType must both match. For example, two
        // component-less, non-2015 shortcuts with id 5 and type 1 are equal.
        if (o != this) {
            if (!(o instanceof ShortcutInfo)) {
                return false;
            }
            final ShortcutInfo appInfo = (ShortcutInfo) o;
            if (componentName != null) {
                return componentName.equals(appInfo.componentName);
            } else if (intent != null && intent.getAction() != null && itemType == 2015) {
                return itemType == appInfo.itemType && appInfo.intent != null && intent.getAction().equals(appInfo.intent.getAction());
            }
            return id == appInfo.id && itemType == appInfo.itemType;
        }
        return true;
    }

    @Override
    public final void scrollTo(int position) {
        this.position = position;
    }

    @Override
    public final int getScrollPosition() {
        return this.position;
    }

    @Override
    public final boolean isScrollable() {
        // Only itemType 1 reports itself as scrollable.
        return itemType == 1;
    }
}
