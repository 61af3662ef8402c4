/*
 * Holds one transfer task as a mutable record of public fields and converts it to and from JSON
 * through one shared Gson instance. The constructor fills in a fresh random id, the Mixed type,
 * the Succeeded status and the current time. Because of these defaults a task is usable before any
 * field is set, and Room reads and JSON parsing later overwrite them. copyBaseInfo takes the
 * descriptive fields from another task but leaves this task's Type and Content alone.
 */
package com.cydalin.transfer.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.UUID;

public class TransferTask {
    /**
     * Shared by fromJson and toJson. Every listed task class, including this base class, is
     * registered with the same TransferTaskWrapperAdapter instance, so both directions go through
     * that adapter.
     */
    private static Gson task = new GsonBuilder()
            .registerTypeAdapter(MixedTransferTask.class, TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(FileTransferTask.class, TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(MessageTask.class, TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(HttpLinkMessage.class, TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(TransferTask.class, TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(DevicesInfoTask.class, TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(NotifyTask.class, TransferTaskWrapperAdapter.instance)
            .create();

    public static TransferTask fromJson(String json) {
        return task.fromJson(json, TransferTask.class);
    }

    public String id;

    public String Title;

    public String SubTitle;

    public String Icon;

    public TransferType Type;

    public TransferStatus Status;

    public long Size;

    public long CreateTime;

    public long LastUpdateTime;

    public long Progress;

    public String Owner;

    public TaskValueWrapper Content;

    public TransferTask() {
        this.id = UUID.randomUUID().toString();
        Type = TransferType.Mixed;
        Status = TransferStatus.Succeeded;
        CreateTime = System.currentTimeMillis();
        // This is a second clock read, so LastUpdateTime can be a millisecond later than
        // CreateTime.
        LastUpdateTime = System.currentTimeMillis();
        Progress = 0;
        Content = new TaskValueWrapper();
    }

    /**
     * 复制任务的基础数据
     */
    public void copyBaseInfo(TransferTask task) {
        // Type and Content are not copied, so the receiver keeps its own kind and payload while
        // taking over the id, times, status and progress.
        this.Owner = task.Owner;
        this.id = task.id;
        this.Title = task.Title;
        this.SubTitle = task.SubTitle;
        this.Icon = task.Icon;
        this.Status = task.Status;
        this.Size = task.Size;
        this.CreateTime = task.CreateTime;
        this.LastUpdateTime = task.LastUpdateTime;
        this.Progress = task.Progress;
    }

    public String toJson() {
        return task.toJson(this);
    }
}
