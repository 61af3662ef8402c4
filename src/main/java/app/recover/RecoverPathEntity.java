package app.recover;

/**
 * A folder that recovered files may be saved to: one row of `recover_path_entity`.
 */
public class RecoverPathEntity {
    public long id;
    public String path;
    public long createTime;

    public RecoverPathEntity(String path) {
        this(path, System.currentTimeMillis());
    }

    public RecoverPathEntity(String path, long createTime) {
        this.path = path;
        this.createTime = createTime;
    }
}
