/*
 * A Parcelable creator for SerializableAppInfo: createFromParcel passes the parcel to
 * SerializableAppInfo's parcel constructor, and newArray returns an empty typed array of the asked
 * size.
 */
package com.nd.hilauncherdev.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SerializableAppInfo from a parcel.
 */
final class SerializableAppInfoCreator implements Parcelable.Creator {

    SerializableAppInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new SerializableAppInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new SerializableAppInfo[size];
    }
}
