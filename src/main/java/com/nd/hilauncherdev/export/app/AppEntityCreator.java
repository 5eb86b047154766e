/*
 * Rebuilds AppEntity objects through their parcel constructor and allocates AppEntity arrays when
 * a list of them is unparcelled.
 */
package com.nd.hilauncherdev.export.app;

import android.os.Parcel;
import android.os.Parcelable;

final class AppEntityCreator implements Parcelable.Creator {

    AppEntityCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new AppEntity(parcel);
    }

    public final Object[] newArray(int i) {
        return new AppEntity[i];
    }
}
