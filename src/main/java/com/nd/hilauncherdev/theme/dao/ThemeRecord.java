/*
 * Stores a theme's metadata, scene id and key-config entries in the Theme and KeyConfig tables.
 * Each constructor builds the base record and then a ThemeRecordLoader tied to this record. init,
 * readSceneId, applyMap and applyAttributes each fill sceneId from a different source, and the
 * attribute path also copies finger-effect strings into the key-config map. save inserts only when
 * no Theme row with this id exists. update deletes the theme's Theme and KeyConfig rows and writes
 * them again. The text "-1" marks a theme with no scene, and hasNoScene checks for it.
 */
package com.nd.hilauncherdev.theme.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.recommend.RecommendFolderManager;
import com.nd.hilauncherdev.theme.parse.resources.ThemeResources;

import java.util.Map;
import java.util.Set;

public final class ThemeRecord extends ThemeDbBase {

	/**
	 * True when the recommend folder manager has folder info for this theme's id; set in init.
	 */
	private boolean fingerEffectEnabled;
    /** 场景id **/
    private String sceneId;
    
    public ThemeRecord(Context context) {
    	super(context);
    	this.recordLoader = new ThemeRecordLoader(context, this);
    }

    public ThemeRecord(Context context, String dirPath) {
        super(context, dirPath);
        this.recordLoader = new ThemeRecordLoader(context, this);
    }
    
    public ThemeRecord(Context context, String dirPath, boolean isShareProductPreviewPicTheme) {
    	super(context, dirPath, isShareProductPreviewPicTheme);
    	this.recordLoader = new ThemeRecordLoader(context, this);
    }

    @Override
    protected void init() {
    	super.init();
    	RecommendFolderManager.getInstance();
    	// The singleton is fetched first, then the static hasFolderInfo looks up this theme's id.
    	fingerEffectEnabled = RecommendFolderManager.hasFolderInfo(this.getId());
    	//默认无场景
    	sceneId = "-1";
    }
    
    @Override
    protected void readSceneId(Cursor cursor) {
    	// Replaces the "-1" default from init with the stored scene_id column, which may hold any
    	// text, including null.
    	sceneId = StringUtils.getCursorString(cursor, "scene_id"); 
	}

    @Override
    public void applyMap(Map themeMap) {
    	// 特定主题
        String specialSceneId = (String) themeMap.get("scene_id");
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty scene_id resets the
        // scene to "-1". A real id also renames the theme from its id, e.g. "spring_day" becomes
        // "spring day".
        if (!TextUtils.isEmpty(specialSceneId)) {
            sceneId = specialSceneId;
            setName(this.getId().replace("_", " "));
        } else {
        	sceneId = "-1";
        }
    }
    
    @Override
    public void applyAttributes(ThemeResources themeResources) {
    	// 特定主题
        String specialScene = themeResources.getStringByName("scene_id");
        // Only null falls back to "-1" here, so an empty string is kept as the scene id, unlike in
        // applyMap.
        if (specialScene != null) {
            sceneId = specialScene;
        } else {
        	sceneId = "-1";
        }

        // 指尖弹珠
        String tempStr = themeResources.getStringByName("finger_effect_name");
        if (tempStr != null) {
            getKeyConfigs().put("finger_effect_name", tempStr);
        }
        tempStr = themeResources.getStringByName("finger_effect_type");
        if (tempStr != null) {
            getKeyConfigs().put("finger_effect_type", tempStr);
        }
        // Each name in fingerEffectColors serves as both the resource name and the map key. Names
        // with no resource are skipped, so an entry already in the map stays unchanged.
        for (int i = 0; i < IconResourceConfig.fingerEffectColors.length; i++) {
            tempStr = themeResources.getStringByName(IconResourceConfig.fingerEffectColors[i]);
            if (tempStr != null) {
                getKeyConfigs().put(IconResourceConfig.fingerEffectColors[i], tempStr);
            }
        }
    }
    
