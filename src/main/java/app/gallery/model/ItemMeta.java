/*
 * Holds a title and summary, both empty by default, plus a timestamp.
 */
package app.gallery.model;

public class ItemMeta {
    public String title = "";
    public String summary = "";
    public long timestamp;
}
