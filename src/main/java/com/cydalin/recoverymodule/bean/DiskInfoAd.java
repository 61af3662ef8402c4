/*
 * Describes one file entry that can travel between Android components through a Parcel and can
 * appear in preview lists and ad lists. The constructors and `reset` all fill the fields through
 * `assignFields`. `writeToParcel` and the Parcel constructor must keep the same field order.
 * Ad-list behaviour is handed to `AdListItemDefaults`, passing this object.
 */
package com.cydalin.recoverymodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ads.list.AdListItem;
import app.core.ads.list.AdListItemDefaults;
import app.core.common.util.TimeUtils;
import app.core.recovery.preview.PreviewItem;

public class DiskInfoAd implements Parcelable , PreviewItem, AdListItem{

    /**
     * Starts at -1 and changes only through `setIndex`. It is not written to the Parcel, so a copy
     * rebuilt from a Parcel starts at -1 again.
     */
    public int index = -1;
    public String name;
    public int type;
    public String parentPath;
    public String path;
    public long createTime;
    public long modifiedTime;
    public String extraInfo;

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void reset() {
        // Clears the strings to "" and sets type and both times to -99. After a reset,
        // `getTimeText` clamps the -99 time to 0.
        assignFields("", -99 , "", "","", -99 ,-99);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean isAdItem() {
        return AdListItemDefaults.isAdItem(this);
    }

    @Override
    public void onAdPositionChanged(int position) {
        AdListItemDefaults.onAdPositionChanged(this, position);
    }

    @Override
    public String getTimeText() {
        // A negative time is overwritten in the field itself, so this getter can change state.
        if (modifiedTime < 0) {
            modifiedTime = 0;
        }
        // `modifiedTime` is treated as seconds and scaled to milliseconds, e.g. 1000 becomes
        // 1000000.
        return TimeUtils.formatTime(modifiedTime * 1000);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int getIndex() {
        return index;
    }



    public static final Creator<DiskInfoAd> CREATOR = new Creator<DiskInfoAd>() {
        @Override
        public DiskInfoAd createFromParcel(Parcel parcel) {
            return new DiskInfoAd(parcel);
        }

        @Override
        public DiskInfoAd[] newArray(int i) {
            return new DiskInfoAd[i];
        }
    };

    /**
     * The parameter order (name, type, extraInfo, parent, path, ctime, mtime) differs from the
     * Parcel order. Callers must follow this signature.
     */
    public final void assignFields(String name, int type , String extraInfo,
                              String parent, String path, long ctime, long mtime) {
        this.name = name;
        this.type = type;
        this.parentPath = parent;
        this.path = path;
        this.createTime = ctime;
        this.modifiedTime = mtime;
        this.extraInfo = extraInfo;
    }

    public DiskInfoAd() {}

    public DiskInfoAd(String name, int type , String extraInfo, String parentPath, String path, long createTime, long modifiedTime) {
        this.assignFields(name, type , extraInfo, parentPath,path, createTime, modifiedTime);
    }

    /**
     * Reads in exactly the order `writeToParcel` writes: name, type, parentPath, path, createTime,
     * modifiedTime, extraInfo. Any change must be made in both places.
     */
    public DiskInfoAd( Parcel parcel) {
        name = parcel.readString();
        type = parcel.readInt();
        parentPath = parcel.readString();
        path = parcel.readString();
        createTime = parcel.readLong();
        modifiedTime = parcel.readLong();
        extraInfo = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeInt(type);
        parcel.writeString(parentPath);
        parcel.writeString(path);
        parcel.writeLong(createTime);
        parcel.writeLong(modifiedTime);
        parcel.writeString(extraInfo);
    }


}
