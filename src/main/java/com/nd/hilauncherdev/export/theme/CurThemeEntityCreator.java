/*
 * Rebuilds CurThemeEntity objects through their parcel constructor and allocates CurThemeEntity
 * arrays when a list of them is unparcelled.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class CurThemeEntityCreator implements Parcelable.Creator {

    CurThemeEntityCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new CurThemeEntity(parcel);
    }

    public final Object[] newArray(int i) {
        return new CurThemeEntity[i];
    }
}
