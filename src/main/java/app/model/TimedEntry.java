/*
 * Holds priority, name, label, level and timestamp, and sorts newest first: comparing o's
 * timestamp to this one puts larger timestamps before smaller ones.
 */
package app.model;

public class TimedEntry implements Comparable<TimedEntry>{

    public int priority;
    public String name;
    public String label;
    public int level;
    public long timestamp;

    public TimedEntry(int priority2, String name2, String label2, int level2, long timestamp2) {
        priority = priority2;
        name = name2;
        label = label2;
        level = level2;
        timestamp = timestamp2;
    }

    public TimedEntry(String name2, String label2, int level2) {
        // Priority defaults to 0 and the timestamp to the current epoch milliseconds.
        this(0, name2, label2, level2, System.currentTimeMillis());
    }


    @Override
    public int compareTo(TimedEntry o) {
        // Newest first
        return Long.compare(o.timestamp, timestamp);
    }
}
