/*
 * SQL text and column names for a table of package names with a lock flag, where 1 marks a package
 * as locked.
 */
package com.nd.hilauncherdev.framework.sql;

public final class AppLockSql {

	public static String createTableSql = "CREATE TABLE IF NOT EXISTS \'AppLockTable\' (\'pkg\' varchar(150) NOT NULL,\'lock\'INTEGER default 0)";

	public static String selectLockedSql = "select * from \'AppLockTable\' where lock=1";
	
	/**
	 * String.format template that takes the package name (%s) and the lock value (%d).
	 */
	public static String insertSql = "insert into AppLockTable values(\'%s\',\'%d\')";
	
	public static String deleteSql = "delete from AppLockTable where pkg=\'%s\'";
	
	public static String deleteAllSql = "delete from AppLockTable";
	
	public static String pkgColumn = "pkg";
	
	public static String lockColumn = "lock";
}
