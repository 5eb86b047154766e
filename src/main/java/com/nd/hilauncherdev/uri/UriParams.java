/*
 * Mutable holder for the named fields of one URI request plus a lazily created map of extra string
 * values. putExtra and getExtra work on that map, and toString joins all fields and extras into an
 * act=...&type=... style string.
 */
package com.nd.hilauncherdev.uri;

import java.util.HashMap;
import java.util.Iterator;

/** 请求参数对象封装 */
public final class UriParams {
    public String act; // 方法
    public String type; // 数据类型
    public String localType; // 本地类型
    public String name; // 显示名称
    public String resId; // 资源ID
    public String placeId; // 位置ID
    public String url; // 资源Url
    public String localUrl; // 本地资源路径

    private HashMap extras;

    public final void putExtra(String name, String value) {
        // The map is created on the first put, so an object with no extras holds no map.
        if (extras == null) {
            extras = new HashMap();
        }
        extras.put(name, value);
    }

    public final String getExtra(String name) {
        // A missing map or an empty map returns null, the same as a missing key.
        if (extras == null || extras.size() == 0) {
            return null;
        }
        return (String) extras.get(name);
    }

    @Override
    public final String toString() {
        // Null fields print as the text null.
        String desc = "act=" + act + "&type=" + type + "&localType=" + localType + "&name=" + name + "&resId=" + resId + "&placeId=" + placeId + "&url=" + url + "&localUrl="+ localUrl;
        if (extras != null) {
            // HashMap order is unspecified, so extras follow the fields in no fixed order, and
            // their values are not encoded.
            for (Iterator iterator = extras.keySet().iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                desc = desc + "&" + key + "=" + (String) extras.get(key);
            }

        }
        return desc;
    }

}
