/*
 * Reads and writes toggle rows through DatabaseHelper, using SQL built by SwitchDatabaseHelper.
 * loadIds returns the first page's ids and moves rows past the fifth to page 1. loadItems lists
 * one page as ToggleItems, and saveItem and saveIds run update statements. Each call opens its own
 * helper and closes it, along with any cursor, in a finally block.
 */
package com.nd.hilauncherdev.widget.systemtoggler.model;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.widget.systemtoggler.database.SwitchDatabaseHelper;

import java.util.ArrayList;

/**
 * 一键开关数据存取
 * */
public final class ToggleStore {

    public static int[] loadIds(Context context) {
    	Cursor c = null;
        int[] swList = null;
        DatabaseHelper dhelper = null;
        try {
        	String sql = SwitchDatabaseHelper.selectByCategorySql(0);
        	dhelper = new DatabaseHelper(context);
        	int order = 100;
        	
        	c = dhelper.query(sql);
        	if (c != null) {
        		ToggleItem item;
        		boolean nextValue = c.moveToFirst();
        		// One slot per row plus a trailing slot, capped at six, so at most five ids are
        		// kept; e.g. 3 rows give length 4 and 7 rows give length 6.
        		swList = new int[Math.min(6, c.getCount() + 1)];
        		int i = 0;
        		while (nextValue) {
        			if (i + 1 <= 5) {
        				swList[i++] = c.getInt(0);
        			}else {
            			//多余的部分，设置到第二页
            			item = new ToggleItem(c.getInt(0));
            			item.setRank(order++);
            			item.page = 1;
            			String updateSql = SwitchDatabaseHelper.updateSql(item);
            			dhelper.execSql(updateSql);
        			}
        			nextValue = c.moveToNext();
                }
        		// The last slot gets 999 whenever a cursor came back; with 0 rows the result is
        		// just {999}.
        		swList[swList.length - 1] = 999; 
        	}
        }catch(Exception e) {
        	e.printStackTrace();
        }finally {
        	if (c != null) {
        		c.close();
        	}
        	if (dhelper != null) {
        		dhelper.close();
        	}
        }
        // A null cursor, or an exception thrown before the array was created, also yields {999}.
        if (swList == null) {
        	swList = new int[] {999};
        }
        return swList;
    }
	
	public static ArrayList loadItems(Context context, int page) {
		Cursor c = null;
        ArrayList items = new ArrayList();
        DatabaseHelper dhelper = null;
        try {
        	String sql = SwitchDatabaseHelper.selectByCategorySql(page);
        	dhelper = new DatabaseHelper(context);
        	c = dhelper.query(sql);
        	if (c != null) {
        		boolean nextValue = c.moveToFirst();
        		while (nextValue) {
        			ToggleItem item = new ToggleItem(c.getInt(0));
        			item.page = page;
        			// Column 0 holds the toggle id and column 5 its order.
        			item.order = c.getInt(5);
        			items.add(item);
        			
        			nextValue = c.moveToNext();
        		}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
        		c.close();
        	}
        	if (dhelper != null) {
        		dhelper.close();
        	}
		}
		// Empty on a null cursor; an exception part-way through returns the items read so far.
		return items;
	}
	
	public static boolean saveItem(Context context, ToggleItem item) {
		String sql = SwitchDatabaseHelper.updateSql(item);
		// A single statement never reaches the batch path, so the transaction flag has no effect.
		// The result is true only if the statement ran without throwing.
		return saveIds(context, false, sql);
	}
	
	//更新数据库SQL
	public static boolean saveIds(Context context, boolean useTransation, String... updateSql) {
		if(updateSql == null || updateSql.length <= 0)
            return false;
		DatabaseHelper helper = null;
		boolean ret = false;
		try{
			helper = new DatabaseHelper(context);
			// One statement runs through execSql; several go to execSqlBatch along with
			// useTransation.
			if(updateSql.length == 1) {
				helper.execSql(updateSql[0]);
			}else {
				helper.execSqlBatch(updateSql, useTransation);
			}
			// Reached only when execution did not throw, so a true result means the SQL call
			// succeeded.
			ret = true;
		}catch(Exception ex){
			ex.printStackTrace();
		}finally {
			if (helper != null) {
        		helper.close();
        	}
		}
		return ret;
	}
}
