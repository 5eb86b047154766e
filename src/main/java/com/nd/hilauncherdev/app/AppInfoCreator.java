/*
 * Parcelable creator that rebuilds SerializableAppInfo objects from a Parcel and allocates typed
 * arrays of them for the platform's unmarshalling.
 */
package com.nd.hilauncherdev.app;

import android.os.Parcel;

final class AppInfoCreator implements android.os.Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new SerializableAppInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new SerializableAppInfo[size];
    }

}
