/*
 * Builds the SQL text for the toggle table by formatting values directly into string templates,
 * and seeds that table from the static default rows in ToggleIdTable. insertDefaults writes the
 * default rows in one transaction, skipping some ids, and reports whether the batch committed.
 * resetSwitches inserts one default row through a separately opened DatabaseHelper and closes it
 * afterwards. The update and per-category query builders use the same table name constant.
 */
package com.nd.hilauncherdev.widget.systemtoggler.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleIdTable;

public final class SwitchDatabaseHelper {
	
	public final static String TOGGLE_TABLE_NAME = "launcher_system_switch";
	/**
	 * Because 'action' is UNIQUE, inserting a row whose action already exists raises a constraint
	 * error in SQLite, which aborts insertDefaults as a whole.
	 */
	public final static String CREATE_TABLE_SQL = String.format(
			"CREATE TABLE IF NOT EXISTS '%s' ('_id' INTEGER PRIMARY KEY NOT NULL, 'desc' varchar(16) NOT NULL, 'category' INTEGER NOT NULL," +
			"'res' varchar(32),'action' varchar(32) NOT NULL UNIQUE,'position' INTEGER NOT NULL)", TOGGLE_TABLE_NAME);
	
	/**
	 * SELECT_ALL_SQL is fully formatted when the class loads and leaves out position, although it
	 * sorts by it. SELECT_BY_CATEGORY_SQL still holds %s and %d placeholders, which
	 * selectByCategorySql fills.
	 */
	public final static String SELECT_ALL_SQL = String.format("SELECT _id,desc,category,res,action" +
			" from %s order by category,position", TOGGLE_TABLE_NAME);
	public final static String SELECT_BY_CATEGORY_SQL = "SELECT _id,desc,category,res,action,position" +
			" from %s WHERE category = %d order by position";
	public final static String INSERT_SQL = 
			"insert into %s(_id,desc,category,res,action,position) values(%d,'%s',%d,'%s','%s',%d)";
	public final static String UPDATE_SQL = "update %s set category = %d , position = %d where _id = %d";
	
	
	/**
	 * Maps the arguments to columns in this order: key to desc, page to category, iconRes to res,
	 * prefKey to action and order to position. Text values go between quotes exactly as given.
	 */
	public static String insertSql(int toggleId, String key, int page, String iconRes, String prefKey, int order){
		return String.format(INSERT_SQL, TOGGLE_TABLE_NAME, toggleId, key, page, iconRes, prefKey, order);
	}
	
	/**
	 * Moves an existing row. The item's page becomes its category and its order becomes its
	 * position, and the row is matched on toggleId.
	 */
	public static String updateSql(ToggleItem toggleItem){
		return String.format(UPDATE_SQL, TOGGLE_TABLE_NAME, toggleItem.page, toggleItem.order,
				toggleItem.toggleId);
	}
	
	public static String selectByCategorySql(int category){
		return String.format(SELECT_BY_CATEGORY_SQL, TOGGLE_TABLE_NAME, category);
	}
	
	/**
	 * 初始化添加默认的开关
	 * 
	 * @param database
	 */
	public static boolean insertDefaults(SQLiteDatabase database) {
		// Each row is read by index: 0 is the id, 2 desc, 3 category, 4 res, 5 action and 6
		// position. Index 1 is not used here.
		Object[][] array = ToggleIdTable.itemInfo;
		// 批量插入
		database.beginTransaction();
		try {
			for (Object[] row : array) {
				// 跳过id为9的开关
				if((Integer)row[0] == 9){
					continue;
				}
				if(AppContextHolder.isAvailable() && 
						(Integer)row[0] == 18) {
					continue;
				}
				database.execSQL(insertSql((Integer)row[0], (String)row[2], 
						(Integer)row[3], (String)row[4], (String)row[5], 
						(Integer)row[6]));
			}
		} catch (Exception e) {
			// Ending the transaction without setTransactionSuccessful rolls back every row
			// inserted so far, so a failed run leaves none of this call's defaults in the table.
			e.printStackTrace();
			database.endTransaction();
			return false;
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		return true;
	}
	
	/**
	 * 将默认开关表中的第17项插入数据库
	 *
	 */
	public static void resetSwitches(Context context) {
        // Reads array index 17, which is the eighteenth entry of the default table. It does not
        // look up the row whose id is 17.
        String sql = SwitchDatabaseHelper.insertSql(((Integer)ToggleIdTable.itemInfo[17][0]).intValue(), 
				(String)ToggleIdTable.itemInfo[17][2],
				((Integer)ToggleIdTable.itemInfo[17][3]).intValue(), 
				(String)ToggleIdTable.itemInfo[17][4],
				(String)ToggleIdTable.itemInfo[17][5],
				((Integer)ToggleIdTable.itemInfo[17][6]).intValue());
        DatabaseHelper databaseHelper = null;
        try {
        	databaseHelper = new DatabaseHelper(context);
            databaseHelper.execSql(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally { // 无论如何,关闭
            // The reference can still be null if the DatabaseHelper constructor threw before the
            // assignment.
            if (databaseHelper != null)  {
                databaseHelper.close();
            }
        }
	}
}
