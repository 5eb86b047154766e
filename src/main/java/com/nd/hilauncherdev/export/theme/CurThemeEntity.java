package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The current theme row, its columns in table order, passed to other apps through the
 * export service.
 */
public class CurThemeEntity implements Parcelable {
    public String column0;
    public String column1;
    public String column2;
    public int column3;

    public static final Parcelable.Creator CREATOR = new CurThemeEntityCreator();

    public CurThemeEntity() {
    }

    /** Reads the columns in the order writeToParcel writes them. */
    public CurThemeEntity(Parcel parcel) {
        column0 = parcel.readString();
        column1 = parcel.readString();
        column2 = parcel.readString();
        column3 = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(column0);
        dest.writeString(column1);
        dest.writeString(column2);
        dest.writeInt(column3);
    }
}
