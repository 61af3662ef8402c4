package com.cydalin.transmore.data;

/**
 * One file's status in a transfer's status answer, by the file's key.
 */
public class TaskStatusResponseFile {
    public String key;
    public int status;
}
