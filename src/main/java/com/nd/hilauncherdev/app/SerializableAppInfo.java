/*
 * Carries a launcher shortcut's title, intent, id and item type across a Parcel. The parcel
 * constructor reads the fields in the same order writeToParcel writes them: title, item type, id,
 * intent. equals picks its identity rule from what the intent holds.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 可序列化的应用信息模型
 */
public class SerializableAppInfo implements Parcelable
{
	public CharSequence title;
	public Intent intent;
	public long id;
	public int itemType;

	public SerializableAppInfo(ShortcutInfo ai)
	{
		this.title = ai.title;
		this.intent = ai.intent;
		this.id = ai.id;
		this.itemType = ai.itemType;
	}
	
	public SerializableAppInfo(Parcel source)
	{
		// The read order must match writeToParcel exactly; swapping any two reads would shift
		// every later field.
		title = source.readString();
		itemType = source.readInt();
		id = source.readLong();
		intent = Intent.CREATOR.createFromParcel(source);
	}

	@Override
	public String toString()
	{
		return "SerializableAppInfo(title=" + title.toString() + ", intent="
				+ intent.toString() + ")";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(title.toString());
		dest.writeInt(itemType);
		dest.writeLong(id);
		intent.writeToParcel(dest, flags);
	}
	
	public static final Parcelable.Creator CREATOR=new SerializableAppInfoCreator();
	
	@Override
	public boolean equals(Object o)
	{
		if(o==this)
			return true;
		if(!(o instanceof SerializableAppInfo))
			return false;
		
		SerializableAppInfo that=(SerializableAppInfo)o;
		
		// A component, when present, decides equality. Otherwise items of type 2015 compare by
		// type and intent action, and anything else compares by id and type.
		if(this.intent.getComponent()!=null)
			return this.intent.getComponent().equals(that.intent.getComponent());
		else if(this.intent.getAction()!=null&&this.itemType==2015)
			return this.itemType==that.itemType&&this.intent.getAction().equals(that.intent.getAction());
		else
			return this.id==that.id&&this.itemType==that.itemType;
	}
}
