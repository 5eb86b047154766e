/*
 * Mutable data holder for one theme's id, name, description, image paths, install state and item
 * list, with no logic beyond null-to-empty defaults in some getters.
 */
package com.nd.hilauncherdev.plugin;

import java.util.ArrayList;
import java.util.List;

public final class ThemeInfo{
	private String themeId;
	private String name;
	private String description;
	private String thumbnail;//简述图片
	private String previewPath;//预览图
	private String packagePath;//下载完主题包路径
	private int state;
	/**
	 * Created eagerly so getItems never returns null. With no setter, the list can only be changed
	 * through the reference getItems returns.
	 */
	private List items = new ArrayList();
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		// This getter and the three path getters below return an empty string in place of null;
		// getThemeId and getName return the raw value.
		return description==null?"":description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getThumbnail() {
		return thumbnail==null?"":thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getPreviewPath() {
		return previewPath==null?"":previewPath;
	}
	public void setPreviewPath(String previewPath) {
		this.previewPath = previewPath;
	}
	public String getPackagePath() {
		// Nothing in this class assigns packagePath, so unless it is set another way this yields
		// an empty string.
		return packagePath==null?"":packagePath;
	}
	
	public List getItems(){
		return items;
	}
}
