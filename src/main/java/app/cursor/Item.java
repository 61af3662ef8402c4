package app.cursor;

/**
 * A file that a scan found: its media type and its id, the path it was found under.
 */
public class Item {
    private final int type;
    private final String id;

    public Item(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
