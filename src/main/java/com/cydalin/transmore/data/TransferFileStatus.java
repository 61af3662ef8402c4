package com.cydalin.transmore.data;

import com.google.gson.Gson;

/**
 * One status report of a transfer, for the whole task (isTaskStatus) or for one file (filekey and
 * name): the local web server posts it on the event bus and answers a status query with its JSON.
 */
public class TransferFileStatus {
    public String id;
    public String key;
    public String filekey;
    public String name;
    public String taskstatus;
    public String receive_client_name;
    public boolean isTaskStatus;
    /** Bytes sent so far and in all; an upload's last report is no longer for outside listeners. */
    public long pos;
    public long total;
    public boolean isForOuter = true;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
