/*
 * Stores a theme's metadata as one Theme row plus one KeyConfig row per key-config entry. It fills
 * the scene id and finger-effect settings from a database cursor, a parsed theme element or a map.
 * prepare marks the record as built in when RecommendManager recommends its id, and resets the
 * scene id to "-1", the value isSceneless treats as having no scene. saveToDatabase replaces any
 * stored copy, while saveIfAbsent writes only when no Theme row has the same ID. Both methods
 * build SQL from escaped values, run it as one batch and close ThemeDatabase afterwards.
 */
package com.nd.hilauncherdev.theme.store;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.recommend.RecommendManager;
import com.nd.hilauncherdev.theme.parse.model.ParsedElement;

import java.util.Iterator;
import java.util.Map;

/**
 * Adds a scene id and a built-in flag to ThemeInfo's fields.
 */
public final class ThemeDbRecord extends ThemeInfo {

    /**
     * Set in prepare from RecommendManager's answer for this theme's id.
     */
    private boolean isBuiltin;

    /**
     * Scene id kept as text. "-1" means no scene; it is set by prepare and by the loaders when no
     * scene id is given.
     */
    private String sceneId;

    public ThemeDbRecord(Context context) {
        super(context);
        // Each constructor creates its own ThemeParser bound to this record, after the ThemeInfo
        // constructor has run.
        themeParser = new ThemeParser(context, this);
    }

    public ThemeDbRecord(Context context, String defaultThemePath) {
        super(context, defaultThemePath);
        themeParser = new ThemeParser(context, this);
    }

    public ThemeDbRecord(Context context, String defaultThemePath, boolean saveThemeIcon) {
        super(context, defaultThemePath, saveThemeIcon);
        themeParser = new ThemeParser(context, this);
    }

    @Override
    public final int saveToDatabase() {
        boolean result = false;
        try {
            // The array holds 3 fixed statements plus one insert per key config, so 4 key configs
            // give 7 statements. The key-config map must not change size while this runs, since
            // its size fixes the array length.
            String[] sqls = new String[3 + getKeyConfigs().size()];
            // Deleting the Theme row and its KeyConfig rows first lets the inserts below replace
            // an existing copy instead of adding to it.
            sqls[0] = "DELETE FROM 'Theme' WHERE ID='" + StringUtils.escapeSql(getId()) + "'";
            sqls[1] = "DELETE FROM 'KeyConfig' WHERE ThemeID='" + StringUtils.escapeSql(getId()) + "'";
            // install_time and use_time both get the current time in milliseconds, and use_count
            // starts at 0. Booleans are written as 1 or 0. String columns are quoted after
            // escapeSql, while numeric ones are inserted bare.
            sqls[2] = String.format("INSERT INTO 'Theme'('ID','NAME','EN_NAME','DESC','EN_DESC','Version','type','pandaflag','versioncode','base_density','ID_FLAG','PATH','install_time','use_time','use_count', 'scene_id','support_v6','guarded','guarded_version','res_type','launcher_min_version') VALUES('%s','%s','%s','%s','%s','%s','%s',%s,%s,%s,'%s','%s',%s,%s,%s,'%s',%s,%s,%s,%s,%s)",
                                           StringUtils.escapeSql(getId()), StringUtils.escapeSql(getName()),
                                           StringUtils.escapeSql(getEnName()), StringUtils.escapeSql(getDesc()),
                                           StringUtils.escapeSql(getEnDesc()), StringUtils.escapeSql(getVersion()),
                                           getType(), getPandaFlag(), getVersionCode(), getBaseDensity(),
                                           StringUtils.escapeSql(getIdFlag()), StringUtils.escapeSql(getPath()), System.currentTimeMillis(),
                                           System.currentTimeMillis(), 0, StringUtils.escapeSql(sceneId), isSupportV6() ? 1 : 0,
                                           isGuarded() ? 1 : 0, getGuardedVersion(), getResType(),
                                           getLauncherMinVersion());
            int index = 3;
            for (Iterator<String> iterator = getKeyConfigs().keySet().iterator(); iterator.hasNext(); ) {
                String theKey = iterator.next();
                sqls[index] = String.format("INSERT INTO 'KeyConfig'('ThemeID','AppID','Text') VALUES('%s','%s','%s')",
                        StringUtils.escapeSql(getId()),
                        StringUtils.escapeSql(theKey),
                        StringUtils.escapeSql(getKeyConfigs().get(theKey)));
                index++;
            }
            // result stays false unless the batch reports success. An exception skips the return
            // values below but still reaches the finally block.
            result = ThemeDatabase.executeBatch(sqls, true);
        } finally {
            // Runs on success, failure and exception alike.
            ThemeDatabase.close();
        }
        // Returns 1 when the batch succeeded and 0 otherwise.
        if (!result) {
            return 0;
        }
        return 1;
    }

    @Override
    protected final void prepare() {
        super.prepare();
        // RecommendManager.init runs before the isRecommended lookup on this record's id.
        RecommendManager.init();
        isBuiltin = RecommendManager.isRecommended(this.getId());
        // Resets to "-1", so a record that is never loaded with a scene counts as sceneless.
        sceneId = "-1";
    }