    @Override
    public int save() {
        try {
            // Checks for an existing row by theme id. The id is escaped because the query is built
            // by string concatenation.
            Cursor cursor = ThemeDbHelper.rawQuery("select * from Theme where ID='" + StringUtils.escapeSql(this.getId()) + "'");
            // A null or empty cursor means the theme is not stored yet, so the insert path runs.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.deactivate();
                    cursor.close();
                }
                // Slot 0 holds the Theme insert, and the remaining slots hold one KeyConfig insert
                // per map entry. For example, 3 key configs give an array of 4.
                String[] sqls = new String[getKeyConfigs().size() + 1];
                // install_time and use_time both take the current time and use_count starts at 0.
                // Booleans are written as 1 or 0.
                sqls[0] = String.format(
                            "INSERT INTO 'Theme'('ID','NAME','EN_NAME','DESC','EN_DESC','Version','type','pandaflag','versioncode','base_density','ID_FLAG','PATH','install_time','use_time','use_count', 'scene_id','support_v6','guarded','guarded_version','res_type','launcher_min_version') "
                                    + "VALUES('%s','%s','%s','%s','%s','%s','%s',%s,%s,%s,'%s','%s',%s,%s,%s,'%s',%s,%s,%s,%s,%s)",
                            StringUtils.escapeSql(getId()),
                            StringUtils.escapeSql(getName()),
                            StringUtils.escapeSql(getEnName()),
                            StringUtils.escapeSql(this.getDesc()),
                            StringUtils.escapeSql(this.getEnDesc()),
                            StringUtils.escapeSql(this.getVersion()),
                            this.getType(),
                            this.getPandaFlag(),
                            this.getVersionCode(),
                            this.getBaseDensity(),
                            StringUtils.escapeSql(this.getIdFlag()),
                            StringUtils.escapeSql(this.getPath()),
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            0,
                            StringUtils.escapeSql(this.sceneId),
                            this.isSupportV6() ? 1 : 0,
                            this.isGuarded() ? 1 : 0,
                            this.getGuardedVersion(),
                            this.getResType(),
                            getLauncherMinVersion()
                            );

                // Key-config statements start after the Theme insert at index 0.
                int i = 1;
                Set<String> keys = getKeyConfigs().keySet();
                for (String packageName : keys) {
                    sqls[i] = String.format(
                            "INSERT INTO 'KeyConfig'('ThemeID','AppID','Text') VALUES('%s','%s','%s')",
                            StringUtils.escapeSql(this.getId()),
                            StringUtils.escapeSql(packageName),
                            StringUtils.escapeSql((String) getKeyConfigs().get(packageName))
                            );
                    i++;
                }
                // Returns 1 when the batch succeeds and 0 when it fails.
                return ThemeDbHelper.executeBatch(sqls, true) ? 1 : 0;
            } else {
                cursor.deactivate();
                cursor.close();
                ThemeDbHelper.release();
                // -2 tells the caller the theme already exists and nothing was written. release is
                // also called in the finally block.
                return -2;
            }
        }
		finally {
			// Runs on every return path, including after the batch.
			ThemeDbHelper.release();
		}
	}

	@Override
	public int update() {
		try {
            // Three fixed statements (two deletes and the Theme insert) come before one insert per
            // key config.
            String[] sqls = new String[getKeyConfigs().size() + 3];
            // The row is deleted and inserted again, so install_time and use_time reset to the
            // current time and use_count resets to 0 on every update.
            sqls[0] = String.format("DELETE FROM 'Theme' WHERE ID='%s'", StringUtils.escapeSql(getId()));
            sqls[1] = String.format("DELETE FROM 'KeyConfig' WHERE ThemeID='%s'",
                    StringUtils.escapeSql(getId()));
            sqls[2] = String
                    .format(
                            "INSERT INTO 'Theme'('ID','NAME','EN_NAME','DESC','EN_DESC','Version','type','pandaflag','versioncode','base_density','ID_FLAG','PATH','install_time','use_time','use_count', 'scene_id','support_v6','guarded','guarded_version','res_type','launcher_min_version') "
                                    + "VALUES('%s','%s','%s','%s','%s','%s','%s',%s,%s,%s,'%s','%s',%s,%s,%s,'%s',%s,%s,%s,%s,%s)",
                            StringUtils.escapeSql(getId()),
                            StringUtils.escapeSql(getName()),
                            StringUtils.escapeSql(getEnName()),
                            StringUtils.escapeSql(getDesc()),
                            StringUtils.escapeSql(getEnDesc()),
                            StringUtils.escapeSql(getVersion()),
                            getType(),
                            getPandaFlag(),
                            getVersionCode(),
                            getBaseDensity(),
                            StringUtils.escapeSql(getIdFlag()),
                            StringUtils.escapeSql(getPath()),
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            0,
                            StringUtils.escapeSql(this.sceneId),
                            this.isSupportV6() ? 1 : 0,
                            this.isGuarded() ? 1 : 0,
                            getGuardedVersion(),
                            getResType(),
                            getLauncherMinVersion()
                            );

            // Key-config inserts follow the two deletes and the Theme insert.
            int i = 3;
            Set<String> keys = getKeyConfigs().keySet();
            for (String pkgName : keys) {
                sqls[i] = String.format(
                        "INSERT INTO 'KeyConfig'('ThemeID','AppID','Text') VALUES('%s','%s','%s')",
                        StringUtils.escapeSql(getId()),
                        StringUtils.escapeSql(pkgName),
                        StringUtils.escapeSql((String) this.getKeyConfigs().get(pkgName))
                        );
                i++;
            }
            // The deletes run before the inserts in the batch, so old key configs not in the map
            // are removed.
            return ThemeDbHelper.executeBatch(sqls, true) ? 1 : 0;
		}
		finally {
			ThemeDbHelper.release();
		}
	}

    /**
     * 自己是否无场景
     */
    @Override
    protected boolean hasNoScene() {
    	// "-1" is the value set by init and by the fallbacks in applyMap and applyAttributes. Any
    	// other value, including null read from the cursor, counts as having a scene.
    	return "-1".equals(sceneId);
    }
    
}
