package app.recover;

/**
 * A recovered file: one row of `recover_history_entity`. flag is kept in memory only: set when
 * the file is gone. Records sort by the time they were made, oldest first.
 */
public class RecoverHistoryEntity implements Comparable<RecoverHistoryEntity> {
    public long id;
    public int type;
    public String name;
    public String canonicalPath;
    public long createTime;
    public transient boolean flag;

    public RecoverHistoryEntity(int type, String name, String canonicalPath) {
        this.type = type;
        this.name = name;
        this.canonicalPath = canonicalPath;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public int compareTo(RecoverHistoryEntity other) {
        return Long.compare(createTime, other.createTime);
    }
}
