package com.cydalin.transmore.data;

/**
 * A download's progress as the receive lists hear it on the event bus: which receive, its percent
 * and its status (as TransferFile's status).
 */
public class EventDownInfo {
    private final String receiveId;
    private final int progress;
    private final int statusDown;

    public EventDownInfo(String receiveId, int progress, int statusDown) {
        this.receiveId = receiveId;
        this.progress = progress;
        this.statusDown = statusDown;
    }

    public String getReceiveId() { return receiveId; }
    public int getProgress() { return progress; }
    public int getStatusDown() { return statusDown; }
}
