/*
 * Mutable profile value object taken from a fetch result, merged by applyInfo and sent by
 * UserInfoSaveTask; a null field means unset, which applyInfo treats as keeping the current value.
 */
package com.nd.hilauncherdev.menu.personal.profile;

/**
 * 个人信息值对象
 */
public final class PersonalInfo {
	
	public String nickname;  //昵称
	public Integer sex;      //性别
	public Integer age;      //年龄
	public Integer height;   //身高
	public Integer weight;   //体重
	public String signature; //签名
	public String location;  //所在地
	public String avatarUrl; //头像URL
	public String avatarKey; //头像主键
	
	/**
	 * 重置对象
	 */
	public void reset(){
		// Clears every field to null, including avatarKey, which refreshAvatar passes to its task.
		this.nickname = null;
		this.sex = null;
		this.age = null;
		this.height = null;
		this.weight = null;
		this.signature = null;
		this.location = null;
		this.avatarUrl = null;
		this.avatarKey = null;
	}

	/**
	 * 设置性别
	 */
	public void setSex(int sex) {
		// Boxes the int into the Integer field, so a value set here is never null.
		this.sex = sex;
	}

	/**
	 * 设置年龄
	 */
	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * 设置身高
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 设置体重
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}
}
