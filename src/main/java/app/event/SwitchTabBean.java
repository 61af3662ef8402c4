package app.event;

/**
 * Posted to open the deleted-media list at the time divider of a given date.
 */
public class SwitchTabBean {
    public String smoothDateTime = "";
}
