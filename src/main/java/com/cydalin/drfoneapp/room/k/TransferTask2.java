/*
 * A task record with an integer status, a name, a path and a creation time, plus a selection flag
 * that both constructors clear; its natural order is oldest timestamp first.
 */
package com.cydalin.drfoneapp.room.k;

public class TransferTask2 implements Comparable<TransferTask2> {

    public int rowId;

    public int status;

    public String name;

    public String path;

    public long timestamp;

    public boolean selected;

    public TransferTask2(int status, String name, String path) {
        // Sets rowId to 0 and uses the current clock time.
        this(0, status, name, path, System.currentTimeMillis());
    }

    public TransferTask2(int rowId, int stauts, String name, String path, long timestamp) {
        this.rowId = rowId;
        this.status = stauts;
        this.name = name;
        this.path = path;
        this.timestamp = timestamp;
        // Every new task starts unselected.
        selected = false;
    }

    // Oldest tasks first.
    @Override
    public int compareTo(TransferTask2 o) {
        return Long.compare(timestamp, o.timestamp);
    }

    public boolean isActive() {
        // Only status 1 counts as active; any other value, including 0, does not.
        return status == 1;
    }
}
