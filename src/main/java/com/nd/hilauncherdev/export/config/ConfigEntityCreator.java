/*
 * Rebuilds ConfigEntity objects through their parcel constructor and allocates ConfigEntity arrays
 * when a list of them is unparcelled.
 */
package com.nd.hilauncherdev.export.config;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigEntityCreator implements Parcelable.Creator {

    ConfigEntityCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new ConfigEntity(parcel);
    }

    public final Object[] newArray(int i) {
        return new ConfigEntity[i];
    }
}
