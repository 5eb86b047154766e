/*
 * Moves one twenty-one-column theme row between processes as a Parcelable: writeToParcel writes
 * the strings, ints and a single float in field order, and the Parcel constructor reads them back
 * in that same order.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed theme row (Theme), its columns in table order, passed to other apps through the
 * export service.
 */
public class ThemeEntity implements Parcelable {
    /**
     * Fields are public and mutable; the no-argument constructor leaves the strings null and the
     * numbers zero.
     */
    public String column0;
    public String column1;
    public String column2;
    public String column3;
    public String column4;
    public String column5;
    public int column6;
    public int column7;
    public int column8;
    /**
     * column9 is the only float column, so both its read and its write must use the float methods.
     */
    public float column9;
    public String column10;
    public String column11;
    public int column12;
    public int column13;
    public int column14;
    public int column15;
    public int column16;
    public int column17;
    public int column18;
    public int column19;
    public String column20;

    public static final Parcelable.Creator CREATOR = new ThemeEntityCreator();

    public ThemeEntity() {
    }

    /** Reads the columns in the order writeToParcel writes them. */
    public ThemeEntity(Parcel parcel) {
        // Read order is 6 strings, 3 ints, a float, 2 strings, 8 ints and a string; it must match
        // writeToParcel one for one, or every later column comes back wrong.
        column0 = parcel.readString();
        column1 = parcel.readString();
        column2 = parcel.readString();
        column3 = parcel.readString();
        column4 = parcel.readString();
        column5 = parcel.readString();
        column6 = parcel.readInt();
        column7 = parcel.readInt();
        column8 = parcel.readInt();
        column9 = parcel.readFloat();
        column10 = parcel.readString();
        column11 = parcel.readString();
        column12 = parcel.readInt();
        column13 = parcel.readInt();
        column14 = parcel.readInt();
        column15 = parcel.readInt();
        column16 = parcel.readInt();
        column17 = parcel.readInt();
        column18 = parcel.readInt();
        column19 = parcel.readInt();
        column20 = parcel.readString();
    }

    /**
     * Returns 0 because none of the columns is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, so a parcel written as a return value gets the same contents as any other.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(column0);
        dest.writeString(column1);
        dest.writeString(column2);
        dest.writeString(column3);
        dest.writeString(column4);
        dest.writeString(column5);
        dest.writeInt(column6);
        dest.writeInt(column7);
        dest.writeInt(column8);
        dest.writeFloat(column9);
        dest.writeString(column10);
        dest.writeString(column11);
        dest.writeInt(column12);
        dest.writeInt(column13);
        dest.writeInt(column14);
        dest.writeInt(column15);
        dest.writeInt(column16);
        dest.writeInt(column17);
        dest.writeInt(column18);
        dest.writeInt(column19);
        dest.writeString(column20);
    }
}
