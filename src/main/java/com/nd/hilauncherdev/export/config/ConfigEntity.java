/*
 * String key and value pair sent across the Binder; the parcel constructor must read the fields in
 * the same order writeToParcel writes them, key first and then value.
 */
package com.nd.hilauncherdev.export.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConfigEntity implements Parcelable,Serializable {

	public ConfigEntity(){
		
	}
	
	public ConfigEntity(Parcel parcel){
		key=parcel.readString();
		value=parcel.readString();
	}
	
	public String key;
	
	public String value;
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		    // Null fields are written as empty strings, so a null key or value arrives on the
		    // other side as an empty string.
		    dest.writeString(key == null ? "" : key);
		    dest.writeString(value == null ? "" : value);
	}
	
	public static final Parcelable.Creator CREATOR = new ConfigEntityCreator();
	
}
