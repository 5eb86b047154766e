/*
 * Rebuilds KeyConfigEntity objects through their parcel constructor and allocates KeyConfigEntity
 * arrays when a list of them is unparcelled.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyConfigEntityCreator implements Parcelable.Creator {

    KeyConfigEntityCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new KeyConfigEntity(parcel);
    }

    public final Object[] newArray(int i) {
        return new KeyConfigEntity[i];
    }
}
