package com.nd.hilauncherdev.push;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.push.message.BigPictureMessage;
import com.nd.hilauncherdev.push.message.PushBatch;
import com.nd.hilauncherdev.push.message.PushConfig;
import com.nd.hilauncherdev.push.message.PushExtras;
import com.nd.hilauncherdev.push.message.PushMessage;
import com.nd.hilauncherdev.push.message.PushMessageBase;
import com.nd.hilauncherdev.push.message.PushRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The push messages: polled from the push server as JSON, kept in push.db until they are shown
 * or dismissed. A message's id is its priority. Kinds: "notify" (shown in the status bar now, or
 * kept for the menu and ads by its flag), "push" (an app's message, reported), "bubble" (a
 * shortcut's bubble) and "extras" (a campaign).
 */
public final class PushDataStore {
    private static final String POLL_URL = "http://push.example/push/poll";
    private static final String TABLE = "push_message";
    private static Helper helper;

    private PushDataStore() {
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "push.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS push_message (_id INTEGER PRIMARY KEY, kind TEXT, flag INTEGER, json TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null)
            helper = new Helper(AppContextHolder.getContext());
        return helper.getWritableDatabase();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    /** Polls the push server; null when there is no server or no answer. */
    public static PushBatch fetchBatch() {
        HttpURLConnection connection = null;
        try {
            connection = HttpRequest.openConnection(POLL_URL + "?since=" + prefs().getLong("last_id", 0));
            if (connection == null || connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            in.close();
            return parseBatch(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    static PushBatch parseBatch(JSONObject json) throws Exception {
        PushBatch batch = new PushBatch();
        batch.setTotal(json.optInt("interval"));
        List normal = new ArrayList(), urgent = new ArrayList(), read = new ArrayList(), unread = new ArrayList();
        JSONArray items = json.optJSONArray("items");
        long lastId = prefs().getLong("last_id", 0);
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String kind = item.optString("kind");
            lastId = Math.max(lastId, item.optLong("id"));
            int flag = 0;
            if ("bubble".equals(kind)) {
                read.add(parseConfig(item));
            } else if ("push".equals(kind)) {
                PushMessage message = parsePushMessage(item);
                flag = message.getFlag();
                unread.add(message);
            } else if ("extras".equals(kind)) {
                normal.add(parseExtras(item));
            } else {
                kind = "notify";
                PushMessageBase message = parseMessage(item.toString());
                flag = message.getFlag();
                if (flag == 1 || flag == 2)
                    urgent.add(message);
                else
                    normal.add(message);
            }
            save(kind, item.optInt("id"), flag, item.toString());
        }
        prefs().edit().putLong("last_id", lastId).putLong("unread", prefs().getLong("unread", 0) + read.size()).apply();
        batch.setNormalItems(normal);
        batch.setUrgentItems(urgent);
        batch.setReadItems(read);
        batch.setUnreadItems(unread);
        return batch;
    }

    /** A notification message from its JSON; null when it is not JSON. */
    public static PushMessageBase parseMessage(String text) {
        try {
            JSONObject json = new JSONObject(text);
            PushMessageBase message;
            if (json.has("picture")) {
                BigPictureMessage big = new BigPictureMessage();
                big.setPictureSource(json.optString("picture"));
                big.setTitle(json.optString("button1", null));
                big.setContent(json.optString("button1Uri", null));
                big.setImageUrl(json.optString("button2", null));
                big.setLinkUrl(json.optString("button2Uri", null));
                message = big;
            } else {
                message = new PushMessageBase();
            }
            fill(message, json);
            return message;
        } catch (Exception e) {
            return null;
        }
    }

    private static void fill(PushMessageBase message, JSONObject json) {
        message.setPriority(json.optInt("id"));
        message.setHeadline(json.optString("headline", ""));
        message.setSubhead(json.optString("subhead", ""));
        message.setBody(json.optString("body", ""));
        message.setIconUrl(json.optString("icon", null));
        message.setTargetUrl(json.optString("target", null));
        message.setTypeCode(json.optString("type", null));
        message.setCount(json.optInt("count"));
    }

    static PushMessage parsePushMessage(JSONObject json) {
        PushMessage message = new PushMessage();
        fill(message, json);
        message.setPkgName(json.optString("pkg", null));
        message.setClassName(json.optString("cls", null));
        message.setTag(json.optString("tag", null));
        message.setPageUrl(json.optString("pageUrl", null));
        message.setPageName(json.optString("pageName", null));
        message.setExtra(json.optString("extra", null));
        message.setSilent(json.optBoolean("silent"));
        return message;
    }

    static PushConfig parseConfig(JSONObject json) {
        PushConfig config = new PushConfig();
        config.setCode(json.optString("id"));
        config.setLabel(json.optString("label", null));
        config.setValue(json.optString("value", null));
        config.setHint(json.optString("hint", null));
        config.setSortIndex(json.optInt("sort"));
        return config;
    }

    /** A campaign's extras from its JSON; null when it has no message id. */
    public static PushExtras parseExtras(JSONObject json) {
        if (json == null || !json.has("id"))
            return null;
        PushExtras extras = new PushExtras();
        extras.setMessageId(json.optString("id"));
        extras.setTitle(json.optString("title", null));
        extras.setContent(json.optString("content", null));
        extras.setImageUrl(json.optString("image", null));
        extras.setLinkUrl(json.optString("link", null));
        extras.setAction(json.optString("action", null));
        return extras;
    }

    /** Keeps a message (its JSON) until it is shown or dismissed. */
    private static void save(String kind, int id, int flag, String json) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("kind", kind);
        values.put("flag", flag);
        values.put("json", json);
        values.put("time", System.currentTimeMillis());
        db().replace(TABLE, null, values);
    }

    private static List query(String kind, int flag) {
        List list = new ArrayList();
        Cursor c = null;
        try {
            c = flag < 0 ? db().query(TABLE, new String[]{"json"}, "kind = ?", new String[]{kind}, null, null, "_id")
                    : db().query(TABLE, new String[]{"json"}, "kind = ? and flag = ?", new String[]{kind, String.valueOf(flag)}, null, null, "_id");
            while (c.moveToNext()) {
                String json = c.getString(0);
                if ("push".equals(kind))
                    list.add(parsePushMessage(new JSONObject(json)));
                else if ("bubble".equals(kind))
                    list.add(parseConfig(new JSONObject(json)));
                else
                    list.add(parseMessage(json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    /** Kept notification messages of the flag (4 the menu's, 8 the on-screen ads). */
    public static List getMessages(int flag) {
        return query("notify", flag);
    }

    public static List loadMessages(int flag) {
        return getMessages(flag);
    }

    /** Apps' messages waiting for their page (flag 8). */
    public static List loadPendingMessages() {
        return query("push", 8);
    }

    public static List getBubbleConfigs() {
        return query("bubble", -1);
    }

    /** Every kept message, for the message centre. */
    public static List getRecords() {
        List records = new ArrayList();
        Cursor c = null;
        try {
            c = db().query(TABLE, new String[]{"kind", "json", "time", "_id"}, "kind in ('notify', 'extras')", null, null, null, "time desc");
            while (c.moveToNext()) {
                PushRecord record = new PushRecord();
                record.setUrl("extras".equals(c.getString(0)) ? "compaign" : "notify");
                record.setMessage(c.getString(1));
                // the record's start time is its row, its end time when it came (the list shows it)
                record.setStartTime(c.getLong(3));
                record.setEndTime(c.getLong(2));
                records.add(record);
            }
        } finally {
            if (c != null)
                c.close();
        }
        return records;
    }

    /** Deletes the message-centre record of that row (its start time). */
    public static void deleteRecord(long id) {
        deleteMessage(id);
    }

    public static void deleteMessage(long id) {
        db().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Unread bubbles left after count were dismissed unread. */
    public static void decreaseUnreadCount(long count) {
        long unread = Math.max(0, prefs().getLong("unread", 0) - count);
        prefs().edit().putLong("unread", unread).apply();
    }
}
