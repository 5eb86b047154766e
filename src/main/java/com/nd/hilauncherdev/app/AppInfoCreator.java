package com.nd.hilauncherdev.app;

import android.os.Parcel;

final class AppInfoCreator implements android.os.Parcelable.Creator {

    public final Object createFromParcel(Parcel paramParcel) {
        return new SerializableAppInfo(paramParcel);
    }

    public final Object[] newArray(int paramInt) {
        return new SerializableAppInfo[paramInt];
    }

}
