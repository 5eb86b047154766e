package com.nd.hilauncherdev.menu.personal.avatar;

/**
 * The user's profile as the shop server keeps it; a null field is one not given.
 */
public class PersonalInfo {
	public String nickName;
	public Integer sex;
	public Integer birthYear;
	public Integer birthMonth;
	public Integer birthDay;
	public String province;
	public String city;
	public String signature;
	public String avatarUrl;
	public String checkSum;

	/** Clears every field, so that a submit carries only the fields set afterwards. */
	public void reset() {
		nickName = null;
		sex = null;
		birthYear = null;
		birthMonth = null;
		birthDay = null;
		province = null;
		city = null;
		signature = null;
		avatarUrl = null;
		checkSum = null;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	public void setBirthMonth(int birthMonth) {
		this.birthMonth = birthMonth;
	}

	public void setBirthDay(int birthDay) {
		this.birthDay = birthDay;
	}
}
