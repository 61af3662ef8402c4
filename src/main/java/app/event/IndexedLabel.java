/*
 * Pairs an integer position with a title string, both held in public fields that can be changed.
 */
package app.event;

public class IndexedLabel {
    public int position;
    public String title;

    public IndexedLabel(int position, String title) {
        this.position = position;
        this.title = title;
    }
}