    @Override
    protected final void loadFromCursor(Cursor cursor) {
        // Reads only the scene_id column here.
        this.sceneId = StringUtils.getString(cursor, "scene_id");
    }

    @Override
    public final void loadFromParser(ParsedElement theme) {
        // A missing attribute (null) falls back to "-1". An empty string is kept as is, unlike in
        // loadFromMap.
        String sceneId = theme.getAttribute("scene_id");
        if (sceneId != null) {
            this.sceneId = sceneId;
        } else {
            this.sceneId = "-1";
        }

        // The finger-effect name, the type and each color key are copied into the key configs only
        // when present. saveToDatabase later writes one KeyConfig row for each copied attribute.
        String imageName = theme.getAttribute("finger_effect_name");
        if (imageName != null) {
            getKeyConfigs().put("finger_effect_name", imageName);
        }
        String imageType = theme.getAttribute("finger_effect_type");
        if (imageType != null) {
            getKeyConfigs().put("finger_effect_type", imageType);
        }
        for (int i = 0; i < ThemeConfig.fingerEffectColorKeys.length; i++) {
            String colorStr = theme.getAttribute(ThemeConfig.fingerEffectColorKeys[i]);
            if (colorStr != null) {
                getKeyConfigs().put(ThemeConfig.fingerEffectColorKeys[i], colorStr);
            }
        }
    }

    @Override
    public final void loadFromMap(Map map) {
        String sceneIdStr = (String) map.get("scene_id");
        // Only a non-empty scene_id counts. In that case the display names come from the ids with
        // underscores turned to spaces, e.g. id "blue_sky" gives the name "blue sky". A null or
        // empty value leaves the names untouched and sets "-1".
        if (!TextUtils.isEmpty(sceneIdStr)) {
            this.sceneId = sceneIdStr;
            this.setName(this.getId().replace("_", " "));
            this.setEnName(this.getIdFlag().replace("_", " "));
        } else {
            this.sceneId = "-1";
        }
    }

    @Override
    protected final boolean isSceneless() {
        // The literal is on the left, so a null sceneId returns false instead of throwing.
        return "-1".equals(sceneId);
    }

    @Override
    public final int saveIfAbsent() {
        boolean result = false;
        try {
            // Checks for an existing Theme row with the same ID before writing anything.
            Cursor cursor = ThemeDatabase.query("select * from Theme where ID='" + StringUtils.escapeSql(getId()) + "'");
            if (cursor != null && cursor.getCount() != 0) {
                cursor.deactivate();
                cursor.close();
                ThemeDatabase.close();
                // -2 means a row with this ID already exists and nothing is written. The cursor is
                // closed before returning.
                return -2;
            }
            // With an empty result, the cursor is closed before the inserts run.
            if (cursor != null) {
                cursor.deactivate();
                cursor.close();
            }
            // There are no DELETE statements here, so the Theme insert is at index 0 and
            // key-config inserts start at 1; e.g. 2 key configs give 3 statements. Any existing
            // KeyConfig rows for this ID are left in place.
            String[] sqls = new String[getKeyConfigs().size() + 1];
            sqls[0] = String.format("INSERT INTO 'Theme'('ID','NAME','EN_NAME','DESC','EN_DESC','Version','type','pandaflag','versioncode','base_density','ID_FLAG','PATH','install_time','use_time','use_count', 'scene_id','support_v6','guarded','guarded_version','res_type','launcher_min_version') VALUES('%s','%s','%s','%s','%s','%s','%s',%s,%s,%s,'%s','%s',%s,%s,%s,'%s',%s,%s,%s,%s,%s)",
                    StringUtils.escapeSql(getId()), StringUtils.escapeSql(getName()),
                    StringUtils.escapeSql(getEnName()), StringUtils.escapeSql(getDesc()),
                    StringUtils.escapeSql(getEnDesc()), StringUtils.escapeSql(getVersion()),
                    getType(), getPandaFlag(), getVersionCode(), getBaseDensity(), StringUtils.escapeSql(getIdFlag()),
                    StringUtils.escapeSql(getPath()), System.currentTimeMillis(), System.currentTimeMillis(), 0,
                    StringUtils.escapeSql(sceneId), isSupportV6() ? 1
                    : 0, isGuarded() ? 1 : 0, getGuardedVersion(), getResType(), getLauncherMinVersion());
            int index = 1;
            for (Iterator<String> iterator = getKeyConfigs().keySet().iterator(); iterator.hasNext(); ) {
                String theKey = iterator.next();
                sqls[index] = String.format("INSERT INTO 'KeyConfig'('ThemeID','AppID','Text') VALUES('%s','%s','%s')",
                        StringUtils.escapeSql(getId()),
                        StringUtils.escapeSql(theKey),
                        StringUtils.escapeSql(getKeyConfigs().get(theKey)));
                index++;
            }
            result = ThemeDatabase.executeBatch(sqls, true);
        } finally {
            ThemeDatabase.close();
        }
        if (!result) {
            return 0;
        }
        // Returns 1 on success, 0 when the batch failed, and -2 from above when the theme was
        // already stored.
        return 1;
    }


}
