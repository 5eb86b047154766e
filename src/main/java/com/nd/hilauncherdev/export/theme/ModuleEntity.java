/*
 * Passes one eleven-column row between processes as a Parcelable: writeToParcel writes strings and
 * ints in field order, and the Parcel constructor reads them back in that same order.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A theme module row, its columns in table order, passed to other apps through the
 * export service.
 */
public class ModuleEntity implements Parcelable {
    public String column0;
    public String column1;
    public String column2;
    public int column3;
    public int column4;
    public String column5;
    public String column6;
    public int column7;
    public int column8;
    public int column9;
    public int column10;

    public static final Parcelable.Creator CREATOR = new ModuleEntityCreator();

    public ModuleEntity() {
    }

    /** Reads the columns in the order writeToParcel writes them. */
    public ModuleEntity(Parcel parcel) {
        // Reads must follow writeToParcel exactly: 3 strings, 2 ints, 2 strings, 4 ints; one extra
        // or missing read shifts every later column.
        column0 = parcel.readString();
        column1 = parcel.readString();
        column2 = parcel.readString();
        column3 = parcel.readInt();
        column4 = parcel.readInt();
        column5 = parcel.readString();
        column6 = parcel.readString();
        column7 = parcel.readInt();
        column8 = parcel.readInt();
        column9 = parcel.readInt();
        column10 = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; null strings round-trip as null through Parcel.writeString.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(column0);
        dest.writeString(column1);
        dest.writeString(column2);
        dest.writeInt(column3);
        dest.writeInt(column4);
        dest.writeString(column5);
        dest.writeString(column6);
        dest.writeInt(column7);
        dest.writeInt(column8);
        dest.writeInt(column9);
        dest.writeInt(column10);
    }
}
