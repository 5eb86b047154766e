package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key setting of a theme, its columns in table order, passed to other apps through the
 * export service.
 */
public class KeyConfigEntity implements Parcelable {
    public String column0;
    public String column1;
    public String column2;

    public static final Parcelable.Creator CREATOR = new KeyConfigEntityCreator();

    public KeyConfigEntity() {
    }

    /** Reads the columns in the order writeToParcel writes them. */
    public KeyConfigEntity(Parcel parcel) {
        column0 = parcel.readString();
        column1 = parcel.readString();
        column2 = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(column0);
        dest.writeString(column1);
        dest.writeString(column2);
    }
}
