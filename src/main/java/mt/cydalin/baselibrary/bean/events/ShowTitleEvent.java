package mt.cydalin.baselibrary.bean.events;

/**
 * Posted when a full-screen view opens (false) or closes (true): the pages show or hide their
 * titles.
 */
public class ShowTitleEvent {
    private final boolean showTitle;

    public ShowTitleEvent(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean getShowTitle() {
        return showTitle;
    }
}
