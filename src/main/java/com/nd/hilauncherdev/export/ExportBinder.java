/*
 * Serves a bound client read-only copies of launcher preferences and of several database tables.
 * The typed getters check the allow_export config flag and then read the key from the first of
 * three preference stores that contains it. The list methods check the caller's token through the
 * owning service, which also requires that flag, and then copy every row of one table into entity
 * objects by column position. Each list call opens and closes its own database helper and cursor,
 * so calls share no state except the service reference.
 */
package com.nd.hilauncherdev.export;

import android.database.Cursor;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.export.app.AppEntity;
import com.nd.hilauncherdev.export.config.ConfigEntity;
import com.nd.hilauncherdev.export.theme.CurThemeEntity;
import com.nd.hilauncherdev.export.theme.KeyConfigEntity;
import com.nd.hilauncherdev.export.theme.ModuleEntity;
import com.nd.hilauncherdev.export.theme.ThemeEntity;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.settings.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

final class ExportBinder extends ExportServiceStub
{
    /**
     * Owning service, used as the Context for ThemeSettings and the database helpers, and as the
     * token checker for the list methods.
     */
    final ExportService service;

    ExportBinder(final ExportService service)
    {
        this.service = service;
    }

    // Each value getter looks the key up in the settings, launcher and theme preferences in turn.
    @Override
    public int getInt2(final String key, final int defaultValue)
    {
        // When export is switched off this returns 0, not defaultValue, so the caller gets 0 even
        // when it passed another default.
        if (!ExportService.isExportAllowed()) {
            return 0;
        }

        // The result of getInstance is thrown away; only the static getPrefs is read after it.
        SettingsStore.getInstance();
        // Checking contains before reading lets an earlier store shadow a later one. If
        // SettingsStore holds the key as 3 and LauncherSettings holds it as 5, the method returns
        // 3 and never looks at LauncherSettings.
        if (SettingsStore.getPrefs().contains(key)) {
            SettingsStore.getInstance();
            return SettingsStore.getPrefs().getInt(key, defaultValue);
        }

        LauncherSettings.getInstance();
        if (LauncherSettings.getPrefs().contains(key)) {
            LauncherSettings.getInstance();
            return LauncherSettings.getPrefs().getInt(key, defaultValue);
        }

        // Unlike the first two stores, ThemeSettings is reached through an instance built from the
        // service context.
        if (ThemeSettings.getInstance(this.service).getPrefs().contains(key)) {
            return ThemeSettings.getInstance(this.service).getPrefs().getInt(key, defaultValue);
        }

        // Reached only when none of the three stores contains the key.
        return defaultValue;
    }

    @Override
    public float getFloat2(final String key, final float defaultValue)
    {
        if (!ExportService.isExportAllowed()) {
            // Export is off, so this returns 0.0f whatever default was passed.
            return 0.0f;
        }

        SettingsStore.getInstance();
        if (SettingsStore.getPrefs().contains(key)) {
            SettingsStore.getInstance();
            return SettingsStore.getPrefs().getFloat(key, defaultValue);
        }

        LauncherSettings.getInstance();
        if (LauncherSettings.getPrefs().contains(key)) {
            LauncherSettings.getInstance();
            return LauncherSettings.getPrefs().getFloat(key, defaultValue);
        }

        if (ThemeSettings.getInstance(this.service).getPrefs().contains(key)) {
            return ThemeSettings.getInstance(this.service).getPrefs().getFloat(key, defaultValue);
        }

        return defaultValue;
    }

    @Override
    public long getLong2(final String key, final long defaultValue)
    {
        if (!ExportService.isExportAllowed()) {
            // Export is off, so this returns 0L whatever default was passed.
            return 0L;
        }

        SettingsStore.getInstance();
        if (SettingsStore.getPrefs().contains(key)) {
            SettingsStore.getInstance();
            return SettingsStore.getPrefs().getLong(key, defaultValue);
        }

        LauncherSettings.getInstance();
        if (LauncherSettings.getPrefs().contains(key)) {
            LauncherSettings.getInstance();
            return LauncherSettings.getPrefs().getLong(key, defaultValue);
        }

        if (ThemeSettings.getInstance(this.service).getPrefs().contains(key)) {
            return ThemeSettings.getInstance(this.service).getPrefs().getLong(key, defaultValue);
        }

        return defaultValue;
    }

