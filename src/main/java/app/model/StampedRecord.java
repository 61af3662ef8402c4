/*
 * Holds a rank, label and timestamp, and sorts newest first because the compare arguments are
 * swapped.
 */
package app.model;

public class StampedRecord implements Comparable<StampedRecord> {

    public int rank;
    public String label;
    public long timestamp;
    public StampedRecord(int rank, String label, long timestamp) {
        this.rank = rank;
        this.label = label;
        this.timestamp = timestamp;
    }

    public StampedRecord(String name, long createdAt) {
        // Rank defaults to 0.
        this(0, name, createdAt);
    }

    public StampedRecord(String name) {
        // Stamps the current epoch milliseconds, so records made later sort earlier.
        this(name, System.currentTimeMillis());
    }


    @Override
    public int compareTo(StampedRecord o) {
        // Newest first
        return Long.compare(o.timestamp, timestamp);
    }
}
