package com.nd.hilauncherdev.export;

import android.os.IInterface;

import java.util.List;

public interface ExportInterface extends IInterface {
	
	/**
	 * Retrieve an float2 value from the user preferences.
	 * 
	 * @param key
	 *            The name of the preference to retrieve.
	 * @param defValue
	 *            Value to return if this preference does not exist.
	 * 
	 * @return Returns the preference value if it exists, or defValue.
	 */
	public float getFloat2(String key, float defValue);
	

	/**
	 * Retrieve an int2 value from the user preferences.
	 * 
	 * @param key
	 *            The name of the preference to retrieve.
	 * @param defValue
	 *            Value to return if this preference does not exist.
	 * 
	 * @return Returns the preference value if it exists, or defValue.
	 */
	public int getInt2(String key, int defValue);

	/**
	 * Retrieve an long2 value from the user preferences.
	 * 
	 * @param key
	 *            The name of the preference to retrieve.
	 * @param defValue
	 *            Value to return if this preference does not exist.
	 * 
	 * @return Returns the preference value if it exists, or defValue.
	 */
	public long getLong2(String key, long defValue);

	/**
	 * Retrieve an string2 value from the user preferences.
	 * 
	 * @param key
	 *            The name of the preference to retrieve.
	 * @param defValue
	 *            Value to return if this preference does not exist.
	 * 
	 * @return Returns the preference value if it exists, or defValue.
	 */
	public String getString2(String key, String defValue);
	
	/**
	 * Retrieve an boolean2 value from the user preferences.
	 * 
	 * @param key
	 *            The name of the preference to retrieve.
	 * @param defValue
	 *            Value to return if this preference does not exist.
	 * 
	 * @return Returns the preference value if it exists, or defValue.
	 */
	public boolean getBoolean2(String key, boolean defValue);

    List getCurrentTheme(String licence);

    List getModules(String licence);

    List getKeyConfigs(String licence);

    List getThemes(String licence);

    List getApps(String licence);

    List getConfigs(String licence);
}
