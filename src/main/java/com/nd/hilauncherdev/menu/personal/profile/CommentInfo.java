/*
 * Serializable record stored per avatar key in PersonalDataStore, holding the checksum last
 * received and the day code that isSameDay compares with today.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import java.io.Serializable;

/**
 * 评论信息
 */
public final class CommentInfo implements Serializable {
	
	/** 头像校验值 */
	public String checkSum;
	
	/** 更新日期（年*1000+年内天数） */
	public int updateDate;
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("checkSum=" + checkSum).append(";");
		sb.append("updateDate=" + updateDate).append(";");
		return sb.toString();
	}

}
