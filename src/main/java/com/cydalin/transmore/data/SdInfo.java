package com.cydalin.transmore.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A storage volume the screens can scan: its root path and shown name. Screens keep the list and
 * the chosen one across a recreate, so it is Parcelable.
 */
public class SdInfo implements Parcelable {
    public String path;
    public String name;

    public SdInfo(String path, String name) {
        this.path = path;
        this.name = name;
    }

    protected SdInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SdInfo> CREATOR = new Creator<SdInfo>() {
        @Override
        public SdInfo createFromParcel(Parcel in) {
            return new SdInfo(in);
        }

        @Override
        public SdInfo[] newArray(int size) {
            return new SdInfo[size];
        }
    };
}
