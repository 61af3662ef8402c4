/*
 * A label paired with a row id and a creation time; its natural order sorts later timestamps ahead
 * of earlier ones.
 */
package com.cydalin.drfoneapp.room.k;

public class TimedLabel implements Comparable<TimedLabel> {

    public int rowId;

    public String label;

    public long timestamp;

    public TimedLabel(String label) {
        this(label, System.currentTimeMillis());
    }

    public TimedLabel(String label, long timestamp) {
        // Both shorter constructors end here with rowId 0.
        this(0, label, timestamp);
    }

    public TimedLabel(int rowId, String label, long timestamp) {
        this.rowId = rowId;
        this.label = label;
        this.timestamp = timestamp;
    }

    // Newest labels first.
    @Override
    public int compareTo(TimedLabel o) {
        // Operands are swapped: this=5 and o=3 gives Long.compare(3,5) < 0, so 5 comes first.
        return Long.compare(o.timestamp, timestamp);
    }
}
