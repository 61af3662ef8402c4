/*
 * Holds one found file's attributes (path, type, name, full path, size, modification time and
 * extension) as a Parcelable, so lists of them can travel inside RecoveryDataList. An entry is
 * built either from the scan callback's values or by copying a DiskInfo field for field. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydalin.recovery.DiskInfo;

public class RecoveryDataMessage implements Parcelable {
    public String path;
    public int type;
    public String name;
    public String fullPath;
    public long size;
    public long mtime;
    public String ext;

    /**
     * The fullpath argument is stored in the field fullPath.
     */
    public RecoveryDataMessage(String path, int type, String name, String fullpath, long size, long mtime, String ext) {
        this.path = path;
        this.type = type;
        this.name = name;
        this.fullPath = fullpath;
        this.size = size;
        this.mtime = mtime;
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Lists ext before name, not in field order, and labels fullPath as "fullpath".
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
    public int describeContents() {
        return 0;
    }

    /**
     * The order is four strings and numbers interleaved as path, type, name, fullPath, size,
     * mtime, ext; a new field must be written and read at the same position here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(fullPath);
        dest.writeLong(size);
        dest.writeLong(mtime);
        dest.writeString(ext);
    }

    /**
     * Must mirror writeToParcel exactly; reading any field out of order shifts every field after
     * it.
     */
    protected RecoveryDataMessage(Parcel in) {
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

    /**
     * Copies each DiskInfo field one to one; a null disk throws NullPointerException on the first
     * access.
     */
    public RecoveryDataMessage(DiskInfo disk) {
        this.path = disk.path;
        this.type = disk.type;
        this.name = disk.name;
        this.fullPath = disk.fullpath;
        this.size = disk.size;
        this.mtime = disk.mtime;
        this.ext = disk.ext;
    }
}
