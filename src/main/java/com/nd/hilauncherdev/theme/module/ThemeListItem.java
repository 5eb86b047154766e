package com.nd.hilauncherdev.theme.module;

/**
 * One module slot (icons, wallpaper, ...) and the theme or module that fills it.
 */
public class ThemeListItem {

	private String id;
	private String themeId;
	private String moduleId;
	private String key;
	private int type;
	private int flag;
	private String files;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	/** The module that fills the slot; the slot's theme when none is set. */
	public String getModuleId() {
		if (moduleId != null) {
			return moduleId;
		}
		return id != null ? id : themeId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	/** The slot: icons, wallpaper, ... */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setModuleKey(String moduleKey) {
		this.key = moduleKey;
	}

	public void setModuleType(String moduleKey) {
		this.key = moduleKey;
	}

	public void setModuleType(int type) {
		this.type = type;
	}

	/** 0 for the default theme, 1 for an installed one. */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/** Files of the module that are applied on their own, separated by ';'. */
	public String getFiles() {
		return files;
	}
}
