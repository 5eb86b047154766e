/*
 * Rebuilds BaseDownloadInfo objects from a Parcel and allocates typed arrays of them, acting as
 * the Parcelable creator for that class.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseDownloadInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new BaseDownloadInfo(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BaseDownloadInfo[size];
    }
}
