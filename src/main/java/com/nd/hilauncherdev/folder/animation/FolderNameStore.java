/*
 * Keeps two in-memory maps from folder id to a string value, one for type 1 and one for type 2.
 * Both are loaded from FolderPasswordStore when the single instance is first created. The static
 * getters read the maps directly, and the instance methods write through to FolderPasswordStore
 * before updating the matching map. Types other than 1 and 2 are stored in FolderPasswordStore but
 * never enter either map.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.TextEncoder;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.HashMap;

/**
 * Keeps per-folder values of type 1 and 2, persisted through FolderPasswordStore.
 * 
 */
public final class FolderNameStore {
    /**
     * Static and shared across all callers. They are filled only when getInstance first builds the
     * instance, so static lookups made before that find nothing.
     */
    private static final HashMap typeOneNames = new HashMap(1);
    private static final HashMap typeTwoNames = new HashMap(1);
    private static FolderNameStore instance = null;
    private static Object lock = new Object();

    private final int firstType = 1;
    private final int secondType = 2;
    private final String typeKeys = "1,2";
    private Context context;

    private FolderNameStore() {
        this.context = LauncherHelper.getContext();
        // Loads the stored values for the types listed in typeKeys into the two maps.
        FolderPasswordStore.loadPasswords(this.context, typeOneNames, typeTwoNames, this.typeKeys);
    }

    public static FolderNameStore getInstance() {
        // Locking on lock means concurrent first calls still build only one instance and load the
        // stored values only once.
        synchronized (lock) {
            if (instance == null) {
                instance = new FolderNameStore();
            }

            return instance;
        }
    }

    public static String getNameForItem(final FolderInfo folderInfo, final int type) {
        return getName(folderInfo.id, type);
    }

    public static boolean hasName(final long s, final int type) {
        return getName(s, type) != null;
    }

    /**
     * The title is encoded before comparison because setName stores encoded values. A missing
     * entry or an unknown type gives false.
     */
    public static boolean matchesName(final long s, final int type, final String title) {
        final String transferred = TextEncoder.encode(title);

        if (type == 1) {
            return transferred.equals(typeOneNames.get(Long.valueOf(s)));
        } else if (type == 2) {
            return transferred.equals(typeTwoNames.get(Long.valueOf(s)));
        }

        return false;
    }

    public static String getName(final long s, final int type) {
        if (type == 1) {
            return (String) typeOneNames.get(Long.valueOf(s));
        } else if (type == 2) {
            return (String) typeTwoNames.get(Long.valueOf(s));
        }

        return null;
    }

    /**
     * Stores s1 as given, without encoding, and for type 1 only. The long id is narrowed to int
     * for storage but kept as long in the map.
     */
    public final void setDefaultName(final long s, final String s1) {
        FolderPasswordStore.insertPassword(this.context, (int) s, 1, s1);
        typeOneNames.put(Long.valueOf(s), s1);
    }

    /**
     * Encodes s1, stores it, then caches it for type 1 or 2; other types reach storage only.
     */
    public final void setName(final long s, final int type, final String s1) {
        final String s2 = TextEncoder.encode(s1);
        FolderPasswordStore.insertPassword(this.context, (int) s, type, s2);

        if (type == 1) {
            typeOneNames.put(Long.valueOf(s), s2);
        } else if (type == 2) {
            typeTwoNames.put(Long.valueOf(s), s2);
        }
    }

    /**
     * Deletes from storage, then drops the cached entry for type 1 or 2.
     */
    public final void removeName(final long s, final int type) {
        FolderPasswordStore.deletePassword(this.context, s, type);

        if (type == 1) {
            typeOneNames.remove(Long.valueOf(s));
        } else if (type == 2) {
            typeTwoNames.remove(Long.valueOf(s));
        }
    }

}
