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
