/*
 * Holds one record's kind, state, path, owner and creation time plus a selection flag, and sorts
 * records oldest first by createdAt.
 */
package app.model;

public class MessageRecord implements Comparable<MessageRecord> {
    public int kind;
    public int state;
    public String path;
    public String owner;
    public long createdAt;
    public boolean selected;

    public MessageRecord(int kind2, int state2, String path2, String owner2, long createdAt2) {
        kind = kind2;
        state = state2;
        path = path2;
        owner = owner2;
        createdAt = createdAt2;

        // Every new record starts unselected.
        selected = false;
    }

    public boolean isActive() {
        // Only state 1 counts as active.
        return state == 1;
    }

    /**
     * Defaults kind to 0 and stamps the current time in epoch milliseconds.
     */
    public MessageRecord(int state2, String path2, String owner2) {
        this(0, state2, path2, owner2, System.currentTimeMillis());
    }

    @Override
    public int compareTo(MessageRecord o) {
        // Oldest first
        return Long.compare(createdAt, o.createdAt);
    }
}
