package com.nd.hilauncherdev.privatezone.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Contact from a parcel.
 */
final class ContactCreator implements Parcelable.Creator {

    ContactCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new Contact(parcel, (byte) 0);
    }

    public final Object[] newArray(int size) {
        return new Contact[size];
    }
}
