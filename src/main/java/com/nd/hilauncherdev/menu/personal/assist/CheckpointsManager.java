/*
 * Keeps a list of checkpoint entries in a text file under the app's private data directory and
 * refreshes it from a web endpoint. fetchCheckpoints queues a DownloadCheckpointsTask on a cached
 * executor, and downloadCheckpoints does the actual request. The request sends the list version
 * stored in the "settings" preferences and replaces that version only after the new list has been
 * written. readCheckpoints returns the file text for PhoneCallActivity to split into entries.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.http.SimpleHttpClient;
import com.nd.hilauncherdev.kitset.json.JsonNode;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.UrlParamUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CheckpointsManager {
    /**
     * The path is built when the class is first loaded, so AppContextHolder must already hold a
     * context before any member of this class is touched.
     */
    static final String checkpointsFilePath = Environment.getDataDirectory()
            + "/data/"
            + AppContextHolder.getContext().getPackageName() + "/files/checkpoints.txt";

    public static String readCheckpoints() {
        String content = FileUtil.readFileContent(checkpointsFilePath);
        // A missing or unreadable file gives an empty string instead of null, so callers can
        // tokenize the result without a null check.
        return content == null ? "" : content;
    }

    public static void fetchCheckpoints(final Context context) {
        ExecutorPools.executeCached(new DownloadCheckpointsTask(context));
    }

    static void downloadCheckpoints(Context context) {
        StringBuffer checkpoints = new StringBuffer("");
        try {

            String src = "http://api.example/other.ashx/testquery?mt=4";
            src += "&fwv=" + DeviceUtils.getFirmwareVersion();
            src += "&imei=" + DeviceUtils.getImei(context);
            SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            // Defaults to 1 when no list version has been saved yet; it is sent as the pc
            // parameter.
            int tv = sp.getInt("checkpoints_tel_version", 1);
            src += "&pc=" + tv;
            src += UrlParamUtil.getCommonParams();

            SimpleHttpClient http = new SimpleHttpClient();
            http.setUrl(src);
            String resp = http.getResponse(new HashMap<String, String>());
            // A null or empty reply leaves both the file and the stored version unchanged.
            if (resp == null || resp.equals("")) {
                return;
            }
            JsonNode node = JsonNode.parse(resp);
            node = node.getObject("result");
            node = node.getObject("data");
            if (node == null) {
                return;
            }
            JsonNode item = node.getObject("item");
            String pc = node.getString("latestPc");
            // The list is written only when an item list and a numeric latestPc are both present;
            // otherwise the method returns and the old file and version are kept.
            if (item == null || pc == null || !StringUtils.isNumber(pc)) {
                return;
            }
            List<JsonNode> items = item.getList();

            // Items are joined with ';' only between entries, so items "1|A" and "2|B" become
            // "1|A;2|B", the form loadCheckpointNumbers splits on ';' and '|'.
            for (Iterator<JsonNode> iterator = items.iterator(); iterator.hasNext(); ) {
                JsonNode videoItem = iterator.next();
                checkpoints.append(videoItem.getText());
                if (iterator.hasNext()) {
                    checkpoints.append(";");
                }
            }

            String content = checkpoints.toString();
            // The version is saved only after the write call returns, so an exception here keeps
            // the old version and the next fetch asks again.
            FileUtil.writeFileContent(checkpointsFilePath, content);
            int version = Integer.valueOf(pc);
            sp.edit().putInt("checkpoints_tel_version", version).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
