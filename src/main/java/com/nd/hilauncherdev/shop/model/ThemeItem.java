package com.nd.hilauncherdev.shop.model;

import java.util.ArrayList;

public final class ThemeItem implements Identifiable {

    public int id;
    public String name;
    public String iconUrl;
    public String previewUrl;
    public String coverUrl;
    public String remark;
    public String packageName;
    public String downloadUrl;
    public String author;
    public String status;

    /**
     * sortIndex starts at -1 and displayStyle at 6; the other counters start at 0.
     */
    public int versionCode, price, score, rating, stars, dailyRank, sortIndex = -1,
            level, kind = 0, displayStyle = 6, mode = 0, count;

    public ArrayList items = new ArrayList();

    // Module fields of the shop server's answers (ShopApi).
    public int themeId, type, free, promotionPrice, color, collected, resStatus, star, hidden;
    public String icon, desc, category, identifier, size;
    /** The signed-in user's coins; none while signed out. */
    public int userPoints;
    /** Where the download was asked for (uri delivery passes it on). */
    public String sourceTag;

    @Override
    public String getId() {
        // The int id is turned into text, so id 0 gives "0" and is never null.
        return id + "";
    }

    /**
     * Only id is compared, and hashCode is not overridden, so equal items can land in different
     * hash buckets.
     */
    public final boolean equals(Object o) {
        if (o instanceof ThemeItem)
            return id == ((ThemeItem) o).id;
        return false;
    }
}
