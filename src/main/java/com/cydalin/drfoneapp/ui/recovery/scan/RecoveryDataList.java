/*
 * Carries a batch of scan results, as RecoveryDataMessage items, together with a status code
 * across a process boundary through Parcelable. addDiskInfos wraps DiskInfo entries into messages
 * and appends them to the list. writeToParcel writes the list and then the status int. The Parcel
 * constructor reads them back in that same order, and CREATOR calls it on the receiving side.
 */
package com.cydalin.drfoneapp.ui.recovery.scan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果列表
 * 用于进程间调用时结果传递
 */
public class RecoveryDataList implements Parcelable {

    public List<RecoveryDataMessage> messages = new ArrayList<>();
    /**
     * Starts at -1. The scan task sets it to 3 only on its final batch, so a receiver can tell the
     * last batch from progress batches.
     */
    public int status = -1;//扫描完成时为3

    public void addDiskInfos( com.cydalin.recovery.DiskInfo[] infos   ){
        // A null or empty array adds nothing. Entries are appended, so messages already in the
        // list stay.
        if( infos != null && infos.length > 0 ) {
            for (com.cydalin.recovery.DiskInfo info : infos) {
                RecoveryDataMessage item = new RecoveryDataMessage(info);
                messages.add(item);
            }
        }
    }

    public List<RecoveryDataMessage> getMessages() {
        return messages;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //写入异常时忽略
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try{
            dest.writeList(messages);
            dest.writeInt(status);
        }catch (Throwable e){}
    }

    public RecoveryDataList(Parcel in) {
        // readArrayList needs the message class's loader to rebuild each RecoveryDataMessage
        // through its CREATOR. The read order, list first and then status, matches writeToParcel.
        messages = in.readArrayList(RecoveryDataMessage.class.getClassLoader());
        status = in.readInt();
    }

    public RecoveryDataList() {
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
}
