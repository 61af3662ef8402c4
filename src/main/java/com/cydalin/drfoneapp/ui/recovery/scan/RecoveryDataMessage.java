/*
 * Holds one found file entry: path, type, name, full path, size, modification time and extension.
 * It is Parcelable, so lists of these entries can cross processes inside RecoveryDataList. An
 * entry is built in one of three ways: from a DiskInfo, from the values passed to the scan
 * progress callback, or from a Parcel on the receiving side.
 */
package com.cydalin.drfoneapp.ui.recovery.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydalin.recovery.DiskInfo;

public class RecoveryDataMessage implements Parcelable {
    public String path;
    public int type;
    public String ext;
    public String name;
    public String fullPath;
    public long size;
    public long mtime;

    public RecoveryDataMessage(DiskInfo info) {
        this.path = info.path;
        this.type = info.type;
        this.name = info.name;
        this.fullPath = info.fullpath;
        // DiskInfo names this field fullpath; here it is stored as fullPath.
        this.size = info.size;
        this.mtime = info.mtime;
        this.ext = info.ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RecoveryDataMessage{" +
                "path='" + path + '\'' +
                ", type=" + type +
                ", ext='" + ext + '\'' +
                ", name='" + name + '\'' +
                ", fullpath='" + fullPath + '\'' +
                ", size=" + size +
                ", mtime=" + mtime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is path, type, name, fullPath, size, mtime, ext, which is not the
        // declaration order. The Parcel constructor reads in exactly this order, so any change
        // must be made in both places, or the fields come back shifted.
        parcel.writeString(path);
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeString(fullPath);
        parcel.writeLong(size);
        parcel.writeLong(mtime);
        parcel.writeString(ext);
    }

    /**
     * The argument order matches the progress callback in RecoveryDataLoadTask, with ext last.
     */
    public RecoveryDataMessage(String path, int type, String name, String fullPath, long size, long mtime, String ext) {
        this.path = path;
        this.type = type;
        this.name = name;
        this.fullPath = fullPath;
        this.size = size;
        this.mtime = mtime;
        this.ext = ext;
    }

    public RecoveryDataMessage(Parcel in) {
        path = in.readString();
        type = in.readInt();
        name = in.readString();
        fullPath = in.readString();
        size = in.readLong();
        mtime = in.readLong();
        ext = in.readString();
    }

    public static final Creator<RecoveryDataMessage> CREATOR = new Creator<RecoveryDataMessage>() {
        @Override
        public RecoveryDataMessage createFromParcel(Parcel in) {
            return new RecoveryDataMessage(in);
        }

        @Override
        public RecoveryDataMessage[] newArray(int size) {
            return new RecoveryDataMessage[size];
        }
    };
}
