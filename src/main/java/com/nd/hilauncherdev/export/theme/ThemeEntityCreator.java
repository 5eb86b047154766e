/*
 * Rebuilds ThemeEntity objects through their parcel constructor and allocates ThemeEntity arrays
 * when a list of them is unparcelled.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeEntityCreator implements Parcelable.Creator {

    ThemeEntityCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new ThemeEntity(parcel);
    }

    public final Object[] newArray(int i) {
        return new ThemeEntity[i];
    }
}
