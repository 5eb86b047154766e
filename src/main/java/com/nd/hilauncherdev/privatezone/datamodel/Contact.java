/*
 * Parcelable contact record that sorts by name alone, counts two contacts as equal when both name
 * and system contact id match, and writes its six fields to a Parcel in a fixed order that the
 * Parcel constructor reads back.
 */
package com.nd.hilauncherdev.privatezone.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联系人对象
 * 
 */
public class Contact implements Parcelable, Comparable {
	public long id;
	public long contactId; //系统联系人Id
	public String name;
	public String phoneNumber;
	public long lastContactTime;
	public int type;
	
	@Override
	public int compareTo(Object another) {
		// Orders by name only, so both names must be non-null.
		return  this.name.compareTo(((Contact) another).name);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Contact) {
			Contact sp = (Contact) o;
			if (name.equals(sp.name) && contactId == sp.contactId) {
				return true;
			}
		}
		return false;
	}

	public Contact() {
	}

	// Parcelable 对象方式传递

	private Contact(Parcel in) {
		// Read order must mirror writeToParcel exactly: id, name, phoneNumber, contactId,
		// lastContactTime, type.
		id = in.readLong();
		name = in.readString();
		phoneNumber = in.readString();
		contactId = in.readLong();
		lastContactTime = in.readLong();
		type = in.readInt();
	}

	// 供 ContactCreator 调用
	Contact(Parcel in, byte dummy) {
		// Package-visible, so a creator in this package can reach the private Parcel constructor;
		// the byte is ignored.
		this(in);
	}

    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeString(name);
		out.writeString(phoneNumber);
		out.writeLong(contactId);
		out.writeLong(lastContactTime);
		out.writeInt(type);
	}

	public static final Parcelable.Creator CREATOR = new ContactCreator();

}
