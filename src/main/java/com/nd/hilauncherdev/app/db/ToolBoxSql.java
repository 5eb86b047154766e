/*
 * Builds SQL statements for the ToolBox table by filling String.format templates, doubling each
 * single quote in string values; for example, the title it's is written as it''s.
 */
package com.nd.hilauncherdev.app.db;

public final class ToolBoxSql {
    public static String updateTitleSql = "update ToolBox set title='%s' where _id=%d ";
    public static String deleteIntentSql = "delete from ToolBox where intent = '%s' ";

    public static String deleteByIntent(String intent) {
        return String.format(deleteIntentSql, new Object[]{escape(intent)});
    }

    public static String updateTitle(String title, int id) {
        return String.format(updateTitleSql, new Object[]{escape(title), Integer.valueOf(id)});
    }

    public static String insertItem(String title, String intent, int itemType) {
        return String.format("insert into ToolBox (title, intent, itemType) values('%s', '%s', %d)", new Object[]{escape(title), escape(intent), Integer.valueOf(itemType)});
    }

    // 转义单引号，使值可安全放入SQL字符串字面量
    private static String escape(String value) {
        // A null value stays null, and String.format prints it as the word null inside the quotes,
        // so a null title produces title='null'.
        return value == null ? null : value.replace("'", "''");
    }
}
