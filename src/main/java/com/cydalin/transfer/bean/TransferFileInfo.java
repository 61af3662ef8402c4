/*
 * Describes one file in a transfer, with its progress and status. Every instance gets a fresh
 * random UUID and Type UNKNOWN, and the path constructor chains to that.
 */
package com.cydalin.transfer.bean;

public class TransferFileInfo {
    public String UUID;
    public String Path;
    public String Name;
    public String RemotePath;
    public long CreateTime;
    public long ModifyTime;
    public long Size;
    public FileType Type;

    public long Progress;
    public TransferStatus Status;

    public TransferFileInfo() {
        this.UUID = java.util.UUID.randomUUID().toString();
        Type = FileType.UNKNOWN;
    }

    public TransferFileInfo(String path) {
        this();
        Path = path;
    }
}
