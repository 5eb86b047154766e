/*
 * Keeps folder passwords in memory in two static maps keyed by folder id, one for type 1 and one
 * for type 2. Both maps are filled from the database once, when the singleton is first built.
 * Lookups and checks are static and read only the maps, so they return nothing until getInstance
 * has run. Writes go through the instance: each one calls the DAO first and then updates the
 * matching map, whatever the DAO returned.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DigestUtil;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.HashMap;

public final class FolderPasswordManager {
    /**
     * Shared by every instance and by the static readers; the DAO clears and refills them when the
     * instance is built.
     */
    private static final HashMap passwordsType1 = new HashMap(1);
    private static final HashMap passwordsType2 = new HashMap(1);
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final String types = "1,2";
    private Context context;
    private static FolderPasswordManager instance = null;

    private static Object lock = new Object();

    private FolderPasswordManager() {
        this.context = AppContextHolder.getContext();
        FolderPasswordDao.loadPasswords(this.context, passwordsType1, passwordsType2, this.types);
    }

    /**
     * Creation runs under lock, so concurrent first calls build one instance and load the table
     * only once.
     */
    public static FolderPasswordManager getInstance() {
        synchronized(lock) {
            if(instance == null) {
                instance = new FolderPasswordManager();
            }

            return instance;
        }
    }

    public static String getPassword(FolderInfo folder, int type) {
        return getPassword(folder.id, type);
    }

    public static boolean hasPassword(long id, int type) {
        return getPassword(id, type) != null;
    }

    /**
     * Returns null for a type other than 1 or 2, or for an id with no stored password.
     */
    public static String getPassword(long id, int type) {
        return type == 1 ? (String)passwordsType1.get(Long.valueOf(id)) : (type == 2 ? (String)passwordsType2.get(Long.valueOf(id)) : null);
    }

    /**
     * The maps hold digests, so the input is digested before comparing. An unknown type, or an id
     * with no entry, gives false.
     */
    public static boolean checkPassword(long id, int type, String pwd) {
        pwd = DigestUtil.digest(pwd);
        return type == 1?pwd.equals(passwordsType1.get(Long.valueOf(id))):(type == 2?pwd.equals(passwordsType2.get(Long.valueOf(id))):false);
    }

    /**
     * The digest, not the plain text, is written to the table and to the cache, which matches how
     * checkPassword compares.
     */
    public final void setPassword(long _id, int type, String pwd) {
        pwd = DigestUtil.digest(pwd);
        FolderPasswordDao.insertPassword(this.context, (int)_id, type, pwd);
        if(type == 1) {
            passwordsType1.put(Long.valueOf(_id), pwd);
        } else if(type == 2) {
        	passwordsType2.put(Long.valueOf(_id), pwd);
        }

    }

    
    
    /**
     * pwd is stored as given, always under type 1, without digesting. checkPassword therefore
     * matches it only if the caller already passed a digested value.
     */
    public final void setMainPassword(long id, String pwd) {
    	FolderPasswordDao.insertPassword(this.context, (int)id, 1, pwd);
        passwordsType1.put(Long.valueOf(id), pwd);
    }
    
    /**
     * The cache entry is removed even if the delete fails, so memory and database can differ until
     * the next load.
     */
    public final void removePassword(long _id, int type) {
        FolderPasswordDao.deletePassword(this.context, _id, type);
        if(type == 1) {
            passwordsType1.remove(Long.valueOf(_id));
        } else if(type == 2) {
        	passwordsType2.remove(Long.valueOf(_id));
        }

    }
}
