/*
 * A plain record of a label, a value and a count, with a row id and a creation time in
 * milliseconds; its natural order puts later timestamps first when a list is sorted.
 */
package com.cydalin.drfoneapp.room.k;

public class HistoryEntry implements Comparable<HistoryEntry> {

    public int rowId;

    public String label;

    public String value;

    public int count;

    public long timestamp;

    public HistoryEntry(String label, String item_path, int count) {
        // Sets rowId to 0 and uses the current clock time.
        this(0, label, item_path, count, System.currentTimeMillis());
    }

    public HistoryEntry(int rowId, String label, String item_path, int count, long timestamp) {
        this.rowId = rowId;
        this.label = label;
        // The item_path argument is stored as value.
        this.value = item_path;
        this.count = count;
        this.timestamp = timestamp;
    }

    // Newest entries first.
    @Override
    public int compareTo(HistoryEntry o) {
        return Long.compare(o.timestamp, timestamp);
    }
}