    @Override
    public boolean getBoolean2(final String key, final boolean defaultValue)
    {
        if (!ExportService.isExportAllowed()) {
            // Export is off, so this returns false even when the caller's default is true.
            return false;
        }

        SettingsStore.getInstance();
        if (SettingsStore.getPrefs().contains(key)) {
            SettingsStore.getInstance();
            return SettingsStore.getPrefs().getBoolean(key, defaultValue);
        }

        LauncherSettings.getInstance();
        if (LauncherSettings.getPrefs().contains(key)) {
            LauncherSettings.getInstance();
            return LauncherSettings.getPrefs().getBoolean(key, defaultValue);
        }

        if (ThemeSettings.getInstance(this.service).getPrefs().contains(key)) {
            return ThemeSettings.getInstance(this.service).getPrefs().getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    @Override
    public String getString2(final String key, final String defaultValue)
    {
        if (!ExportService.isExportAllowed()) {
            // Export is off, so this returns null instead of defaultValue; callers must handle
            // null here.
            return null;
        }

        SettingsStore.getInstance();
        if (SettingsStore.getPrefs().contains(key)) {
            SettingsStore.getInstance();
            return SettingsStore.getPrefs().getString(key, defaultValue);
        }

        LauncherSettings.getInstance();
        if (LauncherSettings.getPrefs().contains(key)) {
            LauncherSettings.getInstance();
            return LauncherSettings.getPrefs().getString(key, defaultValue);
        }

        if (ThemeSettings.getInstance(this.service).getPrefs().contains(key)) {
            return ThemeSettings.getInstance(this.service).getPrefs().getString(key, defaultValue);
        }

        return defaultValue;
    }

    @Override
    public List getApps(final String token) {
        // The result stays null when the token is rejected. An accepted token with no rows gives
        // an empty list. If reading fails partway, the rows read so far are still returned.
        List entities = null;
        if (this.service.verifyToken(token)) {
            entities = new ArrayList();
            Cursor cursor = null;
            AppDatabase dbHelper = null;
            try {
                dbHelper = new AppDatabase(this.service);
                // SELECT * hands columns back in table order. The reads below use fixed indexes 0
                // to 14, so they depend on that column order and on each column's type.
                cursor = dbHelper.query("SELECT * from AppTable");
                while (cursor.moveToNext()) {
                    final AppEntity entity = new AppEntity();
                    // Indexes 1 to 3 and 12 are read as strings and the rest as ints, which
                    // matches the entity field types.
                    entity.column0 = cursor.getInt(0);
                    entity.column1 = cursor.getString(1);
                    entity.column2 = cursor.getString(2);
                    entity.column3 = cursor.getString(3);
                    entity.column4 = cursor.getInt(4);
                    entity.column5 = cursor.getInt(5);
                    entity.column6 = cursor.getInt(6);
                    entity.column7 = cursor.getInt(7);
                    entity.column8 = cursor.getInt(8);
                    entity.column9 = cursor.getInt(9);
                    entity.column10 = cursor.getInt(10);
                    entity.column11 = cursor.getInt(11);
                    entity.column12 = cursor.getString(12);
                    entity.column13 = cursor.getInt(13);
                    entity.column14 = cursor.getInt(14);
                    entities.add(entity);
                }
            } catch (final Exception e) {
                // Query or conversion errors are logged and swallowed, so the caller only sees a
                // shorter or empty list.
                e.printStackTrace();
            }
            finally {
                // The cursor is closed before the helper that produced it. The null checks cover a
                // failure in the helper constructor or in the query.
                if (cursor != null) {
                    cursor.close();
                }
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }

        }
        return entities;
    }
    @Override
    public List getConfigs(final String token) {
        // Same pattern as getApps: null for a rejected token, otherwise the rows of the Config
        // table.
        List list = null;
        if (this.service.verifyToken(token)) {
            list = new ArrayList();
            Cursor cursor = null;
            DatabaseHelper dbHelper = null;
            try {
                dbHelper = new DatabaseHelper(this.service);
                cursor = dbHelper.query("SELECT * from Config");
                while (cursor.moveToNext()) {
                    final ConfigEntity entity = new ConfigEntity();
                    // Column 0 holds the key and column 1 the value, both read as strings.
                    entity.key = cursor.getString(0);
                    entity.value = cursor.getString(1);
                    list.add(entity);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        }
        return list;
    }
    @Override
    public List getCurrentTheme(final String s) {
        // The parameter is the caller's token, checked the same way as in getApps.
        List list = null;
        if (this.service.verifyToken(s)) {
            list = new ArrayList();
            Cursor cursor = null;
            ThemeDatabase themeDatabase = null;
            try {
                themeDatabase = new ThemeDatabase(this.service);
                cursor = themeDatabase.query("SELECT * from CurrentTheme");
                while (cursor.moveToNext()) {
                    final CurThemeEntity curThemeEntity = new CurThemeEntity();
                    // Columns 0 to 2 are strings and column 3 is an int, read by position from
                    // CurrentTheme.
                    curThemeEntity.column0 = cursor.getString(0);
                    curThemeEntity.column1 = cursor.getString(1);
                    curThemeEntity.column2 = cursor.getString(2);
                    curThemeEntity.column3 = cursor.getInt(3);
                    list.add(curThemeEntity);
                }
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (themeDatabase != null) {
                    themeDatabase.close();
                }
            }
        }
        return list;
    }
    @Override
    public List getKeyConfigs(final String s) {
        List list = null;
        if (this.service.verifyToken(s)) {
            list = new ArrayList();
            Cursor cursor = null;
            ThemeDatabase themeDatabase = null;
            try {
                themeDatabase = new ThemeDatabase(this.service);
                cursor = themeDatabase.query("SELECT * from KeyConfig");
                while (cursor.moveToNext()) {
                    final KeyConfigEntity keyConfigEntity = new KeyConfigEntity();
                    // Three string columns are read from KeyConfig; a schema with fewer columns
                    // throws and stops the loop.
                    keyConfigEntity.column0 = cursor.getString(0);
                    keyConfigEntity.column1 = cursor.getString(1);
                    keyConfigEntity.column2 = cursor.getString(2);
                    list.add(keyConfigEntity);
                }
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (themeDatabase != null) {
                    themeDatabase.close();
                }
            }
        }
        return list;
    }
    @Override
    public List getModules(final String s) {
        List list = null;
        if (this.service.verifyToken(s)) {
            list = new ArrayList();
            Cursor cursor = null;
            ThemeDatabase themeDatabase = null;
            try {
                themeDatabase = new ThemeDatabase(this.service);
                cursor = themeDatabase.query("SELECT * from Module");
                while (cursor.moveToNext()) {
                    final ModuleEntity moduleEntity = new ModuleEntity();
                    // Module columns are read as string, string, string, int, int, string, string
                    // and then four ints, indexes 0 to 10.
                    moduleEntity.column0 = cursor.getString(0);
                    moduleEntity.column1 = cursor.getString(1);
                    moduleEntity.column2 = cursor.getString(2);
                    moduleEntity.column3 = cursor.getInt(3);
                    moduleEntity.column4 = cursor.getInt(4);
                    moduleEntity.column5 = cursor.getString(5);
                    moduleEntity.column6 = cursor.getString(6);
                    moduleEntity.column7 = cursor.getInt(7);
                    moduleEntity.column8 = cursor.getInt(8);
                    moduleEntity.column9 = cursor.getInt(9);
                    moduleEntity.column10 = cursor.getInt(10);
                    list.add(moduleEntity);
                }
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (themeDatabase != null) {
                    themeDatabase.close();
                }
            }
        }
        return list;
    }
    @Override
    public List getThemes(final String s) {
        List list = null;
        if (this.service.verifyToken(s)) {
            list = new ArrayList();
            Cursor cursor = null;
            ThemeDatabase themeDatabase = null;
            try {
                themeDatabase = new ThemeDatabase(this.service);
                // Theme rows are read through column 20, so the table must have at least 21
                // columns in this order.
                cursor = themeDatabase.query("SELECT * from Theme");
                while (cursor.moveToNext()) {
                    final ThemeEntity themeEntity = new ThemeEntity();
                    themeEntity.column0 = cursor.getString(0);
                    themeEntity.column1 = cursor.getString(1);
                    themeEntity.column2 = cursor.getString(2);
                    themeEntity.column3 = cursor.getString(3);
                    themeEntity.column4 = cursor.getString(4);
                    themeEntity.column5 = cursor.getString(5);
                    themeEntity.column6 = cursor.getInt(6);
                    themeEntity.column7 = cursor.getInt(7);
                    themeEntity.column8 = cursor.getInt(8);
                    // Column 9 is the only column that any list method reads with getFloat.
                    themeEntity.column9 = cursor.getFloat(9);
                    themeEntity.column10 = cursor.getString(10);
                    themeEntity.column11 = cursor.getString(11);
                    themeEntity.column12 = cursor.getInt(12);
                    themeEntity.column13 = cursor.getInt(13);
                    themeEntity.column14 = cursor.getInt(14);
                    themeEntity.column15 = cursor.getInt(15);
                    themeEntity.column16 = cursor.getInt(16);
                    themeEntity.column17 = cursor.getInt(17);
                    themeEntity.column18 = cursor.getInt(18);
                    themeEntity.column19 = cursor.getInt(19);
                    themeEntity.column20 = cursor.getString(20);
                    list.add(themeEntity);
                }
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (themeDatabase != null) {
                    themeDatabase.close();
                }
            }
        }
        return list;
    }
}
