/*
 * Reads and writes variety-widget templates. Each template is a JSON entry keyed by the template
 * key, plus a preview image. They come either from app assets ("assets", "assets_s") or from
 * directories under the launcher base dir ("sdcard_c" custom, "sdcard_o" online). Other code
 * refers to a template by a small name/storage JSON: buildTemplateJson builds it, and
 * readTemplateInfo resolves it to the entry in that storage's template.json. saveTemplate creates
 * a custom template directory, and listTemplates and listCustomTemplates enumerate templates
 * without their holes. Failures mostly end in null or empty results rather than exceptions.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateStore {
    /**
     * Returns null when holes is null or empty, when the directory can't be made, or on any
     * exception, since result is only assigned after both files are written. A returned Template
     * carries just key and storage, so its title, resolution and holes stay unset.
     */
    public static Template saveTemplate(Bitmap preview, List holes, int width, int height) {
        if (holes == null || holes.size() <= 0) {
            return null;
        }
        Template result = null;
        try {
            // The key is the current time in milliseconds as a decimal string; a key of 123 gives
            // the directory "<custom dir>/123/".
            String key = String.format("%d", new Object[]{Long.valueOf(System.currentTimeMillis())});
            String dirPath = String.format("%s/%s/", new Object[]{getStorageDir("sdcard_c"), key});
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!dir.isDirectory()) {
                return null;
            }
            // The preview is optional; without it no preview.a is written, and loadPreviewBitmap
            // later fails to open one and returns null.
            if (preview != null) {
                FileUtil.saveBitmap(dirPath, "preview.a", preview, Bitmap.CompressFormat.PNG);
            }
            writeTemplateFile(key, dirPath, holes, width, height);
            result = new Template();
            result.key = key;
            result.storage = "sdcard_c";
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Builds the reference that parseNameStorage reads back. For example, name "123" with storage
     * "sdcard_c" gives {"name":"123","storage":"sdcard_c"}, in whatever key order the HashMap
     * yields. It returns an empty string on failure.
     */
    public static String buildTemplateJson(String name, String storage) {
        String result = "";
        try {
            Map map = new HashMap();
            map.put("name", name);
            map.put("storage", storage);
            return new JSONObject(map).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Each subdirectory of the custom dir whose template.json parses becomes a Template named
     * after that directory, with title and resolution read but no holes. Returns null when the
     * directory path or its listing is unavailable.
     */
    public static List listCustomTemplates() {
        String templateDir = getStorageDir("sdcard_c");
        if (templateDir == null || templateDir.equals("")) {
            return null;
        }
        File[] templates = new File(templateDir).listFiles();
        if (templates == null) {
            return null;
        }
        List temps = new ArrayList();
        for (File template : templates) {
            if (template.isDirectory()) {
                JSONObject json = readJsonFile("sdcard_c", template.getAbsolutePath() + "/template.json");
                if (json != null) {
                    Template temp = new Template();
                    // The file's top-level object is keyed by the template key, which
                    // writeTemplateFile sets to the directory name.
                    parseTemplateInfo(json.optJSONObject(template.getName()), temp, false);
                    temp.key = template.getName();
                    temp.storage = "sdcard_c";
                    temps.add(temp);
                }
            }
        }
        // If sorting throws, the list is still returned, in listing order.
        try {
            Collections.sort(temps, new TemplateNameComparator((byte) 0));
            return temps;
        } catch (Exception e) {
            return temps;
        }
    }

    /**
     * Only asset storages are listed; any other storage gives null. Each top-level key of the
     * shared JSON file becomes one Template, without holes. If the file can't be read, the
     * exception is caught and an empty or partial list is returned.
     */
    public static List listTemplates(String storage) {
        if (!isAssetStorage(storage)) {
            return null;
        }
        List temps = new ArrayList();
        try {
            JSONObject json = readJsonFile(storage, getTemplateJsonPath(null, storage));
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Template temp = new Template();
                parseTemplateInfo(json.optJSONObject(key), temp, false);
                temp.key = key;
                temp.storage = storage;
                temps.add(temp);
            }
            Collections.sort(temps, new TemplateNameComparator((byte) 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temps;
    }

    /**
     * Reads the "hole" array into Holes with no shortcut, so each starts empty, and a missing "w"
     * or "h" becomes 96. A hole lacking "x" or "y", or a non-object entry, ends parsing early and
     * the holes read so far are returned. A null json gives null.
     */
    private static List parseHoles(JSONObject json) {
        if (json == null) {
            return null;
        }
        List holes = new ArrayList();
        try {
            JSONArray ja = json.optJSONArray("hole");
            // When the "hole" array is missing, ja is null and an empty list is returned.
            for (int i = 0; ja != null && i < ja.length(); i++) {
                JSONObject thisHole = ja.getJSONObject(i);
                holes.add(new Hole(thisHole.getInt("x"), thisHole.getInt("y"), thisHole.has("w") ? thisHole.getInt("w") : 96, thisHole.has("h") ? thisHole.getInt("h") : 96, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return holes;
    }

    /**
     * templStr is the name/storage JSON from buildTemplateJson. On success, temp gets its key and
     * storage, then its title and resolution, and its hole list too when holes is true. A null,
     * empty or malformed templStr leaves temp untouched.
     */
    public static void readTemplateInfo(String templStr, Template temp, boolean holes) {
        if (parseNameStorage(templStr, temp)) {
            parseTemplateInfo(readTemplateJson(temp.key, temp.storage), temp, holes);
        }
    }

    /**
     * Writes template.json as {key: {"name": key, "resolution_width": w, "resolution_height": h,
     * "hole": [{"x","y","w","h"}, ...]}}, the layout that readTemplateJson and parseHoles expect.
     * The bytes use the platform default charset. I/O and JSON errors propagate to the caller, and
     * an opened stream is closed either way.
     */
    private static void writeTemplateFile(String key, String dirPath, List holes, int width, int height) throws IOException, JSONException {
        BufferedOutputStream bos = null;
        JSONObject jo = new JSONObject();
        jo.put("name", key);
        jo.put("resolution_width", width);
        jo.put("resolution_height", height);
        JSONArray arr = new JSONArray();
        for (Object holeItem : holes) {
            Hole hole = (Hole) holeItem;
            JSONObject holeJo = new JSONObject();
            holeJo.put("x", hole.posX);
            holeJo.put("y", hole.posY);
            holeJo.put("w", hole.width);
            holeJo.put("h", hole.height);
            arr.put(holeJo);
        }
        jo.put("hole", arr);
        JSONObject fjo = new JSONObject();
        fjo.put(key, jo);
        byte[] content = fjo.toString().getBytes();
        try {
            bos = new BufferedOutputStream(new FileOutputStream(new File(dirPath + File.separator + "template.json")));
            bos.write(content);
        } finally {
            if (bos != null) {
                bos.close();
            }
        }
    }

    /**
     * A missing "name" gives an empty title. A missing resolution throws and is swallowed, so temp
     * keeps the title already set, its holes are not parsed, and the later fields keep their old
     * values.
     */
    private static void parseTemplateInfo(JSONObject json, Template temp, boolean holes) {
        if (json != null && temp != null) {
            try {
                temp.title = json.has("name") ? json.getString("name") : "";
                temp.resolutionWidth = json.getInt("resolution_width");
                temp.resolutionHeight = json.getInt("resolution_height");
                if (holes) {
                    temp.holes = parseHoles(json);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Returns false for null or empty input, a null temp, or JSON lacking either field. In the
     * last case temp.key may already have been overwritten.
     */
    private static boolean parseNameStorage(String templStr, Template temp) {
        if (templStr == null || templStr.equals("") || temp == null) {
            return false;
        }
        try {
            JSONObject nameStorage = new JSONObject(templStr);
            temp.key = nameStorage.getString("name");
            temp.storage = nameStorage.getString("storage");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes a preview as RGB_565, sampled down toward half the screen width and a height taken
     * from a dimension resource. Returns null for a null storage, no path, or any exception, and
     * closes the stream it opened on every path.
     */
    public static Bitmap loadPreviewBitmap(String key, String storage) {
        if (storage == null) {
            return null;
        }
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            String streamPath = getPreviewPath(key, storage);
            if (streamPath == null || streamPath.equals("")) {
                is = null;
            } else {
                if (isAssetStorage(storage)) {
                    is = LauncherHelper.getLauncher().getAssets().open(streamPath);
                } else {
                    is = new FileInputStream(streamPath);
                }
            }
            if (is != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // For asset storage on SDK 21 and up, the bounds pass is skipped, so no size is
                // known and the sample size stays 1.
                if (isAssetStorage(storage)) {
                    if (NetworkUtils.getSdkVersion() < 21) {
                        BitmapFactory.decodeStream(is, null, options);
                    }
                } else {
                    BitmapFactory.decodeFile(streamPath, options);
                }
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                Context context = LauncherHelper.getLauncher();
                int reqWidth = ScreenUtil.getScreenWidth(context) / 2;
                int reqHeight = (int) context.getResources().getDimension(R.dimen.mybattery_bs_optimize_message_space_right);
                // sample down to the smaller of the two ratios when the preview is larger than needed
                int scaleX = 1;
                if (outWidth > 0 && outHeight > 0 && reqWidth > 0 && reqHeight > 0 && (outWidth > reqWidth || outHeight > reqHeight)) {
                    // For example, a 1200x600 preview with reqWidth 540 and reqHeight 200 gives
                    // round(2.22) = 2 and round(3.0) = 3, and the smaller value, 2, is used.
                    scaleX = Math.round(((float) outWidth) / ((float) reqWidth));
                    int scaleY = Math.round(((float) outHeight) / ((float) reqHeight));
                    if (scaleY < scaleX) {
                        scaleX = scaleY;
                    }
                }
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inSampleSize = scaleX;
                bitmap = BitmapFactory.decodeStream(is, null, options);
            }
            if (is == null) {
                return bitmap;
            }
            try {
                is.close();
                return bitmap;
            } catch (Exception e) {
                return bitmap;
            }
        } catch (Exception e2) {
            if (is == null) {
                return null;
            }
            try {
                is.close();
                return null;
            } catch (Exception e3) {
                return null;
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Maps "sdcard_c" to "<base dir>/Widgets/variety_widget/custom" and "sdcard_o" to
     * ".../online"; asset storages and unknown names give null.
     */
    public static String getStorageDir(String storage) {
        if (storage == null) {
            return null;
        }
        String type = null;
        if ("sdcard_o".equals(storage)) {
            type = "online";
        } else if ("sdcard_c".equals(storage)) {
            type = "custom";
        }
        if (type != null) {
            return String.format("%s/Widgets/%s/%s", new Object[]{LauncherHelper.getBaseDir(), "variety_widget", type});
        }
        return null;
    }

    /**
     * Reads the whole stream and parses it as one JSON object, joining the lines without
     * separators. Asset storages open from the launcher's assets and the two sdcard storages from
     * the file system. Any other storage, an empty path or any failure gives null.
     */
    private static JSONObject readJsonFile(String storage, String streamPath) {
        if (storage == null || streamPath == null || streamPath.equals("")) {
            return null;
        }
        InputStream is = null;
        JSONObject json = null;
        try {
            if (isAssetStorage(storage)) {
                is = LauncherHelper.getLauncher().getAssets().open(streamPath);
            } else if ("sdcard_c".equals(storage) || "sdcard_o".equals(storage)) {
                is = new FileInputStream(streamPath);
            }
            if (is != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String string = reader.readLine();
                    if (string == null) {
                        break;
                    }
                    sb.append(string);
                }
                reader.close();
                json = new JSONObject(sb.toString());
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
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
            throw th;
        }
        return json;
    }

    private static boolean isAssetStorage(String storage) {
        if (storage == null) {
            return false;
        }
        if (storage.equals("assets") || storage.equals("assets_s")) {
            return true;
        }
        return false;
    }

    /**
     * Picks the entry for key from that storage's template.json, which holds many templates for
     * asset storages and just this one for custom storage. Returns null when the file or the entry
     * is missing.
     */
    private static JSONObject readTemplateJson(String key, String storage) {
        JSONObject json = null;
        try {
            JSONObject all = readJsonFile(storage, getTemplateJsonPath(key, storage));
            if (all != null) {
                json = all.optJSONObject(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Gives "variety_widget/<key>/preview.a" for "assets", "third_party_holes/<key>.a" for
     * "assets_s", and "<storage dir>/<key>/preview.a" otherwise. Returns null when key or storage
     * is null or the storage has no directory.
     */
    private static String getPreviewPath(String key, String storage) {
        if (storage == null || key == null) {
            return null;
        }
        String absPath = null;
        if ("assets".equals(storage)) {
            absPath = String.format("%s/%s/%s", new Object[]{"variety_widget", key, "preview.a"});
        } else if ("assets_s".equals(storage)) {
            try {
                absPath = String.format("%s/%s.a", new Object[]{"third_party_holes", key});
            } catch (Exception e) {
            }
        } else {
            String dir = getStorageDir(storage);
            if (dir != null) {
                absPath = String.format("%s/%s/%s", new Object[]{dir, key, "preview.a"});
            }
        }
        return absPath;
    }

    /**
     * Asset storages share one JSON file whatever the key, which is why listTemplates can pass
     * null; other storages need both a key and a known directory. An empty string means no path,
     * and readJsonFile turns it into null.
     */
    private static String getTemplateJsonPath(String key, String storage) {
        if (storage == null) {
            return "";
        }
        String absPath = "";
        if ("assets".equals(storage)) {
            absPath = String.format("%s/%s", new Object[]{"variety_widget", "template.json"});
        } else if ("assets_s".equals(storage)) {
            absPath = String.format("%s/%s", new Object[]{"third_party_holes", "hole_style_for_variety.json"});
        } else if (key != null) {
            String dir = getStorageDir(storage);
            if (dir != null) {
                absPath = String.format("%s/%s/%s", new Object[]{dir, key, "template.json"});
            }
        }
        return absPath;
    }
}
