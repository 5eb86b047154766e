/*
 * Reads and writes prompt records in prompt_table. Static helpers insert seed rows into a given
 * database. queryRecord opens a DatabaseHelper for each lookup, maps the first row in selectSql
 * column order and closes everything. saveRecord turns a record into an UPDATE and hands it to
 * ToggleStore.saveIds.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleStore;

/**
 * 数据语句块
 *
 */
public final class PromptStore {
    public static int count = 0;
    public static boolean enabled = false;

    public static boolean isUnsupported() {
        return false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        PromptStore.enabled = enabled;
    }


    //初始化数据
    public static void initDefaultRows(SQLiteDatabase db){
        // Each row is key, pnum, pinorup, isprompt, versioncode, p_time. Slots 1 to 4 must be
        // Integer for the casts below. Slot 5 is ignored, since insertSql writes p_time as 0.
        Object[][] defaltValues = new Object[][]{{"menu_fir_seven",0,1,1,5300,0l},{"menu_fir_sec",0,1,1,5300,0l},
                {"settings_personal",0,2,1,5300,0l},{"settings_personal_top_menu",0,2,1,5300,0l},
        };
        // One try wraps the whole loop, so the first failing insert, such as a duplicate _id,
        // skips every row after it.
        try {
            for(Object[] item: defaltValues){
                db.execSQL(PromptSql.insertSql((String)item[0],(Integer)item[1], (Integer)item[2], (Integer)item[3], (Integer)item[4]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    //初始化数据
    public static void insertRows(SQLiteDatabase db, Object[][] defaltValues){
        try {
            if(defaltValues != null){
                for(Object[] item: defaltValues){
                    if(item != null) {
                        db.execSQL(PromptSql.insertSql((String)item[0],(Integer)item[1], (Integer)item[2], (Integer)item[3], (Integer)item[4]));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Context context;

    /**
     * queryRecord and saveRecord pass this context on, so the no-argument constructor leaves them
     * without one.
     */
    public PromptStore(Context context){
        this.context = context;
    }

    public PromptStore(){

    }

    public final PromptRecord queryRecord(String key){


        PromptRecord record = null;

        // A null key returns null without opening the database.
        if(key==null){
            return null;
        }
        Cursor c = null;
        DatabaseHelper db = null;

        try {
            String sql = PromptSql.selectSql(key);
            db = new DatabaseHelper(context);
            c = db.query(sql);
            if(c!=null){
                // Only the first row is read. Since _id is the primary key, at most one row
                // matches.
                if(c.moveToFirst()){
                    record = new PromptRecord();
                    record.setKey(c.getString(0));
                    record.setPnum(c.getInt(1));
                    record.setPinOrUp(c.getInt(2));
                    record.setIsPrompt(c.getInt(3));
                    record.setVersionCode(c.getInt(4));
                    record.setPTime(c.getLong(5));
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }  finally {
            // Runs on every path, so the cursor and database are closed even after an exception.
            closeResources(db, c);
        }

        return record;
    }

    public final void saveRecord(PromptRecord record){
        // A record without a key cannot be matched to a row, so nothing is saved.
        if(record==null||record.getKey()==null)
            return;
        // Because the statement is an UPDATE, it changes only an existing row with this key and
        // never adds one.
        String sql = PromptSql.updateSql(record.getPnum(), record.getPinOrUp(), record.getIsPrompt(), record.getVersionCode(), record.getPTime(), record.getKey());
        ToggleStore.saveIds(context, true, sql);
    }

    private static void closeResources(DatabaseHelper db, Cursor cursor) {
        // The cursor is closed before the database it was read from.
        if(cursor!=null) {
            cursor.close();
        }
        if(db!=null){
            db.close();
        }
    }

}
