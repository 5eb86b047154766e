/*
 * Stores and loads variety-widget templates. Each template is a list of rectangular holes plus the
 * resolution they were laid out for. Built-in templates share one JSON asset per asset storage
 * ("assets", "assets_s"). Custom ("sdcard_c") and online ("sdcard_o") templates each have a folder
 * under the base dir holding template.json and preview.a. Every template file maps the template id
 * to an object with name, resolution_width, resolution_height and a hole array: writeTemplateJson
 * produces that shape, and fillTemplate and parseHoles read it back. A widget names its template
 * by the info string from buildTemplateInfo, which applyTemplate turns back into a filled
 * TemplateItem.
 */
package com.nd.hilauncherdev.widget.variety;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VarietyTemplateStore {
    /**
     * The template id is passed in as name and stored under the "name" key, where
     * parseTemplateInfo reads it back into id. Any failure yields the empty string, which
     * parseTemplateInfo rejects.
     */
    public static String buildTemplateInfo(String name, String storage) {
        try {
            HashMap infoMap = new HashMap();
            infoMap.put("name", name);
            infoMap.put("storage", storage);
            return new JSONObject(infoMap).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only the two sdcard storages map to a folder: "sdcard_o" to
     * <base>/Widgets/variety_widget/online and "sdcard_c" to <base>/Widgets/variety_widget/custom.
     * Asset storages, unknown values and null give null, which callers take to mean there are no
     * files on disk.
     */
    public static String getStorageDir(String storage) {
        String storageDir = null;
        if (storage != null) {
            String descName = null;
            if ("sdcard_o".equals(storage)) {
                descName = "online";
            } else if ("sdcard_c".equals(storage)) {
                descName = "custom";
            }
            if (descName != null) {
                storageDir = String.format("%s/Widgets/%s/%s", new Object[]{AppContextHolder.getBaseDir(), "variety_widget", descName});
            }
        }
        return storageDir;
    }

    /**
     * The two asset storages are read through the AssetManager; the others go through plain files.
     */
    private static boolean isAssetStorage(String storage) {
        return storage != null && (storage.equals("assets") || storage.equals("assets_s"));
    }

    /**
     * Expects the object built by buildTemplateInfo. Both keys are required: a missing or
     * malformed one is logged and reported as false, and id may already be set by then.
     */
    private static boolean parseTemplateInfo(String templateInfo, TemplateItem template) {
        if (!(templateInfo == null || templateInfo.equals("") || template == null)) {
            try {
                JSONObject info = new JSONObject(templateInfo);
                template.id = info.getString("name");
                template.storage = info.getString("storage");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Asset storages ignore the name because all their templates share one file. Sdcard storages
     * need a name and give <dir>/<name>/template.json. Unresolved cases return "", which
     * readJsonFile turns down as no file.
     */
    private static String getTemplateJsonPath(String name, String storage) {
        String jsonPath = "";
        if (storage != null) {
            if ("assets".equals(storage)) {
                jsonPath = String.format("%s/%s", "variety_widget", "template.json");
            } else if ("assets_s".equals(storage)) {
                jsonPath = String.format("%s/%s", "third_party_holes", "hole_style_for_variety.json");
            } else if (name != null) {
                String rootDir = getStorageDir(storage);
                if (rootDir != null) {
                    jsonPath = String.format("%s/%s/%s", new Object[]{rootDir, name, "template.json"});
                }
            }
        }
        return jsonPath;
    }

    /**
     * Mirrors getTemplateJsonPath, but returns null instead of "" when nothing resolves. "assets"
     * previews sit in a per-template folder, while "assets_s" previews are flat files named
     * <name>.a.
     */
    private static String getPreviewPath(String name, String storage) {
        String previewPath = null;
        if (storage != null && name != null) {
            if ("assets".equals(storage)) {
                previewPath = String.format("%s/%s/%s", new Object[]{"variety_widget", name, "preview.a"});
            } else if ("assets_s".equals(storage)) {
                try {
                    previewPath = String.format("%s/%s.a", new Object[]{"third_party_holes", name});
                } catch (Exception e) {
                }
            } else {
                String rootDir = getStorageDir(storage);
                if (rootDir != null) {
                    previewPath = String.format("%s/%s/%s", new Object[]{rootDir, name, "preview.a"});
                }
            }
        }
        return previewPath;
    }

    /**
     * Reads a JSON file from the assets or from the sdcard storages.
     */
    private static JSONObject readJsonFile(String storage, String path) {
        JSONObject json = null;
        if (storage != null && path != null && !path.equals("")) {
            InputStream is = null;
            try {
                // Storages other than the asset and sdcard ones open no stream, so the method
                // returns null for them.
                if (isAssetStorage(storage)) {
                    is = AppContextHolder.getContext().getAssets().open(path);
                } else if ("sdcard_c".equals(storage) || "sdcard_o".equals(storage)) {
                    is = new FileInputStream(path);
                }
                if (is != null) {
                    // Lines are joined without their line breaks, which does not matter to JSON
                    // between tokens.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    reader.close();
                    json = new JSONObject(buffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed here on the error paths too; a failure while closing is
                // ignored.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return json;
    }

    /**
     * Returns the object stored under templateId in the storage's template file. It returns null
     * when the file cannot be read or lacks that id, since optJSONObject yields null for a missing
     * key.
     */
    private static JSONObject loadTemplateJson(String templateId, String storage) {
        try {
            JSONObject json = readJsonFile(storage, getTemplateJsonPath(templateId, storage));
            if (json != null) {
                return json.optJSONObject(templateId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * name is optional and defaults to "". Both resolution keys are required: a missing one
     * silently stops filling after name is set, leaving the resolution fields and holes as they
     * were. Holes are parsed only when loadHoles is true, and both listing methods pass false, so
     * their items carry no holes.
     */
    private static void fillTemplate(JSONObject template, TemplateItem item, boolean loadHoles) {
        if (template != null && item != null) {
            try {
                String templateName = template.has("name") ? template.getString("name") : "";
                item.name = templateName;
                item.resolutionWidth = template.getInt("resolution_width");
                item.resolutionHeight = template.getInt("resolution_height");
                if (loadHoles) {
                    item.holes = parseHoles(template);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Each hole needs x and y, while w and h default to 96. A hole without x or y ends parsing,
     * and the holes read before it are still returned. For example, [{"x":10,"y":20},{"x":5}]
     * yields one hole at 10,20 sized 96x96.
     */
    private static List parseHoles(JSONObject templateJson) {
        if (templateJson == null) {
            return null;
        }
        List items = new ArrayList();
        try {
            // If "hole" is absent, configs is null and an empty list is returned.
            JSONArray configs = templateJson.optJSONArray("hole");
            for (int i = 0; configs != null && i < configs.length(); i++) {
                JSONObject holeJo = configs.getJSONObject(i);
                items.add(new HoleItem(holeJo.getInt("x"), holeJo.getInt("y"), holeJo.has("w") ? holeJo.getInt("w") : 96, holeJo.has("h") ? holeJo.getInt("h") : 96, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Writes {templateName: {name, resolution_width, resolution_height, hole: [{x,y,w,h}, ...]}}
     * to templateDir/template.json. This is the shape loadTemplateJson and listCustomTemplates
     * read back under the folder name. holes must be non-null because it is iterated. The bytes
     * use the platform default charset, and an existing file is overwritten.
     */
    private static void writeTemplateJson(String templateName, String templateDir, List holes, int resolutionWidth, int resolutionHeight) throws IOException, JSONException {
        JSONObject config = new JSONObject();
        config.put("name", templateName);
        config.put("resolution_width", resolutionWidth);
        config.put("resolution_height", resolutionHeight);
        JSONArray array = new JSONArray();
        Iterator it = holes.iterator();
        while (it.hasNext()) {
            HoleItem hole = (HoleItem) it.next();
            JSONObject item = new JSONObject();
            item.put("x", hole.x);
            item.put("y", hole.y);
            item.put("w", hole.width);
            item.put("h", hole.height);
            array.put(item);
        }
        config.put("hole", array);
        JSONObject rootConfig = new JSONObject();
        rootConfig.put(templateName, config);
        byte[] stringBytes = rootConfig.toString().getBytes();
        BufferedOutputStream bos = null;
        try {
            File newJsonFile = new File(new StringBuilder(String.valueOf(templateDir)).append(File.separator).append("template.json").toString());
            bos = new BufferedOutputStream(new FileOutputStream(newJsonFile));
            bos.write(stringBytes);
        } finally {
            if (bos != null) {
                bos.close();
            }
        }
    }

    /**
     * Lists only asset storages; any other storage gives null. Each entry keeps its JSON key as id
     * and gets name and resolution but no holes, then the list is sorted with
     * TemplateNameComparator. A missing or unreadable file is logged and yields an empty list; a
     * sort failure leaves the list unsorted.
     */
    public static List listTemplates(String storage) {
        List templates = null;
        if (isAssetStorage(storage)) {
            templates = new ArrayList();
            try {
                JSONObject json = readJsonFile(storage, getTemplateJsonPath(null, storage));
                Iterator it = json.keys();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    TemplateItem tmp = new TemplateItem();
                    fillTemplate(json.optJSONObject(name), tmp, false);
                    tmp.id = name;
                    tmp.storage = storage;
                    templates.add(tmp);
                }
                Collections.sort(templates, new TemplateNameComparator((byte) 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return templates;
    }

    /**
     * Scans the custom folder for subfolders. Each subfolder is a template whose id is the folder
     * name, and whose JSON object is looked up under that same name. Plain files and folders
     * without a readable template.json are skipped. Returns null when the folder cannot be listed,
     * and any exception from sorting is swallowed.
     */
    public static List listCustomTemplates() {
        List list = null;
        String customRootPath = getStorageDir("sdcard_c");
        if (customRootPath != null && !customRootPath.equals("")) {
            File[] dirs = new File(customRootPath).listFiles();
            if (dirs != null) {
                list = new ArrayList();
                for (File file : dirs) {
                    if (file.isDirectory()) {
                        JSONObject fileJo = readJsonFile("sdcard_c", new StringBuilder(String.valueOf(file.getAbsolutePath())).append("/template.json").toString());
                        if (fileJo != null) {
                            TemplateItem template = new TemplateItem();
                            // If the file has no object under the folder name, fillTemplate does
                            // nothing, and the template is still listed with only id and storage
                            // set.
                            fillTemplate(fileJo.optJSONObject(file.getName()), template, false);
                            template.id = file.getName();
                            template.storage = "sdcard_c";
                            list.add(template);
                        }
                    }
                }
            }
        }
        try {
            Collections.sort(list, new TemplateNameComparator((byte) 0));
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Creates a custom template folder and writes preview.a (PNG, only when a preview is given)
     * and then template.json. Returns an item with only id and storage set. Returns null when
     * holes are null or empty, when the folder cannot be made, or when any write fails.
     */
    public static TemplateItem saveTemplate(Bitmap preview, List holes, int resolutionWidth, int resolutionHeight) {
        TemplateItem item = null;
        if (holes != null && holes.size() > 0) {
            try {
                // %d of the millisecond clock gives a plain decimal id, which names both the
                // folder and the JSON key, the pairing listCustomTemplates relies on.
                String templateName = String.format("%d", new Object[]{Long.valueOf(System.currentTimeMillis())});
                String templateDir = String.format("%s/%s/", new Object[]{getStorageDir("sdcard_c"), templateName});
                File dirFile = new File(templateDir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // mkdirs may fail; this check then skips writing and the method returns null.
                if (dirFile.isDirectory()) {
                    if (preview != null) {
                        FileUtil.saveBitmap(templateDir, "preview.a", preview, Bitmap.CompressFormat.PNG);
                    }
                    writeTemplateJson(templateName, templateDir, holes, resolutionWidth, resolutionHeight);
                    item = new TemplateItem();
                    item.id = templateName;
                    item.storage = "sdcard_c";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    /**
     * Decodes a template's preview downsampled to thumbnail size. Returns null when storage is
     * null, when the path does not resolve, or when opening or decoding throws an Exception.
     */
    public static Bitmap loadPreview(String templateId, String storage) {
        Bitmap bitmap = null;
        if (storage != null) {
            InputStream is = null;
            try {
                String path = getPreviewPath(templateId, storage);
                if (path != null && !path.equals("")) {
                    if (isAssetStorage(storage)) {
                        is = AppContextHolder.getContext().getAssets().open(path);
                    } else {
                        is = new FileInputStream(path);
                    }
                }
                if (is != null) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    if (isAssetStorage(storage)) {
                        // For assets, the bounds-only pass runs only below SDK 21; files are
                        // measured through decodeFile without touching the open stream.
                        if (DeviceUtils.getSdkInt() < 21) {
                            BitmapFactory.decodeStream(is, null, opts);
                        }
                    } else {
                        BitmapFactory.decodeFile(path, opts);
                    }
                    int srcWidth = opts.outWidth;
                    int srcHeight = opts.outHeight;
                    // Target size: half the portrait screen width, and the height of a dimension
                    // resource, which getDimension returns in pixels.
                    int dstWidth = ScreenUtil.getPortraitWidth(AppContextHolder.getContext()) / 2;
                    int dstHeight = (int) AppContextHolder.getContext().getResources().getDimension(2131296497);
                    int inSampleSize = 1;
                    // The sample size stays 1 unless all four sizes are positive and the source
                    // exceeds the target in some dimension. It is then the smaller of the rounded
                    // height and width ratios. Example: 800x600 into 360x200 gives width ratio
                    // round(2.22)=2 and height ratio round(3.0)=3, so inSampleSize is 2.
                    if (srcWidth > 0 && srcHeight > 0 && dstWidth > 0 && dstHeight > 0 && (srcWidth > dstWidth || srcHeight > dstHeight)) {
                        int widthRatio = Math.round(((float) srcWidth) / ((float) dstWidth));
                        inSampleSize = Math.round(((float) srcHeight) / ((float) dstHeight));
                        if (inSampleSize >= widthRatio) {
                            inSampleSize = widthRatio;
                        }
                    }
                    opts.inJustDecodeBounds = false;
                    // RGB_565 stores two bytes per pixel and has no alpha channel.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inPurgeable = true;
                    opts.inInputShareable = true;
                    opts.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(is, null, opts);
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e2) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e3) {
                    }
                }
            } catch (Throwable th) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e4) {
                    }
                }
                // Throwables that are not Exceptions are rethrown after the stream is closed.
                throw th;
            }
        }
        return bitmap;
    }

    /**
     * Turns a buildTemplateInfo string into a full template: id and storage come from the info
     * string, then name, resolution and, if loadHoles is set, the holes come from the storage's
     * template file. If the info does not parse, nothing is loaded. If the file has no entry for
     * the id, only id and storage are set.
     */
    public static void applyTemplate(String templateInfo, TemplateItem template, boolean loadHoles) {
        if (parseTemplateInfo(templateInfo, template)) {
            JSONObject templateJson = loadTemplateJson(template.id, template.storage);
            String storage = template.storage;
            fillTemplate(templateJson, template, loadHoles);
        }
    }
}
