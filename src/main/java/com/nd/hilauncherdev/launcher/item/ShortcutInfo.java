package com.nd.hilauncherdev.launcher.item;

import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Represents a launchable application. An application is made of a name (or
 * title), an intent and an icon.
 */
public class ShortcutInfo extends ItemInfo implements SlidingItem {

    /**
     * The application name.
     */
    public CharSequence title = "";

    /**
     * The intent used to start the application.
     */
    public Intent intent;

    public CharSequence label;
    /**
     * The application icon.
     */
    public Bitmap icon;

    public String iconResourceName;
    public Intent.ShortcutIconResource iconResource;

    /**
     * Indicates whether the icon comes from an application's resource (if false)
     * or from a custom Bitmap (if true.)
     */
    public boolean customIcon;
    public boolean iconDirty;

    /**
     * Indicates the position in an ordered list.
     */
    public int rank;

    public long modifiedTime = 0;

    public long sortOrder = 0;

    public ComponentName componentName;

    public int flags = 0;
    public boolean visible = true;

    public boolean fromSerialized;

    /** The icon is the default one because the app's could not be loaded; it is not stored. */
    public boolean usingFallbackIcon;
    /** The stored icon is compared with the app's current one after loading. */
    public boolean needsIconCheck;
    /** The package of an item that has no component (built-in items). */
    public String packageName;

    public int extraData;
    public int extraType;

    /** The push message that placed this item; above 0 for pushed items. */
    public int pushId;
    /** The item's own icon has been loaded (not a placeholder). */
    public boolean iconLoaded;
    /** The icon comes from the item's provider, not from the icon loader. */
    public boolean skipIconLoad;
    /** How often the app was started, and its place among recommended apps, for the drawer's sorting. */
    public int useCount;
    public int priority;
    /** A recommended (not installed) app, and whether it can be tapped. */
    public boolean fromRecommend;
    public boolean enabled = true;
    /** Drawing state of the icon (IconStateFlags.setItemState): selected, big frame, dimmed. */
    public int itemState;
    /** Selected (highlighted) among the drawer's icons, e.g. for a multi-item drag. */
    public boolean highlighted;
    /** A folder's item that can't be deleted there (its placeholder cell), and one shown as locked. */
    public boolean removable = true;
    public boolean locked;
    /** The drawer's columns (AppTable): pinyin of the title for search, system app (1), hidden (1), install/update time. */
    public CharSequence pinyin;
    public int isSystem;
    public int isHidden;
    public long updateTime;
    /** The container the item had in the drawer's table when it was read. */
    public long originalContainer;
    /** The theme has no icon of its own for this item, so a fallback is shown (with a mask). */
    public boolean iconMissing;

    /**
     * itemType 0 is the same value setComponent sets.
     */
    public ShortcutInfo() {
        itemType = 0;
    }

    public ShortcutInfo(int itemType) {
        this.itemType = itemType;
    }

    public ShortcutInfo(ResolveInfo info) {
        componentName =
                new ComponentName(info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
        container = -1L;
        setComponent(componentName);
    }

    /**
     * Type 2015 items keep the serialized intent as it is. Other types get a fresh launch intent,
     * and setComponent resets itemType to 0, so the serialized itemType is assigned afterwards.
     */
    public ShortcutInfo(SerializableAppInfo info) {
        title = info.title;
        fromSerialized = true;
        id = info.id;
        if (info.itemType == 2015) {
            intent = info.intent;
        } else {
            setComponent(info.intent.getComponent());
        }
        itemType = info.itemType;
    }

    /**
     * Creates the application intent based on a component name and the
     * launch flags.
     *
     * @param cn the component the intent starts
     */
    public final void setComponent(ComponentName cn) {
        // Replaces any existing intent and always sets itemType to 0. Callers that need another
        // type must set it after this call.
        componentName = cn;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        itemType = 0;
    }

    @Override
    public String toString() {
        // title defaults to "", so this form is used unless title was explicitly set to null.
        if (title != null) {
            return "ApplicationInfo(title=" + title.toString() + ")";
        }
        if (componentName != null) {
            return componentName.toString();
        }

        return String.valueOf(id);
    }

    @Override
    public final void fillValues(final ContentValues values) {
        super.fillValues(values);
        values.put("title", title != null ? title.toString()
                : null);

        // The intent is stored as a URI string from toUri(0), or null when there is no intent.
        final String intentStr = intent != null ? intent.toUri(0) : null;
        values.put("intent", intentStr);

        // A custom icon is always written when not null. A resource icon's bitmap is written only
        // when iconDirty is set and the item did not come from serialized data.
        if (customIcon) {
            values.put("iconType", 1);
            putIcon(values, icon);

            // The iconResource column is written only for a non-empty name.
            if (!StringUtils.isEmpty((CharSequence) iconResourceName)) {
                values.put("iconResource", iconResourceName);
            }
        } else {
            if (iconDirty && !fromSerialized) {
                putIcon(values, icon);
            }
            values.put("iconType", 0);
            if (iconResource != null) {
                values.put("iconPackage",
                        iconResource.packageName);
                values.put("iconResource",
                        iconResource.resourceName);
            }
        }
    }

    /**
     * The buffer is presized to 4 bytes per pixel, e.g. 48x48 gives 9216 bytes. Returns null if
     * writing fails.
     */
    private static byte[] compressIcon(final Bitmap icon) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream(icon.getWidth()
                * icon.getHeight() * 4);
        try {
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            return stream.toByteArray();
        } catch (final IOException e) {
            Log.w("Favorite", "Could not write icon");
            return null;
        }
    }

