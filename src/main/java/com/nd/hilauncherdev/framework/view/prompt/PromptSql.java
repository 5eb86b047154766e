/*
 * Builds the SQL text for prompt_table: the CREATE statement, a single-row insert, a select by _id
 * and an update by _id.
 */
package com.nd.hilauncherdev.framework.view.prompt;

/**
 * Sql语句块
 * isprompt 初始1，标记是否提示，提示消除后设置为0
 *
 */
public final class PromptSql {
    /**
     * _id is the primary key. pinorup, isprompt and versioncode must be given, while pnum and
     * p_time default to 0.
     */
    public static final String CREATE_TABLE_SQL = String.format(
            "CREATE TABLE IF NOT EXISTS '%s' ('_id' varchar(32) PRIMARY KEY NOT NULL, 'pnum' INTEGER default 0, 'pinorup' INTEGER NOT NULL,'isprompt' INTEGER NOT NULL,'versioncode' INTEGER NOT NULL,'p_time' INTEGER default 0)","prompt_table");

    public final static String insertSql(String id,int pnum,int pinorup,int isprompt,int versioncode){
    	// p_time is always written as 0 on insert.
    	return String.format("insert into %s(_id,pnum,pinorup,isprompt,versioncode,p_time) values('%s',%d,%d,%d,%d,%d)", "prompt_table",escapeSql(id),pnum,pinorup,isprompt,versioncode,0L);
    }
    
    public final static String selectSql(String id){
    	return String.format("SELECT _id,pnum,pinorup,isprompt,versioncode,p_time from %s WHERE _id = '%s'","prompt_table", escapeSql(id));
    }
    
    public final static String updateSql(int pnum,int pinorup,int isprompt,int versioncode, long p_time,String id){
    	// Every column except _id is rewritten for the matching row.
    	return String.format("update %s set pnum = %d,pinorup = %d,isprompt = %d,versioncode = %d,p_time = %d where _id = '%s'", "prompt_table",pnum,pinorup,isprompt,versioncode,p_time,escapeSql(id));
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value){
    	// A null id passes through, and String.format then writes the text null between the
    	// quotes.
    	return value == null ? null : value.replace("'", "''");
    }
    
}
