/*
 * Builds the prompt_table schema and the insert, select and update statements by formatting values
 * into SQL text. Integers are written unquoted with %d; the key is quoted and passed through
 * escape first.
 */
package com.nd.hilauncherdev.framework.view.prompt;

/**
 * SQL构造单元
 *
 */
public final class PromptSqlBuilder {
	
	/**
	 * _id holds the prompt key; pnum and p_time default to 0 when omitted.
	 */
	public static final String CREATE_TABLE_SQL = String.format(
			"CREATE TABLE IF NOT EXISTS '%s' ('_id' varchar(32) PRIMARY KEY NOT NULL, 'pnum' INTEGER default 0, 'pinorup' INTEGER NOT NULL,'isprompt' INTEGER NOT NULL,'versioncode' INTEGER NOT NULL,'p_time' INTEGER default 0)",
			"prompt_table");
	
	/**
	 * 构造更新SQL
	 */
	public static final String buildUpdateSql(int pnum, int pinOrUp,
			int isPrompt, int versionCode, long pTime, String key) {
		String sql = String.format(
				"update %s set pnum = %d,pinorup = %d,isprompt = %d,versioncode = %d,p_time = %d where _id = '%s'",
				"prompt_table", pnum, pinOrUp, isPrompt, versionCode,
				pTime, escape(key));
		return sql;
	}

	/**
	 * 构造查询SQL
	 */
	public static final String buildSelectSql(String key) {
		String sql = String
				.format("SELECT _id,pnum,pinorup,isprompt,versioncode,p_time from %s WHERE _id = '%s'",
						"prompt_table", escape(key));
		return sql;
	}

	/**
	 * 构造插入SQL
	 */
	public static final String buildInsertSql(String key, int pnum,
			int pinOrUp, int isPrompt, int versionCode) {
		// p_time is always inserted as 0; callers only choose the other columns.
		String sql = String.format(
				"insert into %s(_id,pnum,pinorup,isprompt,versioncode,p_time) values('%s',%d,%d,%d,%d,%d)",
				"prompt_table", escape(key), pnum, pinOrUp, isPrompt,
				versionCode, 0l);
		return sql;
	}

	/** 转义单引号, 防止拼接SQL时被注入 */
	private static String escape(String value) {
		// Doubling each single quote keeps the key inside its literal: a'b becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}

}
