package com.cydalin.transmore.data;

/**
 * The transfer service's answer to transfer/get-status: the task's status (as set by
 * transfer/set-status), the sender's progress, the receiving device and each file's status.
 */
public class TaskStatusResponse {
    public int code;
    public Data data;

    public static class Data {
        public String id;
        public int status;
        public double progress;
        public String receive_client_name;
        public TaskStatusResponseFile[] files;
    }
}
