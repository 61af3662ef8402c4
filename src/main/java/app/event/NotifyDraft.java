package app.event;

/**
 * A NotifyBean copy with a date-divider flag that only this subclass holds.
 */
public class NotifyDraft extends NotifyBean {
    public boolean isDivider = false;

    /**
     * Copies every NotifyBean field; the copy is a message row, not a divider.
     */
    public NotifyDraft(NotifyBean bean) {
        id = bean.id;
        packageName = bean.packageName;
        title = bean.title;
        text = bean.text;
        timestamp = bean.timestamp;
        tag = bean.tag;
        isClearable = bean.isClearable;
        isOngoing = bean.isOngoing;
        isPreview = bean.isPreview;
        dateTime = bean.dateTime;
    }

    public NotifyDraft() {

    }

}
