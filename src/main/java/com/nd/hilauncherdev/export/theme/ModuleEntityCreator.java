/*
 * Rebuilds ModuleEntity objects through their parcel constructor and allocates ModuleEntity arrays
 * when a list of them is unparcelled.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ModuleEntityCreator implements Parcelable.Creator {

    ModuleEntityCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new ModuleEntity(parcel);
    }

    public final Object[] newArray(int i) {
        return new ModuleEntity[i];
    }
}
