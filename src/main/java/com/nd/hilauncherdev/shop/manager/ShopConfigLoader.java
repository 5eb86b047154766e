/*
 * Fetches the shop's float-view client config, turns its themeshop block into a ShopMessage
 * returned inside a PayResult, and applies side settings from the same JSON. The request carries
 * the last stored floatViewVersion. The response's plugin list may start plugin updates, and three
 * settings are copied into the private shopdataprefs file that ShopPrefs also reads,
 * isCatPoliteness among them. md5Hex is a separate helper that hex-encodes an MD5 digest.
 */
package com.nd.hilauncherdev.shop.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.common.PluginManager;
import com.nd.hilauncherdev.myphone.mytheme.util.FileNameHelper;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopDataApi;

import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载配置文件
 */
public class ShopConfigLoader {
    /** 日志标识 **/
    public static final String logTag = ShopConfigLoader.class.getSimpleName();

    /** 加载FloatView信息 **/
    public static PayResult loadFloatViewConfig(Context context) {
        // Version 0 is sent when no version has been stored yet.
        int version = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE).getInt("floatViewVersion", 0);
        StringBuffer buff = new StringBuffer(String.format("http://shop.example/commonuse/clientconfig.ashx?cname=FloatView&ver=%s", version + ""));
        // Shared request parameters are appended in place to the same buffer before it becomes the
        // URL.
        ShopDataApi.appendCommonParams(context, buff);

        String response = FileNameHelper.requestString(buff.toString(), "utf-8");
        PayResult result = new PayResult();
        JSONObject jsonObject;
        // A null or empty response skips all parsing, so the caller gets a PayResult whose data
        // was never set.
        if (!StringUtils.isEmpty((CharSequence) response)) {
            try {
                jsonObject = new JSONObject(response);
                jsonObject.optInt("version", 1);
                // Without a themeshop object, result.data stays unset, but plugins and prefs below
                // are still processed. Absent message keys fall back to 0 or an empty string.
                JSONObject themeshop = jsonObject.optJSONObject("themeshop");
                if (themeshop != null) {
                    ShopMessage message = new ShopMessage();
                    message.setMessageId(themeshop.optInt("messageID", 0));
                    message.setMessageTitle(themeshop.optString("messageTitle", ""));
                    message.setMessageContent(themeshop.optString("messageContent", ""));
                    message.setMessageType(themeshop.optInt("messageType", 0));
                    message.setMessageDesc(themeshop.optString("messageDesc", ""));
                    message.setMessageClickType(themeshop.optInt("messageClickType", 0));
                    message.setMessageImgUrl(themeshop.optString("messageImgUrl", ""));
                    message.setShowFloat(themeshop.optInt("IsShowFloat", 0));
                    message.setShowButton(themeshop.optInt("IsShowButton", 0));
                    message.setPostUrl(themeshop.optString("postUrl", ""));

                    result.data = message;
                }
                // The catch sits outside the loop, so an entry that is not an object or lacks pkg
                // or autoupdate stops the remaining entries from being checked.
                try {
                    // 加载是否需要更新的插件
                    JSONArray pluginsArray = jsonObject.optJSONArray("plugin");
                    if (pluginsArray != null) {
                        for (int i = 0; i < pluginsArray.length(); i++) {
                            JSONObject plugin = (JSONObject) pluginsArray.get(i);
                            String pkg = plugin.getString("pkg");// 获取包名
                            if (pkg != null && !"".equals(pkg) && plugin.getBoolean("autoupdate")) {
                                // 下载更新
                                PluginManager.getInstance(context).updatePlugin(pkg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each setting has its own try. A missing or mistyped key makes getBoolean or
                // getInt throw, which leaves that stored value unchanged without skipping the next
                // setting.
                try {//是否保存用户行为日志
                    boolean isAnalyty = jsonObject.getBoolean("bAnalyty");
                    SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("isAnalyty", isAnalyty);
                    editor.commit();
                } catch (Exception e) {}
                boolean isCatPoliteness;
				try {
					isCatPoliteness = jsonObject.getBoolean("isCatPoliteness");
					SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
	                SharedPreferences.Editor editor = settings.edit();
	                editor.putBoolean("isCatPoliteness", isCatPoliteness);
	                editor.commit();
				} catch (Exception e) {}
                //主题商店应用推荐个数
                int count = 0;
				try {
					count = jsonObject.getInt("freeThemeRecAppCount");
					SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("freeThemeRecAppCount", count);
                    editor.commit();
				} catch (Exception e) {
				}
            } catch (Exception e) {
                // Reached when the response is not valid JSON; the result is returned with no
                // data.
                e.printStackTrace();
            }
        }
        return result;
    }

    /** 返回字符串的md5 **/
    public static String md5Hex(String origin) {
        MessageDigest md5;
        try {
            // Failure to obtain an MD5 digest yields an empty string instead of an exception.
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        // Each char is narrowed to its low 8 bits, so ASCII input hashes the same as its ASCII
        // bytes. A null origin throws here.
        char[] chars = origin.toCharArray();
       byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        byte[] md5Bytes = md5.digest(bytes);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255, and values below 16 get a
            // leading zero. For example, 0x0A gives "0a" rather than "a", so the result is always
            // 32 lowercase hex digits.
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

}
