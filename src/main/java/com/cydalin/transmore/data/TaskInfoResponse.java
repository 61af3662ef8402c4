package com.cydalin.transmore.data;

/**
 * The transfer service's answer about one transfer, as the receive screens parse it and keep it
 * in the records: the service's code, the task data, and what the phone adds itself (the transfer
 * key typed in, the record type and its time in seconds).
 */
public class TaskInfoResponse {
    public int code;
    public Data data;
    public String transfer_key;
    public int type;
    public long timestamp;

    /** The task: its id, where its files are stored and the files themselves. */
    public static class Data {
        public String id;
        public String object_prefix;
        public String host_url;
        public String upload_client_name;
        public long total_size;
        public TaskInfoResponseFileInfo[] files;
    }
}