    /** Puts the same columns as fillValues into an insert operation. */
    public final void fillBuilder(ContentProviderOperation.Builder builder) {
        ContentValues values = new ContentValues();
        fillValues(values);
        builder.withValues(values);
    }

    private static void putIcon(final ContentValues values, final Bitmap icon) {
        if (icon != null) {
            values.put("icon", compressIcon(icon));
        }
    }

    @Override
    public boolean equals(Object target) {
        if (target == this) {
            return true;
        }
        if (!(target instanceof ShortcutInfo)) {
            return false;
        }
        ShortcutInfo info = (ShortcutInfo) target;
        // Equality is by component when one is set. Otherwise type 2015 items compare by intent
        // action, and all others compare by id and itemType.
        if (componentName != null) {
            return componentName.equals(info.componentName);
        } else if (intent != null && intent.getAction() != null
                && itemType == 2015) {
            return itemType == info.itemType && info.intent != null
                    && intent.getAction().equals(info.intent.getAction());
        } else {
            return id == info.id && itemType == info.itemType;
        }
    }

    public final SerializableAppInfo toSerializable() {
        return new SerializableAppInfo(this);
    }

    /**
     * Returns a copy of this ItemInfo.
     *
     * @return copy of this {@link ItemInfo}.
     */
    @Override
    public final ItemInfo copy() {
        return duplicate();
    }

    /**
     * Writes the item's columns to the builder.
     *
     * @param updateOp
     */
    public final void writeToBuilder(final ContentProviderOperation.Builder updateOp) {
        // Writes the same columns as fillValues except cellX, cellY, spanX, spanY, and the
        // iconResourceName path. Does nothing for a null builder.
        if (updateOp != null) {
            updateOp.withValue("itemType", itemType);
            updateOp.withValue("container", container);
            updateOp.withValue("screen", screen);
            updateOp.withValue("title", title != null ? title.toString() : null);
            updateOp.withValue("intent", intent != null ? intent.toUri(0) : null);
            if (customIcon) {
                updateOp.withValue("iconType", 1);
                if (icon != null) {
                    updateOp.withValue("icon", compressIcon(icon));
                }
            } else {
                if (iconDirty && !fromSerialized && icon != null) {
                    updateOp.withValue("icon", compressIcon(icon));
                }

                updateOp.withValue("iconType", 0);
                if (iconResource != null) {
                    updateOp.withValue("iconPackage", iconResource.packageName);
                    updateOp.withValue("iconResource", iconResource.resourceName);
                }
            }
        }
    }

    @Override
    public final int getRank() {
        return rank;
    }

    @Override
    public final void setRank(int aRank) {
        rank = aRank;
    }

    /**
     * Only itemType 1 counts here.
     */
    @Override
    public final boolean isShortcutOrFolder() {
        return itemType == 1;
    }

    /**
     * Shallow copy: intent, icon, componentName and iconResource are shared with the source.
     * label, iconResourceName, flags, extraData and extraType are not copied.
     */
    public ShortcutInfo(ShortcutInfo info) {
        super(info);

        title = info.title;
        icon = info.icon;
        componentName = info.componentName;
        rank = info.rank;
        sortOrder = info.sortOrder;
        intent = info.intent;
        fromSerialized = info.fromSerialized;
        customIcon = info.customIcon;
        iconDirty = info.iconDirty;
        iconResource = info.iconResource;
        modifiedTime = info.modifiedTime;
        visible = info.visible;
    }

    public final ShortcutInfo duplicate() {
        return new ShortcutInfo(this);
    }

}
