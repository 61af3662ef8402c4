package app.notify.dao;

/**
 * Bean subclass that adds a date-divider flag alongside the eleven stored fields.
 */
public class NotifyEntityCopy extends NotifyPreviewBean {
    /**
     * Never copied from a source bean; every new instance starts as a message row, not a divider.
     */
    public boolean isDivider = false;

    /**
     * Copies each field by assignment, so the String fields share the source's references.
     */
    public NotifyEntityCopy(NotifyPreviewBean notifyPreviewBean) {
        this.id = notifyPreviewBean.id;
        this.key = notifyPreviewBean.key;
        this.packageName = notifyPreviewBean.packageName;
        this.title = notifyPreviewBean.title;
        this.text = notifyPreviewBean.text;
        this.timestamp = notifyPreviewBean.timestamp;
        this.tag = notifyPreviewBean.tag;
        this.isClearable = notifyPreviewBean.isClearable;
        this.isOngoing = notifyPreviewBean.isOngoing;
        this.isPreview = notifyPreviewBean.isPreview;
        this.dateTime = notifyPreviewBean.dateTime;
    }

    public NotifyEntityCopy() {
    }
}
