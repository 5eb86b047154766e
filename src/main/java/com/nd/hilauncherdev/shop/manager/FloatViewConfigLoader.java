/*
 * Downloads the float-view configuration, turns its message section into a result object and
 * stores several server switches in the shared shop preferences. The request carries the locally
 * stored config version plus common parameters, and the response is JSON. Each optional section is
 * read in its own try block, so a missing or malformed field skips only that section, while
 * unparsable JSON yields a result with no message. A separate helper formats an MD5 digest as
 * lowercase hex.
 */
package com.nd.hilauncherdev.shop.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.common.NativePluginManager;
import com.nd.hilauncherdev.myphone.mytheme.net.HttpHelper;
import com.nd.hilauncherdev.shop.api.net.LoadResult;
import com.nd.hilauncherdev.shop.api.net.ThemeRequestsV2;

import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 悬浮界面配置加载类<br>
 * 
 */
public class FloatViewConfigLoader {
    public static final String logTag = FloatViewConfigLoader.class.getSimpleName();

    public static LoadResult fetchFloatViewConfig(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        // Version 0 is sent when none has been stored; this method never writes the version key
        // back.
        int version = settings.getInt("floatViewVersion", 0);
        StringBuffer uri = new StringBuffer(String.format(
                "http://launcher-config.example/commonuse/clientconfig.ashx?cname=FloatView&ver=%s", version));
        ThemeRequestsV2.appendCommonParams(context, uri);
        // An empty or null response skips all parsing and returns a result with no message.
        String response = HttpHelper.getResponse(uri.toString(), "utf-8");
        LoadResult result = new LoadResult();
        if (!StringUtils.isEmpty((CharSequence) response)) {
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(response);

                int newVersion = jObj.optInt("version", 1);
                // A missing "themeshop" object leaves floatMessage unset; each field inside it
                // falls back to 0 or an empty string when absent.
                JSONObject jObjMessage = jObj.optJSONObject("themeshop");

                if (jObjMessage != null) {
                    FloatMessage message = new FloatMessage();

                    int messageID = jObjMessage.optInt("messageID", 0);
                    String messageTitle = jObjMessage.optString("messageTitle", "");
                    String messageContent = jObjMessage.optString("messageContent", "");
                    int messageType = jObjMessage.optInt("messageType", 0);
                    String description = jObjMessage.optString("messageDesc", "");
                    // 点击消息按钮后的显示效果0：每次显示 1：只显示一次
                    int messageClickType = jObjMessage.optInt("messageClickType", 0);
                    String messageImgUrl = jObjMessage.optString("messageImgUrl", "");
                    int isShowFloat = jObjMessage.optInt("IsShowFloat", 0);
                    int isShowButton = jObjMessage.optInt("IsShowButton", 0);
                    String postUrl = jObjMessage.optString("postUrl", "");

                    message.setMessageId(messageID);
                    message.setMessageTitle(messageTitle);
                    message.setMessageContent(messageContent);
                    message.setMessageType(messageType);
                    message.setMessageDesc(description);
                    message.setClickType(messageClickType);
                    message.setMessageImgUrl(messageImgUrl);
                    message.setShowFloat(isShowFloat);
                    message.setShowButton(isShowButton);
                    message.setPostUrl(postUrl);

                    result.floatMessage = message;
                }

                //自动更新插件
                try {
                    // getString and getBoolean throw when a plugin lacks "pkg" or "autoupdate",
                    // and the catch then ends the whole loop, so plugins after it are not checked.
                    JSONArray arrPlugin = jObj.optJSONArray("plugin");
                    if (arrPlugin != null) {
                        for (int i = 0; i < arrPlugin.length(); i++) {
                            JSONObject plugin = (JSONObject) arrPlugin.get(i);
                            String pkg = plugin.getString("pkg");
                            // Only plugins with a non-empty package and autoupdate set to true are
                            // checked for updates.
                            if (pkg == null || "".equals(pkg) || !plugin.getBoolean("autoupdate")) {
                                continue;
                            } else {
                                NativePluginManager.getInstance(context).checkUpdate(pkg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // getBoolean throws when the key is missing or not readable as a boolean, so the
                // stored analytics switch keeps its previous value; ShopAnalytics reads it with a
                // default of true.
                try {
                    // 是否允许统计
                    boolean bAnalyty = jObj.getBoolean("bAnalyty");
                    SharedPreferences settings1 = context.getSharedPreferences(
                            "shopdataprefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings1.edit();
                    editor.putBoolean("isAnalyty", bAnalyty);
                    editor.commit();
                } catch (Exception ex) {

                }

                // Same pattern: an absent field keeps the stored value, which
                // ShopPrefs.isCatPoliteness defaults to true.
                try {
                    // 获取分类的方式
                    boolean isCatPoli = jObj.getBoolean("isCatPoliteness");
                    SharedPreferences settings1 = context.getSharedPreferences(
                            "shopdataprefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings1.edit();
                    editor.putBoolean("isCatPoliteness", isCatPoli);
                    editor.commit();
                } catch (Exception ex) {

                }

                // When this is absent, ShopPrefs.getFreeThemeRecAppCount keeps returning the
                // stored value or its default of 4.
                try {
                    // 获取推荐的免费专区应用个数
                    int freeThemeRecAppCount = jObj.getInt("freeThemeRecAppCount");
                    SharedPreferences settings1 = context.getSharedPreferences(
                            "shopdataprefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings1.edit();
                    editor.putInt("freeThemeRecAppCount", freeThemeRecAppCount);
                    editor.commit();
                } catch (Exception ex) {

                }
            } catch (Exception e1) {
                // Invalid JSON is only printed; the result is still returned with whatever was set
                // before the failure.
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the MD5 of the input as 32 lowercase hex characters, or an empty string if the MD5
     * algorithm is unavailable.
     */
    public static String md5Hex(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        // Each char is narrowed to its low 8 bits, so ASCII text hashes exactly like its bytes.
        char[] charArray = in.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = digest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            // Pads single-digit bytes so each byte takes two characters; 0x0a becomes "0a" rather
            // than "a".
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
