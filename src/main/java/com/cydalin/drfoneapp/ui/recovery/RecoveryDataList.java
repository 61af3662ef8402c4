/*
 * Bundles a list of RecoveryDataMessage entries with an int state so scan results can cross a
 * Parcel as one object. The Parcel constructor must read the list and then the state, in the same
 * order writeToParcel writes them.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydalin.recovery.DiskInfo;

import java.util.ArrayList;
import java.util.List;

public class RecoveryDataList implements Parcelable {
    /**
     * getMessages returns this same list, and the loading task adds to it and clears it directly
     * through this field.
     */
    List<RecoveryDataMessage> messages = new ArrayList<>();
    /**
     * Starts at -1; the loading task sets 3 on the list it sends after scanning ends.
     */
    int state = -1;

    public RecoveryDataList() {
    }

    /**
     * A null or empty array adds nothing; otherwise each disk appends one message after any
     * entries already present.
     */
    public void addDisks(DiskInfo[] disks) {
        if (disks != null && disks.length > 0)
            for (DiskInfo disk : disks) {
                messages.add(new RecoveryDataMessage(disk));
            }
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeList(messages);
            dest.writeInt(state);
        } catch (Throwable ignored) {

        }
    }

    @SuppressWarnings("unchecked")
    protected RecoveryDataList(Parcel in) {
        messages = in.readArrayList(RecoveryDataMessage.class.getClassLoader());
        state = in.readInt();

    }

    public static final Creator<RecoveryDataList> CREATOR = new Creator<RecoveryDataList>() {
        @Override
        public RecoveryDataList createFromParcel(Parcel in) {
            return new RecoveryDataList(in);
        }

        @Override
        public RecoveryDataList[] newArray(int size) {
            return new RecoveryDataList[size];
        }
    };

    public List<RecoveryDataMessage> getMessages() {
        return messages;
    }
}
