/*
 * Carries the fields of an installed theme or module as a Serializable bean that other code fills
 * through setters or, within the package and subclasses, through the protected fields. Several
 * getters alias one field: getCnName returns name, getModuleKey returns key and getRequiredVersion
 * returns minVersionCode. Fields with no setter here, such as paid, price, purchaseState,
 * advanced, settings and localName, can only be set by subclasses or code in the same package.
 */
package com.nd.hilauncherdev.theme.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain data of an installed theme or of one of its modules (icons, wallpaper, ...).
 */
public class ThemeInfo implements Serializable {

	/**
	 * Kept fixed so stored instances stay readable while the field set does not change.
	 */
	private static final long serialVersionUID = 1L;

	/** Purchase state of a paid theme that has been bought. */
	public static final int PURCHASE_BOUGHT = 1;

	protected String id;
	protected String name;
	protected String enName;
	protected String version;
	protected int versionCode;
	protected int type;
	/** Module key (icons, wallpaper, ...) when this describes a module. */
	protected String key;
	protected String localName;
	protected int minVersionCode;
	protected boolean paid;
	protected int purchaseState;
	protected int price;
	protected boolean advanced;
	protected int advancedVersion;
	protected boolean settings;
	protected boolean hasUpdate;
	/**
	 * Starts as an empty map; getExtras hands out this same map, so changes a caller makes to it
	 * land in the object.
	 */
	protected Map<String, String> extras = new HashMap<String, String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCnName() {
		return name;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	/**
	 * Falls back to name whenever no local name was set, so it is null only when both are.
	 */
	public String getLocalName() {
		return localName != null ? localName : name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getModuleKey() {
		return key;
	}

	/** Lowest launcher version code that can apply this theme. */
	public int getMinVersionCode() {
		return minVersionCode;
	}

	public int getRequiredVersion() {
		return minVersionCode;
	}

	public boolean isPaid() {
		return paid;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public int getPrice() {
		return price;
	}

	public boolean isAdvanced() {
		return advanced;
	}

	public int getAdvancedVersion() {
		return advancedVersion;
	}

	public boolean hasSettings() {
		return settings;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	/** Whether the shop has a newer version. */
	public boolean hasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
}
