/*
 * Builds SQL statements for the ToolBox table by formatting values into quoted string literals,
 * running each string value through escape first.
 */
package com.nd.hilauncherdev.notification;

public final class ToolBoxSql {
	
	public static String updateTitleSql = "update ToolBox set title='%s' where _id=%d ";
	public static String deleteSql = "delete from ToolBox where intent = '%s' ";
			
	/**
	 * A null title or intent makes escape return null, which String.format writes as the text null
	 * inside the quotes.
	 */
	public static String buildInsert(String title, String intent, int itemType) {
		return String.format("insert into ToolBox (title, intent, itemType) values('%s', '%s', %d)",
				escape(title), escape(intent), itemType);
	}

	public static String buildUpdateTitle(String title, int itemId){
		return String.format(updateTitleSql, escape(title), itemId);
	}
		

	public static String buildDelete(String deleteWhere){
		return String.format(deleteSql, escape(deleteWhere));
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
