package com.cydalin.transmore.data;

import java.util.Date;

/**
 * One transfer as the history lists show it: the device on the other side, its key and receive
 * id, the peer's address, how many files and bytes, when, and where it stands (status 0 running
 * with its percent in process; 1 or 2 done, -1 failed, -2 cancelled here, -3 cancelled by the
 * other side).
 */
public class TransferFile {
    private String id;
    private String receiveId;
    private String key;
    private String ip;
    private String transferDevice;
    private String fileName;
    private String fileType;
    private String title;
    private String receivePath;
    private Date time;
    private long totalSize;
    private int countFile;
    private int status;
    private int process;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getReceiveId() { return receiveId; }
    public void setReceiveId(String receiveId) { this.receiveId = receiveId; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getTransferDevice() { return transferDevice; }
    public void setTransferDevice(String transferDevice) { this.transferDevice = transferDevice; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getReceivePath() { return receivePath; }
    public void setReceivePath(String receivePath) { this.receivePath = receivePath; }
    public Date getTime() { return time; }
    public void setTime(Date time) { this.time = time; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public int getCountFile() { return countFile; }
    public void setCountFile(int countFile) { this.countFile = countFile; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getProcess() { return process; }
    public void setProcess(int process) { this.process = process; }
}
