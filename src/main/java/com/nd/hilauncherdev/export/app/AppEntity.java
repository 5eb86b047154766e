/*
 * Carries one fifteen-column row across processes as a Parcelable: writeToParcel writes the ints
 * and strings in field order, and the Parcel constructor reads them back in that same order, which
 * is the contract between the two.
 */
package com.nd.hilauncherdev.export.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app row of the drawer (AppTable), its columns in table order, passed to other apps through the
 * export service.
 */
public class AppEntity implements Parcelable {
    /**
     * Public, mutable fields; a new entity made with the no-argument constructor holds 0 and null
     * until they are set.
     */
    public int column0;
    public String column1;
    public String column2;
    public String column3;
    public int column4;
    public int column5;
    public int column6;
    public int column7;
    public int column8;
    public int column9;
    public int column10;
    public int column11;
    public String column12;
    public int column13;
    public int column14;

    public static final Parcelable.Creator CREATOR = new AppEntityCreator();

    public AppEntity() {
    }

    /** Reads the columns in the order writeToParcel writes them. */
    public AppEntity(Parcel parcel) {
        // Any change to the order or type of a read here must be matched in writeToParcel; e.g.
        // swapping the reads of column3 and column4 would misalign every column after them.
        column0 = parcel.readInt();
        column1 = parcel.readString();
        column2 = parcel.readString();
        column3 = parcel.readString();
        column4 = parcel.readInt();
        column5 = parcel.readInt();
        column6 = parcel.readInt();
        column7 = parcel.readInt();
        column8 = parcel.readInt();
        column9 = parcel.readInt();
        column10 = parcel.readInt();
        column11 = parcel.readInt();
        column12 = parcel.readString();
        column13 = parcel.readInt();
        column14 = parcel.readInt();
    }

    public int describeContents() {
        // No file descriptors are written, so the content mask is 0.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used; a null string column is carried through as null by
        // Parcel.writeString.
        dest.writeInt(column0);
        dest.writeString(column1);
        dest.writeString(column2);
        dest.writeString(column3);
        dest.writeInt(column4);
        dest.writeInt(column5);
        dest.writeInt(column6);
        dest.writeInt(column7);
        dest.writeInt(column8);
        dest.writeInt(column9);
        dest.writeInt(column10);
        dest.writeInt(column11);
        dest.writeString(column12);
        dest.writeInt(column13);
        dest.writeInt(column14);
    }
}
