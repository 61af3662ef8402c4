package recoverylist;

/**
 * A file in the recovery list: its media type and its name, the path it is listed under.
 */
public class FileItem {
    public int type;
    public String name;
}
