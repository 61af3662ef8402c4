package com.cydalin.drfoneapp.recoverymodule.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.cursor.Item;

import app.util3.DateFormats;

import fileutil.FileUtils;

/**
 * The Class DiskInfoAd.
 */
public class DiskInfoAd implements Parcelable, Item {

    /**
     * The path.
     */
    public String path;

    /**
     * The type.
     */
    public int type;

    /**
     * The name.
     */
    public String name;

    /**
     * The fullpath.
     */
    public String fullPath;

    /**
     * The size.
     */
    public long size;

    /**
     * The time.
     */
    public long time;

    /**
     * The ext.
     */
    public String ext;

    /**
     * Instantiates a new disk info ad.
     */
    public DiskInfoAd() {
    }

    /**
     * Instantiates a new disk info ad.
     *
     * @param parcelIn the parcel in
     */
    public DiskInfoAd(Parcel parcelIn) {
        // Read order must match writeToParcel exactly: path, type, name, fullPath, size, time,
        // ext.
        path = parcelIn.readString();
        type = parcelIn.readInt();
        name = parcelIn.readString();
        fullPath = parcelIn.readString();
        size = parcelIn.readLong();
        time = parcelIn.readLong();
        ext = parcelIn.readString();
    }

    /**
     * Creates a new DiskInfoAd object.
     *
     * @param path     the path
     * @param type     the type
     * @param ext      the ext
     * @param name     the name
     * @param fullPath the full path
     * @param size     the size
     * @param time     the time
     */
    public DiskInfoAd(String path, int type, String ext, String name, String fullPath, long size, long time) {
        initFields(path, type, ext, name, fullPath, size, time);
    }

    @Override
    public String getId() {
        // fullPath serves as the id, so two entries with the same full path share one id.
        return fullPath;
    }

    /**
     * Inits the fields.
     *
     * @param path     the path
     * @param type     the type
     * @param ext      the ext
     * @param name     the name
     * @param fullPath the full path
     * @param size     the size
     * @param time     the time
     */
    public final void initFields(String path, int type, String ext, String name, String fullPath, long size, long time) {
        this.path = path;
        this.type = type;
        this.name = name;
        this.fullPath = fullPath;
        this.size = size;
        this.time = time;
        //文件名与ext不一致时，尝试解析文件名来重新获取ext，出现异常时用传递过来的
        try {
            // An extension taken from the name wins over the passed ext; if that lookup yields
            // empty, this.ext keeps its previous value, which is null on a new object.
            if (!name.endsWith(ext) && name.contains(".")) {
                String getExt = FileUtils.getExtension(name);
                if (!TextUtils.isEmpty(getExt)) {
                    this.ext = getExt;
                }
            } else {
                this.ext = ext;
            }
        } catch (Exception e) {
            // A null name or ext throws in the check above, and the passed ext is kept.
            e.printStackTrace();
            this.ext = ext;
        }
    }

    @Override
    public String getName() {
        // Returns a formatted date, not a file name. time is in seconds: 1700 becomes 1700000 ms.
        // A negative time is clamped to 0 and written back to the field.
        if (time < 0) {
            time = 0;   // modify,not negative value
        }
        return DateFormats.formatDate(time * 1000);
    }

    @Override
    public String getPath() {
        // Returns the file name, not the directory path.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getSize() {
        return size;
    }

    public String toJson() {
        StringBuilder sb = new StringBuilder();
        // path and fullPath are left out, so the JSON cannot rebuild a full DiskInfoAd.
        sb.append("{\"type\":").append(type)
                .append(", \"ext\":\"").append(ext)
                .append("\", \"name\":\"").append(name)
                .append("\", \"size\":").append(size)
                .append(", \"time\":").append(time)
                .append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(fullPath);
        dest.writeLong(size);
        dest.writeLong(time);
        dest.writeString(ext);
    }

    public static final Creator<DiskInfoAd> CREATOR = new Creator<DiskInfoAd>() {

        @Override
        public DiskInfoAd createFromParcel(Parcel in) {
            return new DiskInfoAd(in);
        }

        @Override
        public DiskInfoAd[] newArray(int size) {
            return new DiskInfoAd[size];
        }
    };
}
