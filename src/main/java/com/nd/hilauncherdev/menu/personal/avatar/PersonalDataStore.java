/*
 * In-memory string-keyed map that is loaded from and saved to a Java-serialized file in
 * themeAppData/PersonalCenter under ContextHolder.getBaseDir(). The constructor reads the whole
 * file once. put, get and clear change only memory until save rewrites the file with the complete
 * map. Reading and saving happen only while external storage reports mounted, and I/O failures are
 * logged or ignored, so the map loads as empty or the save is skipped. On read, classes outside
 * the java.lang, java.util and com.nd.hilauncherdev packages are refused.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.os.Environment;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

public final class PersonalDataStore {
    private String cacheDir = ContextHolder.getBaseDir() + "/themeAppData/PersonalCenter/";
    private String fileName = "";
    private Map cache = new HashMap();

    public PersonalDataStore(String name) {
        if (name == null || "".equals(name.trim())) {
            this.fileName = "myNativeInfoManager";
        } else {
            this.fileName = name;
        }
        // A missing, empty or refused file leaves the map empty.
        Map map = readMap(this.cacheDir, this.fileName);
        if (map != null) {
            this.cache.clear();
            this.cache.putAll(map);
        }
    }

    private static Map readMap(String dir, String name) {
        // Nothing is read unless storage is mounted; the directory is created here, and save
        // relies on that because it never creates it.
        if (Environment.getExternalStorageState().equals("mounted")) {
            ObjectInputStream stream = null;
            FileInputStream in = null;
            try {
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                in = new FileInputStream(String.valueOf(dir) + name);
                // The stream header is read on construction, so an empty file throws here and also
                // yields null; resolveClass then runs for each class in the stream before any
                // instance is built.
                stream = new ObjectInputStream(in) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        if (!isStorableClass(desc.getName())) {
                            // This ends readObject and falls into the generic catch, so the whole
                            // file is ignored.
                            throw new InvalidClassException(desc.getName(), "unexpected class in stored data");
                        }
                        return super.resolveClass(desc);
                    }
                };
                return (Map) stream.readObject();
            } catch (FileNotFoundException e) {
                // nothing stored yet
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileUtil.close(in);
            }
        }
        return null;
    }

    private static boolean isStorableClass(String name) {
        int i = 0;
        // Array descriptors start with one '[' per dimension, e.g. "[[Ljava.lang.String;" has two.
        while (i < name.length() && name.charAt(i) == '[') {
            i++;
        }
        if (i > 0) {
            if (i >= name.length() || name.charAt(i) != 'L') {
                // Arrays of primitives such as "[I" are accepted as is.
                return true;
            }
            // Strips the 'L' and the trailing ';', so "[Ljava.util.Date;" is checked as
            // "java.util.Date".
            name = name.substring(i + 1, name.length() - 1);
        }
        return name.startsWith("java.lang.") || name.startsWith("java.util.")
                || name.startsWith("com.nd.hilauncherdev.");
    }

    public final void put(String key, Object value) {
        // Changes memory only; call save to persist.
        this.cache.put(key, value);
    }

    public final Object get(String key) {
        return this.cache.get(key);
    }

    public final void save() {
        String dir = this.cacheDir;
        String filename = this.fileName;
        Map cache = this.cache;
        if (Environment.getExternalStorageState().equals("mounted")) {
            ObjectOutputStream stream = null;
            FileOutputStream out = null;
            try {
                // Overwrites the whole file with the current map; if the folder is absent, the
                // FileNotFoundException is logged like any other failure.
                out = new FileOutputStream(String.valueOf(dir) + filename);
                stream = new ObjectOutputStream(out);
                stream.writeObject(cache);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileUtil.close(out);
            }
        }
    }

    public final void clear() {
        this.cache.clear();
    }
}
