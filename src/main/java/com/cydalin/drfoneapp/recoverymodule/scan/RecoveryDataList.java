package com.cydalin.drfoneapp.recoverymodule.scan;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.cydalin.drfoneapp.recoverymodule.bean.DiskInfoAd;
import com.cydalin.recovery.DiskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class RecoveryDataList.
 */
public class RecoveryDataList implements Parcelable {
    /**
     * The items.
     */
    public ArrayList<DiskInfoAd> items = new ArrayList<>();
    /**
     * The status.
     */
    public int status = -1;

    /**
     * Instantiates a new recovery data list.
     */
    public RecoveryDataList() {
    }


    /**
     * Adds the disks.
     *
     * @param disks the disks
     */
    public void addDisks(DiskInfo[] disks) {
        // A null or empty array adds nothing and leaves the list unchanged.
        if (disks == null || disks.length == 0) {
            return;
        }

        for (DiskInfo entry : disks) {
            // mtime goes into time, which DiskInfoAd treats as seconds.
            items.add(new DiskInfoAd(entry.path, entry.type, entry.ext, entry.name, entry.fullpath, entry.size, entry.mtime));
        }
    }

    /**
     * Gets the items.
     *
     * @return the items
     */
    public List<DiskInfoAd> getItems() {
        // Returns the live list, so callers' changes affect this object.
        return items;
    }

    /**
     * Gets the status.
     *
     * @return the status
     */
    public int getStatus() {
        return status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Errors are ignored. Writing items before status must match the read order in the
            // Parcel constructor.
            dest.writeList(items);
            dest.writeInt(status);
        } catch (Throwable e) {
        }
    }

    /**
     * Instantiates a new recovery data list.
     *
     * @param source the source
     */
    public RecoveryDataList(Parcel source) {
        // From API 33 the typed overload is used; older releases only offer the class-loader form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            items = source.readArrayList(DiskInfoAd.class.getClassLoader(), DiskInfoAd.class);
        } else {
            items = source.readArrayList(DiskInfoAd.class.getClassLoader());
        }
        status = source.readInt();
    }

    /**
     * The Constant CREATOR.
     */
    public static final Creator<RecoveryDataList> CREATOR = new Creator<RecoveryDataList>() {
        @Override
        public RecoveryDataList createFromParcel(Parcel source) {
            return new RecoveryDataList(source);
        }

        @Override
        public RecoveryDataList[] newArray(int size) {
            return new RecoveryDataList[size];
        }
    };

}
